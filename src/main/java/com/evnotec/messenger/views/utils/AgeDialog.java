/*
 * Shows an age-range picker dialog built around a RangeBar whose pin indices are held to
 * 0..MAX_AGE - MIN_AGE. newInstance stores the starting ages in the arguments, and onCreate copies
 * them into fields. onCreateDialog then binds the views, attaches the label listener, places the
 * pins and wires the OK button. Callers read the result from the bar's current pin labels.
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

public class AgeDialog extends DialogFragment {

    public static final int MIN_AGE = 18;
    public static final int MAX_AGE = 50;

    @BindView(R.id.tv_ageRange)
    protected TextView tv_ageRange;

    @BindView(R.id.rb_age)
    protected RangeBar rb_age;

    @BindView(R.id.tv_ok)
    protected TextView tv_ok;

    private int selectedMinAge;
    private int selectedMaxAge;

    private View.OnClickListener onConfirmClickListener;

    public static AgeDialog newInstance(int minAge, int maxAge) {
        AgeDialog ageDialog = new AgeDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("selectedMinAge", minAge);
        bundle.putInt("selectedMaxAge", maxAge);
        ageDialog.setArguments(bundle);

        return ageDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, getArguments() returns null and getInt throws; the exception is
        // caught and both ages stay 0.
        try {
            Bundle bundle = getArguments();
            selectedMinAge = bundle.getInt("selectedMinAge");
            selectedMaxAge = bundle.getInt("selectedMaxAge");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();

        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_filter_age,null);
        ButterKnife.bind(this, view);

        rb_age.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {

                // Clamps each pin into indices 0..32 and pushes the correction back to the bar so
                // the drawn pins match the clamped indices.
                if(leftPinIndex < 0) {
                    leftPinIndex = 0;
                    rangeBar.setRangePinsByIndices(0, rightPinIndex);
                }

                if(rightPinIndex > MAX_AGE - MIN_AGE) {
                    rightPinIndex = MAX_AGE - MIN_AGE;
                    rangeBar.setRangePinsByIndices(leftPinIndex, rightPinIndex);
                }

                // The full span shows the 'all' string. Any other span shows the two pin labels,
                // with '+' added when the right pin sits on index 32.
                if(rightPinIndex == MAX_AGE - MIN_AGE && leftPinIndex == 0) {
                    tv_ageRange.setText(getString(R.string.all));
                } else {
                    tv_ageRange.setText(leftPinValue + " - " + rightPinValue);
                    if (rightPinIndex == MAX_AGE - MIN_AGE)
                        tv_ageRange.append("+");
                }
            }
        });

        // The ages come from onCreate, which the fragment lifecycle runs before onCreateDialog.
        rb_age.setRangePinsByValue(selectedMinAge, selectedMaxAge);

        // The listener is copied at this point, so setOnConfirmClickListener must be called before
        // the dialog is created. Nothing in this class dismisses the dialog on OK.
        tv_ok.setOnClickListener(onConfirmClickListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);

        Dialog dialog = builder.create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    public boolean isSelectionActive() {
        // Integer.valueOf needs numeric pin labels, and rb_age must already be bound by
        // onCreateDialog. Returns true when either pin is off the 18 or 50 end.
        return Integer.valueOf(rb_age.getLeftPinValue()) > MIN_AGE || Integer.valueOf(rb_age.getRightPinValue()) < MAX_AGE;
    }

    public int getAgeMin() {
        // Clamped to the lower bound, e.g. a left label of 16 reports 18.
        return Math.max(MIN_AGE, Integer.valueOf(rb_age.getLeftPinValue()));
    }

    public int getAgeMax() {
        return Math.min(Integer.valueOf(rb_age.getRightPinValue()), MAX_AGE);
    }

    public void setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }
}
