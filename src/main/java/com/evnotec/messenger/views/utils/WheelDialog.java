/*
 * Shows a single-column scroll wheel in an alert dialog so the user can pick one value from a list
 * chosen by a WheelDialogType: genders, ages, countries, languages, display languages or online
 * status. newInstance stores the type id and starting value in the fragment arguments, and
 * onCreate reads them back and injects appUtils. onCreateDialog then inflates the layout, binds
 * the views and calls buildDialog, which fills the picker, preselects a value and attaches the
 * listeners. Both listeners must be set before the dialog is created, because buildDialog reads
 * them only once. Callers read the choice through getSelectedValue, getSelectedIndex and
 * isSelectionActive.
 */
package com.evnotec.messenger.views.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Generic wheel type dialog with @{@link NumberPicker} to be used with multiple purposes.
 */
public class WheelDialog extends DialogFragment {

    @Inject
    AppUtils appUtils;

    @BindView(R.id.iv_typeLogo)
    protected ImageView iv_typeLogo;
    @BindView(R.id.tv_typeDesc)
    protected TextView tv_typeDesc;
    @BindView(R.id.num_picker)
    protected NumberPicker numberPicker;
    @BindView(R.id.tv_ok)
    protected TextView tv_ok;
    @BindView(R.id.tv_cancel)
    protected TextView tv_cancel;

    /**
     * Displayed text to preselect; when null, empty or absent from the list, index 1 is selected
     * instead.
     */
    private String startingValue;

    /**
     * Index of item in the list, when selected, filter is cleared (that index is not valid filter).
     */
    private int clearSelectionIndex;
    /**
     * Both listeners are read only inside buildDialog, so setting them afterwards does not reach a
     * dialog that is already built.
     */
    private View.OnClickListener onCancelClickListener;
    private View.OnClickListener onConfirmClickListener;

    private WheelDialogType type;

    /**
     * Each constant carries a string id, and that id, not the constant name, is what round-trips
     * through the fragment arguments via getById.
     */
    public enum WheelDialogType {
        GENDER_FILTER("gender_filter"),
        LANGUAGE_FILTER("language_filter"),
        DISPLAY_LANGUAGE_FILTER("display_language_filter"),
        ONLINE_STATUS_FILTER("online_status_filter"),
        AGE_EDIT("age_edit"),
        GENDER_EDIT("gender_edit"),
        COUNTRY_EDIT("country_edit");

        private WheelDialogType(String id) {
            this.id = id;
        }

        private String id;

        public String getId() {
            return id;
        }

        /**
         * Searches all constants in order; an unknown or null id matches none and throws
         * IllegalArgumentException rather than returning null.
         */
        public static WheelDialogType getById(String id) {
            for (WheelDialogType type : WheelDialogType.values()) {
                if (type.getId().equals(id)) {
                    return type;
                }
            }
            throw new IllegalArgumentException("No WheelDialogType for given id!");
        }
    }

    /**
     * @param type          must not be null
     * @param startingValue nullable, valid value for selected type
     */
    public static WheelDialog newInstance(WheelDialogType type, String startingValue) {
        final WheelDialog returnPopup = new WheelDialog();
        final Bundle args = new Bundle();
        args.putString("type", type.getId());
        args.putString("startingValue", startingValue);
        returnPopup.setArguments(args);
        return returnPopup;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception here, such as an unknown type id or a failed cast of the application, is
        // caught and only printed, so onCreate still completes.
        try {
            Bundle arguments = getArguments();
            type = WheelDialogType.getById(arguments.getString("type"));
            startingValue = arguments.getString("startingValue", null);
            ((Messenger) getActivity().getApplication()).getDependencyComponent().inject(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity context = getActivity();
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View view = context.getLayoutInflater().inflate(R.layout.dialog_filter_wheel, null);
        ButterKnife.bind(this, view);
        // Must come after ButterKnife.bind, since buildDialog writes to the bound views.
        buildDialog(context);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(view);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    private void buildDialog(Context context) {
        // Keeps the picker's inner text field from taking focus, so values are chosen by scrolling
        // rather than typing.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        List<String> values = new ArrayList<>();
        if (type == WheelDialogType.GENDER_EDIT || type == WheelDialogType.GENDER_FILTER) {
            iv_typeLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.filter_gender_active));
            tv_typeDesc.setText(context.getString(R.string.gender));
            values.add(getString(R.string.gender_male));
            values.add(getString(R.string.gender_female));
            //gender undefined valid only in case of filter not editing
            if (type == WheelDialogType.GENDER_FILTER) {
                values.add(context.getString(R.string.undefined));
            }
            // The last entry becomes the clear index: undefined at 2 for the filter, but female at
            // 1 for editing, where the list has only two entries.
            clearSelectionIndex = values.size() - 1;
        } else if (type == WheelDialogType.AGE_EDIT) {
            iv_typeLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.filter_age_active));
            tv_typeDesc.setText(getString(R.string.age));
            //generate ages from 14 to 106
            for (int i = 14; i < 107; i++) {
                values.add(String.valueOf(i));
            }
            // The 93 ages give 93 / 2 + 1 = 47, which is the index of age 61.
            clearSelectionIndex = (values.size() / 2) + 1;
        } else if (type == WheelDialogType.COUNTRY_EDIT) {
            iv_typeLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.filter_language_active));
            tv_typeDesc.setText(getString(R.string.profile_country));
            values = appUtils.getCountryNameList();
            clearSelectionIndex = (values.size() / 2) + 1;
        } else if (type == WheelDialogType.LANGUAGE_FILTER) {
            iv_typeLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.filter_language_active));
            tv_typeDesc.setText(context.getString(R.string.language));
            values = appUtils.getLanguageNameList();
            clearSelectionIndex = (values.size() / 2) + 1;
            // Only this type makes the cancel view visible, relabels it as clear and wires it to
            // the cancel listener.
            tv_cancel.setVisibility(View.VISIBLE);
            tv_cancel.setText(getString(R.string.clear));
            tv_cancel.setOnClickListener(onCancelClickListener);
        } else if (type == WheelDialogType.DISPLAY_LANGUAGE_FILTER) {
            iv_typeLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.filter_language_active));
            tv_typeDesc.setText(context.getString(R.string.settings_ui_language));
            Set<String> displayLanguages = appUtils.getAvailableDisplayLanguages().keySet();
            // Entries follow the key set's iteration order, and index 0 is treated as the clear
            // position.
            values = new ArrayList<>(displayLanguages);
            clearSelectionIndex = 0;
        } else if (type == WheelDialogType.ONLINE_STATUS_FILTER) {
            iv_typeLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.filter_status_active));
            tv_typeDesc.setText(context.getString(R.string.status_for_online_filter));
            values.add(getString(R.string.online));
            values.add(getString(R.string.offline));
            values.add(context.getString(R.string.all));
            // Clear index 2 is the all entry.
            clearSelectionIndex = values.size() - 1;
        }
        numberPicker.setMinValue(0);
        // With min 0 and max size - 1, the range matches the displayed array length exactly, as
        // setDisplayedValues requires.
        numberPicker.setMaxValue(values.size() - 1);
        numberPicker.setDisplayedValues(values.toArray(new String[values.size()]));
        // Defaults to index 1, e.g. female for genders or 15 for ages, whenever startingValue does
        // not match an entry exactly.
        int selectedIndex = 1;
        if (startingValue != null && !startingValue.isEmpty() && values.contains(startingValue)) {
            selectedIndex = values.indexOf(startingValue);
        }
        numberPicker.setValue(selectedIndex);
        tv_ok.setOnClickListener(onConfirmClickListener);
    }

    public void setCancelOnClickListener(View.OnClickListener cancelClickListener) {
        this.onCancelClickListener = cancelClickListener;
    }

    /**
     * True when the wheel rests anywhere other than clearSelectionIndex; e.g. for
     * ONLINE_STATUS_FILTER, online at 0 gives true and all at 2 gives false. Needs the views that
     * onCreateDialog binds.
     */
    public boolean isSelectionActive() {
        return numberPicker.getValue() != clearSelectionIndex;
    }

    /**
     * Returns the shown text at the current index, taken from the same array that buildDialog
     * passed to the picker.
     */
    public String getSelectedValue() {
        return numberPicker.getDisplayedValues()[numberPicker.getValue()];
    }

    public int getSelectedIndex() {
        return numberPicker.getValue();
    }

    public void setOnConfirmClickListener(View.OnClickListener onClickListener) {
        this.onConfirmClickListener = onClickListener;
    }

}
