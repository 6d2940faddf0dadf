/*
 * Shows a message dialog with a title, a message and OK and cancel buttons from the alert layout.
 * newInstance puts the title and message into the arguments, onCreate reads them back, and
 * onCreateDialog binds the views and calls buildDialog to fill the texts and attach the click
 * listeners. Both listeners default to dismissing the dialog. The setters can swap them, but only
 * before onCreateDialog runs.
 */
package com.evnotec.messenger.views.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnotec.messenger.R;

public class CustomAlertDialog extends DialogFragment {

    public static final String TITLE_ARGS = "title";
    public static final String MESSAGE_ARGS = "message";

    /**
     * Protected like the views and listeners, so subclasses can read or replace them before
     * buildDialog runs.
     */
    protected String title;
    protected String message;

    @BindView(R.id.tv_title)
    protected TextView tvTitle;

    @BindView(R.id.tv_message)
    protected TextView tvMessage;

    @BindView(R.id.tv_ok)
    protected TextView tvOk;

    @BindView(R.id.tv_cancel)
    protected TextView tvCancel;

    /**
     * Default action for both buttons is to close the dialog, until a setter replaces it.
     */
    protected View.OnClickListener positiveOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    protected View.OnClickListener negativeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public static CustomAlertDialog newInstance(String title, String message) {
        CustomAlertDialog alert = new CustomAlertDialog();

        Bundle bundle = new Bundle();
        bundle.putString(TITLE_ARGS, title);
        bundle.putString(MESSAGE_ARGS, message);
        alert.setArguments(bundle);

        return alert;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Bundle bundle = getArguments();
            // Without arguments there is nothing to show, so the dialog is dismissed. The title
            // falls back to null when its key is absent.
            if(bundle != null) {
                title = bundle.getString(TITLE_ARGS, null);
                message = bundle.getString(MESSAGE_ARGS);
            } else {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();

        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.alert,null);
        ButterKnife.bind(this, view);

        // Must follow ButterKnife.bind, because buildDialog writes into the bound TextViews.
        buildDialog();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);

        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    public void setPositiveClickListener(View.OnClickListener onClickListener) {
        this.positiveOnClickListener = onClickListener;
    }

    public void setNegativeClickListener(View.OnClickListener onClickListener) {
        this.negativeOnClickListener = onClickListener;
    }

    private void buildDialog() {
        // A null or empty title leaves whatever text the layout gives tv_title.
        if(title != null && !title.isEmpty())
            tvTitle.setText(title);

        tvMessage.setText(message);

        // Reads the listener fields at this moment, so later setter calls do not reach the
        // buttons.
        tvOk.setOnClickListener(this.positiveOnClickListener);
        tvCancel.setOnClickListener(this.negativeOnClickListener);
    }
}
