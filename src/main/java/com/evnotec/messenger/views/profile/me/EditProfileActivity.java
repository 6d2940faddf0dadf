/*
 * Lets the signed-in user edit their age, gender, country and about text, then sends the changes
 * over the socket. initUI fills the views from the inherited userMe and marks the fields the
 * account may not change. Each wheel dialog writes the user's pick straight into userMe. Saving
 * checks age and country, copies gender and about into userMe, sends an UpdateProfileTask and
 * shows a progress dialog with an 8-second timeout snackbar. The MyProfileUpdateResultEvent
 * subscriber closes the dialog; on success it stores userMe locally and leaves with RESULT_OK.
 */
package com.evnotec.messenger.views.profile.me;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnotec.messenger.R;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.UpdateProfileTask;
import com.evnotec.messenger.views.BaseSocketActivityWithTracking;
import com.evnotec.messenger.views.profile.me.busEvents.MyProfileUpdateResultEvent;
import com.evnotec.messenger.views.utils.WheelDialog;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditProfileActivity extends BaseSocketActivityWithTracking {

    /**
     * Delay in milliseconds before the timeout snackbar appears; 8000 ms is 8 seconds.
     */
    private static final long UPDATE_TIMEOUT = 8000;

    @BindView(R.id.root_view)
    protected LinearLayout rootView;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.tv_name)
    protected TextView tvName;
    @BindView(R.id.tv_age)
    protected TextView tvAge;
    @BindView(R.id.tv_gender)
    protected TextView tvGender;
    @BindView(R.id.tv_country)
    protected TextView tvCountry;
    @BindView(R.id.et_about)
    protected EditText etAbout;
    @BindView(R.id.ll_additionalInfo)
    protected LinearLayout llAdditionalInfo;
    @BindView(R.id.tv_email)
    protected TextView tvEmail;

    /**
     * Null until the first save starts, which is why each dismiss is guarded.
     */
    private ProgressDialog progressDialog;

    /**
     * Localised country name shown in tvCountry and used to preselect the country wheel; it stays
     * null if the stored code has no name.
     */
    private String displayCountry;

    /**
     * Becomes true only after a successful save, and decides whether leaving returns RESULT_OK.
     */
    private boolean hasChanged;

    @Override
    @LayoutRes
    protected int getContentView() {
        return R.layout.profile_edit_activity;
    }

    @Override
    protected View getRootView() {
        return this.rootView;
    }

    @Override
    protected String getScreenName() {
        return "/editProfileScreen";
    }

    @Override
    protected String getActivityName() {
        return "EDIT_PROFILE_CONTAINER";
    }

    @Override
    protected String getCategory() {
        return "editProfileActivity";
    }

    @Override
    protected void clearMemoryResources(int level) {
    }

    @Override
    protected void clearUiResources() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.btn_save:
                handleSaveClick();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        hideSoftKeyboard();
        // After a successful save the activity finishes with RESULT_OK and an empty intent instead
        // of taking the default back behaviour.
        if (hasChanged) {
            Intent intent = new Intent();
            setResult(hasChanged ? RESULT_OK : RESULT_CANCELED, intent);
            this.finish();
        } else
            super.onBackPressed();
    }

    private void initUI() {
        toolbar.setTitle("Edit profile");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Ages of 14 or less leave the field blank; for example, 14 shows nothing and 15 shows the
        // age text.
        if (userMe.getAge() > 14)
            tvAge.setText(userMe.getAgeAsString());
        User.Gender gender = userMe.getGender();
        if (gender != null)
            tvGender.setText(gender.getLanguageValue(this));
        String location = userMe.getLocation();
        if (!TextUtils.isEmpty(location)) {
            // The stored location is an alpha-2 code translated into a display name; an empty name
            // leaves the field as laid out.
            displayCountry = appUtils.getCountryNameForAlpha2(location);
            if (!TextUtils.isEmpty(displayCountry))
                tvCountry.setText(displayCountry);
        }
        String about = userMe.getAbout();
        if (!TextUtils.isEmpty(about))
            etAbout.setText(about);

        // 32 dp and 2 dp are converted to pixels once and reused as the top and bottom margins of
        // every locked field.
        int drawablePadding = appUtils.convertDpToPixel(32);
        int marginBottom = appUtils.convertDpToPixel(2);

        // Fields that can't be edited get a block icon and are made non-clickable
        if (!userMe.isEditableAge()) {
            tvAge.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_block, 0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvAge.getLayoutParams();
            layoutParams.setMargins(0, drawablePadding, 0, marginBottom);
            tvAge.setLayoutParams(layoutParams);
            // Locked fields get 8 dp of right padding beside the block icon, while editable ones
            // get 18 dp in the else branch.
            tvAge.setPadding(0, 0, appUtils.convertDpToPixel(8), 0);
            tvAge.setClickable(false);
        } else {
            tvAge.setPadding(0, 0, appUtils.convertDpToPixel(18), 0);
            tvAge.setClickable(true);
        }

        if (!userMe.isEditableGender()) {
            tvGender.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_block, 0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvGender.getLayoutParams();
            layoutParams.setMargins(0, drawablePadding, 0, marginBottom);
            tvGender.setLayoutParams(layoutParams);
            tvGender.setPadding(0, 0, appUtils.convertDpToPixel(8), 0);
            tvGender.setClickable(false);
        } else {
            tvGender.setPadding(0, 0, appUtils.convertDpToPixel(18), 0);
            tvGender.setClickable(true);
        }

        if (!userMe.isEditableLocation()) {
            tvCountry.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_block, 0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvCountry.getLayoutParams();
            layoutParams.setMargins(0, drawablePadding, 0, marginBottom);
            tvCountry.setLayoutParams(layoutParams);
            tvCountry.setPadding(0, 0, appUtils.convertDpToPixel(8), 0);
            tvCountry.setClickable(false);
        } else {
            tvCountry.setPadding(0, 0, appUtils.convertDpToPixel(18), 0);
            tvCountry.setClickable(true);
        }

        // The additional-info block is shown only when an email exists and is hidden otherwise.
        String email = userMe.getEmail();
        if (!TextUtils.isEmpty(email)) {
            tvEmail.setText(email);
            llAdditionalInfo.setVisibility(View.VISIBLE);
        } else
            llAdditionalInfo.setVisibility(View.GONE);
    }

    /**
     * Saving needs an age above 0, which is looser than the above-14 rule initUI uses for display.
     */
    private boolean checkValidAge() {
        return userMe.getAge() > 0;
    }

    /**
     * Any non-empty location code counts as a valid country.
     */
    private boolean checkValidCountry() {
        return !TextUtils.isEmpty(userMe.getLocation());
    }

    private void alertAgeNotValid() {
        // Closes a leftover progress dialog before posting the alert through runOnUiThread; the
        // country alert does the same.
        if (progressDialog != null)
            progressDialog.dismiss();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(EditProfileActivity.this);
                dialogBuilder.setTitle("Missing profile info");
                dialogBuilder.setMessage(getString(R.string.editProfile_requestAge));
                final AlertDialog dialog = dialogBuilder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                dialog.show();
            }
        });
    }

    private void alertCountryNotValid() {
        if (progressDialog != null)
            progressDialog.dismiss();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(EditProfileActivity.this);
                dialogBuilder.setTitle("Missing profile info");
                dialogBuilder.setMessage(getString(R.string.editProfile_requestCountry));
                final AlertDialog dialog = dialogBuilder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });
    }

    @OnClick(R.id.tv_age)
    protected void handleAgeClick() {
        // The wheel opens at the current age as a string, and on confirm the chosen value is
        // parsed back into an int.
        final WheelDialog wheelDialog = WheelDialog.newInstance(WheelDialog.WheelDialogType.AGE_EDIT, String.valueOf(userMe.getAge()));
        wheelDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Integer.valueOf throws NumberFormatException if the selected value is not
                // numeric.
                userMe.setAge(Integer.valueOf(wheelDialog.getSelectedValue()));
                tvAge.setText(wheelDialog.getSelectedValue());
                wheelDialog.getDialog().dismiss();
            }
        });

        wheelDialog.show(getSupportFragmentManager(), "age_edit_dialog");
    }

    @OnClick(R.id.tv_gender)
    protected void handleGenderClick() {
        // Gender reaches the wheel as its localised label, or null when unset, and is mapped back
        // with getByLanguageValue on confirm.
        final WheelDialog wheelDialog = WheelDialog.newInstance(WheelDialog.WheelDialogType.GENDER_EDIT, userMe.getGender() != null ? userMe.getGender().getLanguageValue(getApplicationContext()) : null);
        wheelDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userMe.setGender(User.Gender.getByLanguageValue(getApplicationContext(), wheelDialog.getSelectedValue()));
                tvGender.setText(wheelDialog.getSelectedValue());
                wheelDialog.getDialog().dismiss();
            }
        });

        wheelDialog.show(getSupportFragmentManager(), "gender_edit_dialog");
    }

    @OnClick(R.id.tv_country)
    protected void handleCountryClick() {
        // The wheel is preselected by display name, but the confirmed choice becomes an alpha-2
        // code by its index, so the wheel order must match the order getCountryAlpha2ForIndex
        // uses.
        final WheelDialog wheelDialog = WheelDialog.newInstance(WheelDialog.WheelDialogType.COUNTRY_EDIT, !TextUtils.isEmpty(displayCountry) ? displayCountry : null);
        wheelDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String locationCode = appUtils.getCountryAlpha2ForIndex(wheelDialog.getSelectedIndex());
                userMe.setLocation(locationCode);
                tvCountry.setText(wheelDialog.getSelectedValue());
                wheelDialog.getDialog().dismiss();
            }
        });

        wheelDialog.show(getSupportFragmentManager(), "country_edit_dialog");
    }

    private void handleSaveClick() {
        // Without a connection nothing is validated or sent.
        if (handleConnectionCheck()) {

            // Checking stops at the first failing field, with age checked before country.
            if (!checkValidAge()) {
                alertAgeNotValid();
                return;
            }

            if (!checkValidCountry()) {
                alertCountryNotValid();
                return;
            }

            // Gender is derived again from the label on screen, and the about text is trimmed, so
            // "  hi " is saved as "hi".
            userMe.setGender(User.Gender.getByLanguageValue(getApplication(), tvGender.getText().toString()));
            userMe.setAbout(etAbout.getText().toString().trim());

            // The profile JSON is built after the setters above, so the task carries the edited
            // values.
            SocketManager.getInstance(this).executeSocketTask(uri, new UpdateProfileTask(uri, userMe.getProfileJSON()));
            progressDialog = ProgressDialog.show(this, "", getString(R.string.editProfile_saving));

            // After UPDATE_TIMEOUT this runnable shows the timeout snackbar, and the finally block
            // closes the progress dialog even if showing the snackbar throws.
            uiHandler.tryToPostDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        displaySnackBarMessage(getString(R.string.actionTimedOut), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        progressDialog.dismiss();
                    }
                }
            }, UPDATE_TIMEOUT);
        }
    }

    /**
     * EventBus delivers this on the main thread, so dialogs and views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleProfileUpdateResult(MyProfileUpdateResultEvent event) {
        if (progressDialog != null)
            progressDialog.dismiss();
        // On success the update time is stamped and userMe is written locally; on failure only a
        // tracking event is recorded and the screen stays open.
        if (event.isSuccessful()) {
            hasChanged = true;
            trackEvent("saveSuccessful", "user profile");
            displayToastMessage(getString(R.string.editProfile_profileUpdated), Toast.LENGTH_LONG);
            userMe.setLastUpdatedProfile(new Date());
            userMe.update();
            hideSoftKeyboard();

            // hasChanged is already true at this point, so onBackPressed finishes with RESULT_OK.
            onBackPressed();
        } else
            trackEvent("saveUnsuccessful", "user profile");
    }
}
