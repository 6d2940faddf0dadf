/*
 * Lets the user pick a maximum distance with a RangeBar whose ticks run from MIN_DISTANCE to
 * MAX_DISTANCE. Only the right pin matters. As it moves, its linear value is mapped onto a
 * logarithmic scale and shown in km, and the last index shows the 'all' string. newInstance stores
 * a starting index, onCreate reads it, and onCreateDialog places the right pin there.
 */
package com.evnotec.messenger.views.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnotec.messenger.R;
import com.appyvet.rangebar.RangeBar;

public class DistanceDialog extends DialogFragment {

    public static final int MIN_DISTANCE = 35;
    public static final int MAX_DISTANCE = 500;
    /**
     * Equals MAX_DISTANCE - MIN_DISTANCE and is the highest right-pin index the listener allows.
     */
    public static final int MAX_INDEX = 465;

    /**
     * Precomputed logarithms for the mapping in the listener: ln 35, and the span ln 500 - ln 35.
     */
    final double LOG_MIN_DIST = Math.log(MIN_DISTANCE);
    final double DELTA_LOG_DIST = Math.log(MAX_DISTANCE) - LOG_MIN_DIST;

    @BindView(R.id.tv_distanceRange)
    protected TextView tv_distanceRange;

    @BindView(R.id.rb_distance)
    protected RangeBar rb_distance;

    @BindView(R.id.tv_minDistance)
    protected TextView tv_minDistance;

    @BindView(R.id.tv_maxDistance)
    protected TextView tv_maxDistance;

    @BindView(R.id.tv_ok)
    protected TextView tv_ok;

    private int selectedDistance;
    private int startingIndex;

    private View.OnClickListener onConfirmClickListener;

    public static DistanceDialog newInstance(int startingIndex) {
        DistanceDialog dialog = new DistanceDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("startingIndex", startingIndex);
        dialog.setArguments(bundle);

        return dialog;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Defaults to MAX_INDEX when the key is absent; null arguments throw and leave 0. The
            // finally step then raises any smaller value to 35, e.g. 10 becomes 35.
            startingIndex = getArguments().getInt("startingIndex", MAX_INDEX);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            startingIndex = Math.max(startingIndex, MIN_DISTANCE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();

        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_filter_distance,null);
        ButterKnife.bind(this, view);

        tv_minDistance.setText(String.valueOf(MIN_DISTANCE));
        tv_maxDistance.setText(String.valueOf(MAX_DISTANCE) + "+");

        rb_distance.setTickEnd(MAX_DISTANCE);
        rb_distance.setTickStart(MIN_DISTANCE);

        rb_distance.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {

                if(leftPinIndex < 0) {
                    leftPinIndex = 0;
                    rangeBar.setRangePinsByIndices(0, rightPinIndex);
                }

                if(rightPinIndex > MAX_INDEX) {
                    rightPinIndex = MAX_INDEX;
                    rangeBar.setRangePinsByIndices(leftPinIndex, rightPinIndex);
                }

                // At the last index selectedDistance keeps its previous value, so
                // getSelectedDistance is meaningful only while the right pin is below MAX_INDEX.
                if(rightPinIndex == MAX_INDEX) {
                    tv_distanceRange.setText(getString(R.string.all));
                } else {
                    // Map the linear pin value onto a logarithmic distance scale
                    selectedDistance = (int)Math.exp(LOG_MIN_DIST + ((Integer.valueOf(rightPinValue) - MIN_DISTANCE) * DELTA_LOG_DIST) / MAX_INDEX);
                    // With the mapping above, a pin value of 267 gives exp(ln 35 + 232 × 2.6593 /
                    // 465) ≈ 131.9, and the int cast shows 131. A pin value of 35 gives 35.
                    tv_distanceRange.setText(String.valueOf(selectedDistance) + " km");
                }
            }
        });

        // The left pin stays at index 0; only the right pin carries the chosen distance.
        rb_distance.setRangePinsByIndices(0, startingIndex);

        tv_ok.setOnClickListener(onConfirmClickListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);

        Dialog dialog = builder.create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    public boolean isSelectionActive() {
        // True when the right pin's label is below 500. Integer.valueOf parses the label, so this
        // needs rb_distance bound by onCreateDialog.
        return Integer.valueOf(rb_distance.getRightPinValue()) < MAX_DISTANCE;
    }

    public int getSelectedDistance() {
        return selectedDistance;
    }

    public int getSelectedIndex() {
        // The returned index can be passed back to newInstance to reopen the dialog at the same
        // position.
        return rb_distance.getRightIndex();
    }

    /**
     * The listener is copied to tv_ok in onCreateDialog, so it must be set before the dialog is
     * created.
     */
    public void setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }
}
