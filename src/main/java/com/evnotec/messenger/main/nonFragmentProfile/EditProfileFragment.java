/*
 * Lets the user edit their own stored profile: four picture slots, gender, age, country, a shout
 * line and an about text. Picking a picture goes through a storage permission check and an image
 * chooser, whose result comes back as a sticky ActivityResultEvent; the image is then compressed,
 * its slot is marked changed and uploadImageCt goes up. Saving checks the connection, age and
 * country, then shows a progress dialog with an 8-second timeout and uploads each changed picture
 * over REST. When the count of pending uploads reaches zero, emitProfile sends the profile through
 * a socket task. Results arrive as ProfileUpdateResultEvent on the main thread, so the fragment
 * must stay registered on the EventBus between onStart and onStop; cancel instead restores the
 * pictures captured at creation and leaves.
 */
package com.evnotec.messenger.main.nonFragmentProfile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnotec.messenger.BackAwareEditText;
import com.evnotec.messenger.R;
import com.evnotec.messenger.main.ActivityResultEvent;
import com.evnotec.messenger.main.BaseFragment;
import com.evnotec.messenger.main.nonFragmentProfile.busEvents.ProfileUpdateResultEvent;
import com.evnotec.messenger.persistance.entities.UserProfile;
import com.evnotec.messenger.rest.JSON.PictureUploadReply;
import com.evnotec.messenger.rest.JSON.User;
import com.evnotec.messenger.rest.UploadPicture;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.UpdateProfileTask;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.GoogleBanCompliance;
import com.evnotec.messenger.utils.PermissionHelper;
import com.bumptech.glide.Glide;
import com.joshdholtz.sentry.Sentry;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class EditProfileFragment extends BaseFragment {

    static final int MSG_DISMISS_DIALOG = 0;
    /**
     * Slot indices 0 to 3, shared by picturesChanged, the upload callback's switch and the picker
     * request codes; picturesChanged[i] belongs to the tag with value i.
     */
    private static final int PROFILE_PICTURE_TAG = 0;
    private static final int OTHER_PICTURE_1_TAG = 1;
    private static final int OTHER_PICTURE_2_TAG = 2;
    private static final int OTHER_PICTURE_3_TAG = 3;
    /**
     * Milliseconds after a save starts until the timeout runnable dismisses the progress dialog
     * and shows the timed-out toast.
     */
    private static final long UPDATE_TIMEOUT = 8000;
    /**
     * Values of the Sentry cause tag: the first when postPicture fails with a null path, the
     * second when an upload callback arrives after the fragment is detached.
     */
    private static final String TAG_VALUE_POST_PICTURE_NULL = "post picture null";
    private static final String TAG_VALUE_CALLBACK_AFTER_DETACH = "callback after fragment detached";

    /**
     * Passed as the width and height arguments of appUtils.compressImage for every picked picture.
     */
    private static final float MAX_WIDTH = 816;
    private static final float MAX_HEIGHT = 612;
    /**
     * Added to a slot tag to form the picker request code, so the profile picture uses 100 and
     * other picture 3 uses 103; getActivityResult matches on the same sums.
     */
    private static final int SELECT_PHOTO = 100;

    /**
     * Request code for the storage permission; onRequestPermissionsResult acts only on this one.
     */
    private static final int PERMISSIONS_PICK_PHOTO = 200;

    /**
     * Bounds used by fillAgeSpinner to build the age rows and by setFromProfile to map an age to a
     * row.
     */
    private static final int MIN_AGE = 13;
    private static final int MAX_AGE = 90;

    /**
     * Static, so one dialog reference is shared by all instances; saveClick dismisses any earlier
     * dialog before storing a new one.
     */
    private static ProgressDialog progressDialog;

    /**
     * Prompt texts placed in row 0 of the age and country spinners; validation refuses a save
     * while either prompt row is selected. They are read from resources in onCreateView before the
     * spinners are filled.
     */
    private String AGE_FIRST_ROW;
    private String COUNTRY_FIRST_ROW;

    @Bind(R.id.sp_edit_profile_gender) protected Spinner sp_gender;
    @Bind(R.id.sp_edit_profile_age) protected Spinner sp_age;
    @Bind(R.id.sp_edit_profile_country) protected Spinner sp_country;

    private ArrayAdapter genderAdapter;
    private ArrayAdapter<String> ageAdapter;
    private ArrayAdapter<String> countryAdapter;

    @Bind(R.id.btn_edit_profile_save) protected Button btn_save;
    @Bind(R.id.btn_edit_profile_cancel) protected Button btn_cancel;

    @Bind(R.id.btn_edit_profile_save_hidden) protected Button btn_save_hidden;
    @Bind(R.id.btn_edit_profile_cancel_hidden) protected Button btn_cancel_hidden;

    @Bind(R.id.et_edit_profile_shout) protected BackAwareEditText et_shout;
    @Bind(R.id.et_edit_profile_about) protected BackAwareEditText et_about;

    @Bind(R.id.tl_editControls) protected TableLayout tl_editControls;
    @Bind(R.id.tl_editControls_hidden) protected TableLayout tl_controls_hidden;

    @Bind(R.id.iv_edit_profile_profilePicture) protected ImageView iv_profilePicture;
    @Bind(R.id.iv_edit_profile_other1) protected ImageView iv_other1;
    @Bind(R.id.iv_edit_profile_other2) protected ImageView iv_other2;
    @Bind(R.id.iv_edit_profile_other3) protected ImageView iv_other3;

    /**
     * Pictures as loaded in onCreate, replaced by the returned URL after each successful upload;
     * cancelClick writes them back so removals are undone but finished uploads are kept.
     */
    public String profileBck;
    public String other1Bck;
    public String other2Bck;
    public String other3Bck;


    /**
     * The signed-in user's stored profile, looked up in onCreate; picture changes write into it at
     * once, the other fields only in emitProfile.
     */
    private UserProfile userProfile;

    private User user;

    private Handler handler;

    /**
     * Each holds a compressed local file path after a pick, the server URL after an upload, or the
     * empty string after a removal.
     */
    private String profilePicture_path;
    private String otherPicture1_path;
    private String otherPicture2_path;
    private String otherPicture3_path;

    // picture changed array and current upload image count
    private boolean [] picturesChanged;
    /**
     * picturesChanged marks slots with a newly picked picture; uploadImageCt counts those slots,
     * each at most once, and drops as uploads finish until emitProfile runs.
     */
    private int uploadImageCt;

    private boolean isKeyboardOpen = false;

    // uri
    private String uri;

    /**
     * View whose picture is being picked, kept across the permission request so the grant can open
     * the picker for it.
     */
    private View tempView;


    /**
     * With only a soft keyboard, focusing a text field hides tl_editControls and shows
     * tl_controls_hidden in its place. Losing focus changes nothing; the back listener swaps them
     * back.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if(hasFocus){
                // Only switch controls when there's no hardware keyboard
                boolean noHardwareKeyboard = getResources().getConfiguration().keyboard ==
                        Configuration.KEYBOARD_NOKEYS;
                if (noHardwareKeyboard) {
                    isKeyboardOpen = true;

                    // virtual keyboard
                    tl_editControls.setVisibility(View.GONE);
                    tl_controls_hidden.setVisibility(View.VISIBLE);

                }

            }

        }
    };

    /**
     * Covers a tap on a field that already has focus: no focus change fires, but the keyboard
     * opens, so the bars are swapped here as well.
     */
    private View.OnClickListener clickAfterFocusListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Only switch controls when there's no hardware keyboard
            boolean noHardwareKeyboard = getResources().getConfiguration().keyboard ==
                    Configuration.KEYBOARD_NOKEYS;
            if (noHardwareKeyboard) {
                isKeyboardOpen = true;

                // virtual keyboard
                tl_editControls.setVisibility(View.GONE);
                tl_controls_hidden.setVisibility(View.VISIBLE);

            }

        }
    };

    /**
     * Runs when the soft keyboard is closed with back and restores the normal control bar. With a
     * hardware keyboard the bars were never swapped, so it leaves them alone.
     */
    private BackAwareEditText.BackPressedListener backPressedListener = new BackAwareEditText.BackPressedListener() {
        @Override public void onImeBack(BackAwareEditText editText) {

            // Only switch controls when there's no hardware keyboard
            boolean noHardwareKeyboard = getResources().getConfiguration().keyboard ==
                    Configuration.KEYBOARD_NOKEYS;
            if (noHardwareKeyboard) {
                isKeyboardOpen = false;

                // virtual keyboard
                tl_controls_hidden.setVisibility(View.GONE);
                tl_editControls.setVisibility(View.VISIBLE);

            }

        }
    };

    private View.OnClickListener imageOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            tempView = view;

            // If the permission is already held the picker opens now; otherwise
            // onRequestPermissionsResult opens it for tempView once the permission is granted.
            if (PermissionHelper.checkOrRequestPermission(EditProfileFragment.this, Manifest.permission.READ_EXTERNAL_STORAGE, PERMISSIONS_PICK_PHOTO))
                openImagePicker(view);

        }
    };

    private View.OnLongClickListener imageLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            alertRemoveImage(view);

            // Returning true consumes the long press, so the click listener does not also open the
            // picker.
            return true;
        }
    };

    /**
     * Wraps the user with Parceler under the key "User". With a null user no arguments are set,
     * and onCreate then skips the profile lookup.
     */
    public static EditProfileFragment newInstance(User u) {
        EditProfileFragment myFragment = new EditProfileFragment();

        // pass arguments
        if (u != null) {
            Bundle args = new Bundle();
            Parcelable wrappedUser = Parcels.wrap(u);
            args.putParcelable("User", wrappedUser);

            myFragment.setArguments(args);
        }

        return myFragment;
    }

    /**
     * Tracking fields inherited from BaseFragment are set before the base onAttach runs.
     */
    @Override
    public void onAttach(Activity activity) {
        screenName = "/editProfileScreen";
        category = "editProfileActivity";
        shouldTrack = true;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // args
        Bundle args = getArguments();
        if (args != null) {
            // The passed User is unwrapped, but the profile being edited comes from the database
            // by the stored user id, not from this object.
            user = Parcels.unwrap(args.getParcelable("User"));

            userProfile = databaseHelper.getUserProfileById(sharedPreferencesHelper.getUserID());

            if(userProfile != null) {
                // Backups of the four pictures for cancelClick.
                profileBck = userProfile.getProfilePicture();
                other1Bck = userProfile.getOtherPicture1();
                other2Bck = userProfile.getOtherPicture2();
                other3Bck = userProfile.getOtherPicture3();
            }
        }

        // picture changed array and current upload image count
        picturesChanged = new boolean[4];
        uploadImageCt = 0;

        // Domain handed to SocketManager and UpdateProfileTask in emitProfile.
        uri = appUtils.getDomain();

        // Created on the main thread, so the save timeout posted through it runs on that thread's
        // looper.
        handler = new Handler();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_edit_profile, container, false);

        // Fills every @Bind field; the view fields are null before this, and the listener setup
        // below depends on it.
        ButterKnife.bind(this, v);

        // set images onclick listener
        iv_profilePicture.setOnClickListener(imageOnClick);
        iv_profilePicture.setOnLongClickListener(imageLongClick);

        iv_other1.setOnClickListener(imageOnClick);
        iv_other1.setOnLongClickListener(imageLongClick);

        iv_other2.setOnClickListener(imageOnClick);
        iv_other2.setOnLongClickListener(imageLongClick);

        iv_other3.setOnClickListener(imageOnClick);
        iv_other3.setOnLongClickListener(imageLongClick);

        // set age first row and country first rows
        AGE_FIRST_ROW = getString(R.string.editProfile_ageRow);
        COUNTRY_FIRST_ROW = getString(R.string.editProfile_countryRow);

        // fill spinners
        fillGenderSpinner();
        fillAgeSpinner();
        fillCountrySpinner();

        // set user info
        setFromProfile();

        // Both text fields share the same three listeners, so either one swaps the control bars.
        et_shout.setOnFocusChangeListener(focusChangeListener);
        et_shout.setOnClickListener(clickAfterFocusListener);
        et_shout.setBackPressedListener(backPressedListener);

        et_about.setOnFocusChangeListener(focusChangeListener);
        et_about.setOnClickListener(clickAfterFocusListener);
        et_about.setBackPressedListener(backPressedListener);


        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration lets handleProfileUpdateResult receive results; it ends in onStop, so a
        // result posted while the fragment is stopped does not reach it.
        EventBus.getDefault().register(this);

        // handle activity result from activity
        ActivityResultEvent e = EventBus.getDefault().getStickyEvent(ActivityResultEvent.class);
        // A picker result is kept as a sticky event, so one that arrived while the fragment was
        // stopped is still handled here. Removing it keeps the same pick from being counted again
        // on the next start.
        if (e != null) {
            getActivityResult(e);

            EventBus.getDefault().removeStickyEvent(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // force layout to default
        if(getResources().getConfiguration().keyboard == Configuration.KEYBOARD_NOKEYS) {
            // No keyboard is open after a resume, so the normal control bar is shown again in case
            // it was left swapped.
            isKeyboardOpen = false;
            tl_controls_hidden.setVisibility(View.GONE);
            tl_editControls.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStop() {

        EventBus.getDefault().unregister(this);
        super.onStop();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSIONS_PICK_PHOTO:
                // An empty grantResults, as when the request is interrupted, is treated like a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // tempView is null once the picker has been opened for it, because
                    // openImagePicker clears it.
                    if (tempView != null)
                        openImagePicker(tempView);
                } else {
                    Toast.makeText(getActivity(), "READ EXTERNAL STORAGE permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @OnClick(R.id.btn_edit_profile_cancel)
    protected void btnCancelClick(){
        cancelClick();
    }

    /*****

     handle same onClick event for cancel button in EditProfileFragment

     *****/

    @OnClick(R.id.btn_edit_profile_cancel_hidden)
    protected void btnCancelHiddenClick(){
       cancelClick();
    }

    /**
     * Restores the four pictures in userProfile from the backups, undoing picks and removals. Text
     * and spinner edits reach userProfile only in emitProfile, so leaving here drops them.
     */
    private void cancelClick(){

        // set back profile to old one
        userProfile.setProfilePicture(profileBck);
        userProfile.setOtherPicture1(other1Bck);
        userProfile.setOtherPicture2(other2Bck);
        userProfile.setOtherPicture3(other3Bck);

        // remove keyboard
        View view = getActivity().getCurrentFocus();
        // Hiding the soft keyboard needs the window token of the focused view; with no focused
        // view nothing is hidden.
        if(view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // go back
        getActivity().onBackPressed();
    }

    /*****

     handle same onClick event for save button in EditProfileFragment

     *****/

    @OnClick(R.id.btn_edit_profile_save)
    protected void btnSaveClick(){
        saveClick();
    }

    @OnClick(R.id.btn_edit_profile_save_hidden)
    protected void btnSaveHiddenClick(){
        saveClick();
    }


    /**
     * The checks run in order: connection, then age, then country. Only when all pass is a dialog
     * shown or anything uploaded.
     */
    private void saveClick(){

        // check if connected
        if (!appUtils.isConnected()) {
            displayNotConnected();
        } else if (!validateAge()) { // check age

            alertAgeNotValid();

        } else if (!validateCountry()) { // check country

            alertCountryNotValid();

        } else { // go ahead to save

            // display progressDialog
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // The dialog has an empty title and shows only the saving message.
            progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.editProfile_saving));

            // dismiss progress dialog and alert that action has timed out if nothing happened in 8 seconds
            handler.postDelayed(new Runnable() {
                // Runs UPDATE_TIMEOUT ms after the save starts. If the fragment is still added, it
                // dismisses the dialog and shows the timed-out toast on the UI thread; exceptions
                // are printed and dropped.
                public void run() {

                    // send this to ui thread
                    try {
                        if (isAdded())
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {

                                    progressDialog.dismiss();
                                    Toast.makeText(getContext(), getString(R.string.actionTimedOut), Toast.LENGTH_SHORT).show();

                                }
                            });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, UPDATE_TIMEOUT);

            // check, if images have changed
            if (uploadImageCt > 0) {

                // The host activity must be a ProfileContainer, since the cast supplies the REST
                // upload service.
                UploadPicture uploadPictureService = ((ProfileContainer) getActivity()).getUploadPictureService();
                String token = sharedPreferencesHelper.getToken();

                // Starts one asynchronous upload per changed slot, and each successful callback
                // lowers uploadImageCt. With slots 0 and 2 changed, the count is 2, two uploads
                // start, and the second success sends the profile.
                for (int i = 0; i < picturesChanged.length; i++) {
                    if (picturesChanged[i])
                        switch (i) {
                            case 0:
                                postPicture(uploadPictureService, token, profilePicture_path, PROFILE_PICTURE_TAG);
                                break;
                            case 1:
                                postPicture(uploadPictureService, token, otherPicture1_path, OTHER_PICTURE_1_TAG);
                                break;
                            case 2:
                                postPicture(uploadPictureService, token, otherPicture2_path, OTHER_PICTURE_2_TAG);
                                break;
                            case 3:
                                postPicture(uploadPictureService, token, otherPicture3_path, OTHER_PICTURE_3_TAG);
                                break;
                        }
                }

            } else { // picture is unchanged

                // no need to upload image, update profile now

                emitProfile();

            }
        }
    }

    /*****

     POST PICTURE TO SERVER

     *****/

    private void postPicture(UploadPicture uploadPictureService, String token, String url, final int index){

        try {

            // A null url makes this constructor throw NullPointerException, which the catch below
            // reports with the null-picture tag.
            File photoFile = new File(url);

            // Sends the file with a Bearer authorization header. The callback runs later and may
            // find the fragment no longer attached.
            uploadPictureService.uploadPicture(
                    "Bearer " + token,
                    new TypedFile("image/*", photoFile),
                    new Callback<PictureUploadReply>() {

                        @Override public void success(PictureUploadReply reply, Response response) {

                            // A detached fragment has no views or activity. The callback then only
                            // logs a Sentry warning carrying the success flag and does not count
                            // the upload.
                            if(!EditProfileFragment.this.isAdded()){
                                Map<String, String> map = new HashMap<>();
                                map.put("success", "true");
                                SentryHelper.logEvent(this.getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.WARNING, map, "cause", TAG_VALUE_CALLBACK_AFTER_DETACH, false);
                            } else {

                                // set picture path
                                switch (index) {
                                    // profile picture
                                    case PROFILE_PICTURE_TAG:
                                        // The returned URL replaces the local path, goes into the
                                        // profile and becomes the new backup, so a later cancel
                                        // keeps it.
                                        profilePicture_path = reply.getUrl();
                                        userProfile.setProfilePicture(profilePicture_path);
                                        profileBck = profilePicture_path;

                                        eventHelper.trackEvent("uploadSuccessful", "profile picture");

                                        break;
                                    // other picture 1
                                    case OTHER_PICTURE_1_TAG:
                                        otherPicture1_path = reply.getUrl();
                                        userProfile.setOtherPicture1(otherPicture1_path);
                                        other1Bck = otherPicture1_path;

                                        eventHelper.trackEvent("uploadSuccessful", "other picture 1");

                                        break;
                                    // other picture 2
                                    case OTHER_PICTURE_2_TAG:
                                        otherPicture2_path = reply.getUrl();
                                        userProfile.setOtherPicture2(otherPicture2_path);
                                        other2Bck = otherPicture2_path;

                                        eventHelper.trackEvent("uploadSuccessful", "other picture 2");

                                        break;
                                    // other picture 3
                                    case OTHER_PICTURE_3_TAG:
                                        otherPicture3_path = reply.getUrl();
                                        userProfile.setOtherPicture3(otherPicture3_path);
                                        other3Bck = otherPicture3_path;

                                        eventHelper.trackEvent("uploadSuccessful", "other picture 3");

                                        break;
                                }

                                // decrease uploadImageCount
                                uploadImageCt--;

                                // if no more pictures left to upload, upload user profile
                                if (uploadImageCt <= 0) {
                                    // The last upload to succeed sends the profile, which by then
                                    // holds every returned URL.
                                    emitProfile();
                                }

                            }
                        }

                        // On failure the user gets a snackbar and the dialog closes; this callback
                        // does not send the profile.
                        @Override public void failure(RetrofitError error) {

                            if(!EditProfileFragment.this.isAdded()){
                                Map<String, String> map = new HashMap<>();
                                map.put("success", "false");
                                SentryHelper.logEvent(this.getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.WARNING, map, "cause", TAG_VALUE_CALLBACK_AFTER_DETACH, false);
                            } else {

                                eventHelper.trackEvent("uploadFailed", error.getMessage());

                                // display uploadImageFailed snackbar
                                Snackbar.make((getView()), getString(R.string.editProfile_pictureUploadFailed), Snackbar.LENGTH_LONG).show();

                                // dismiss dialog
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                            }
                        }
                    }
            );
        } catch (Exception e){

            // An exception while starting the upload is reported to Sentry with the slot index and
            // path. The slot is then counted as finished, so the profile can still be sent.
            Map<String, String> map = new HashMap<>();
            map.put("picture index", String.valueOf(index));

            String tagValue = "unknown";

            if(url == null) {
                map.put("picture url", "_NULL");
                tagValue = TAG_VALUE_POST_PICTURE_NULL;
            }
            else
                map.put("picture url", url);

            SentryHelper.logEvent(this.getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, map, "cause", tagValue, true);

            // decrease uploadImageCount
            uploadImageCt--;

            // if no more pictures left to upload, upload user profile
            if (uploadImageCt <= 0) {
                emitProfile();
            }

        }

    }



    /*****

     OPEN IMAGE PICKER INTENT

     *****/

    private void openImagePicker(View view) {

        // Any view other than the three other-picture views is treated as the profile picture.
        int requestCode = PROFILE_PICTURE_TAG;

        switch (view.getId()) {

            case R.id.iv_edit_profile_other1:
                requestCode = OTHER_PICTURE_1_TAG;

                break;
            case R.id.iv_edit_profile_other2:
                requestCode = OTHER_PICTURE_2_TAG;

                break;
            case R.id.iv_edit_profile_other3:
                requestCode = OTHER_PICTURE_3_TAG;

                break;
        }

        // Asks for images only, and only from content on the device.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        // If no app can handle the request, nothing is launched and no result will arrive. The
        // activity launches the chooser, so the result carries code tag plus 100, for example 101
        // for other picture 1.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {

            // Bring up a chooser to select a photo
            getActivity().startActivityForResult(Intent.createChooser(intent, "Choose an image"), requestCode + SELECT_PHOTO);
        }

        // Cleared so that a later permission grant does not reopen the picker for this view.
        tempView = null;

    }

    private void setFromProfile() {

        // profile picture
        loadImage(iv_profilePicture, userProfile.getProfilePicture(), R.drawable.nophoto_big);
        // other picture 1
        loadImage(iv_other1, userProfile.getOtherPicture1(), R.drawable.nophoto);
        // other picture 2
        loadImage(iv_other2, userProfile.getOtherPicture2(), R.drawable.nophoto);
        // other picture 3
        loadImage(iv_other3, userProfile.getOtherPicture3(), R.drawable.nophoto);

        // gender
        if(userProfile.getGender() != null) {
        }
        // Gender rows follow the gender_list resource: row 1 for female, row 0 for anything else,
        // including a null gender.
        if (userProfile.getGender() != null && userProfile.getGender() == UserProfile.Gender.FEMALE)
            sp_gender.setSelection(1);
        else
            sp_gender.setSelection(0);

        // age
        int adPosition = userProfile.getAge() - MIN_AGE + 1;

        // Be sure we're at a valid position in the array
        if (adPosition < 0 || adPosition >= ageAdapter.getCount()) {
            // Ages outside the listed rows fall back to the prompt row.
            adPosition = 0;
        }
        // Row 0 is the prompt, so an age maps to age minus 13 plus 1: age 13 selects row 1 and age
        // 25 selects row 13, whose text is "25".
        sp_age.setSelection(adPosition, true);

        // location
        if (userProfile.getLocation() != null) {
            // getPosition returns -1 when the stored country name is not in the list, and the
            // check below turns that into the prompt row.
            int position = countryAdapter.getPosition(userProfile.getLocation());

            // Be sure we're at a valid position in the array
            if (position < 0 || position >= countryAdapter.getCount()) {
                position = 0;
            }
            sp_country.setSelection(position, true);

        } else // first row
            sp_country.setSelection(0);

        et_shout.setText(userProfile.getShout());
        et_about.setText(userProfile.getAbout());

    }

    /**
     * Shows val in iv through GoogleBanCompliance.displayImage; val is either a stored picture
     * value or a freshly compressed local path.
     */
    private void loadImage(ImageView iv, String val, int placeHolder){
        GoogleBanCompliance.displayImage(getContext(), iv, val);
    }

    /*****

     HANDLE FILL SPINNERS

     *****/

    private void fillGenderSpinner() {
        // setFromProfile and emitProfile rely on the row order of gender_list, with female at row
        // 1.
        genderAdapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.gender_list, R.layout.spinner_item);

        sp_gender.setAdapter(genderAdapter);
    }

    private void fillAgeSpinner() {
        // just an array of strings
        String[] values = new String[MAX_AGE-MIN_AGE+1]; // 90 - 13 + 1

        // The array has 78 entries: row 0 is the prompt, and the loop fills rows 1 to 77 with "13"
        // to "89".
        values[0] = AGE_FIRST_ROW;

        for (int i = 0; i < values.length-1; i++) {
            values[i+1] = String.valueOf(i+MIN_AGE);
        }

        ageAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item, values);

        sp_age.setAdapter(ageAdapter);
    }

    private void fillCountrySpinner() {
        // Builds the list from every available locale, using English country names and skipping
        // empty names from language-only locales as well as names shared by several languages.
        Locale[] locale = Locale.getAvailableLocales();
        ArrayList<String> countries = new ArrayList<String>();
        String country;
        for( Locale loc : locale ){
            country = loc.getDisplayCountry( Locale.ENGLISH );
            if( country.length() > 0 && !countries.contains(country) ){
                countries.add( country );
            }
        }

        // Sorted before the prompt is inserted, so the prompt stays at index 0.
        Collections.sort(countries, String.CASE_INSENSITIVE_ORDER);

        countries.add(0, COUNTRY_FIRST_ROW);

        countryAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item, countries);

        sp_country.setAdapter(countryAdapter);
    }

    /**
     * After confirmation the slot's path and the profile's picture become the empty string and the
     * placeholder is shown. Nothing reaches the server until a save sends the profile.
     */
    private void alertRemoveImage(final View view) {

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setMessage(getString(R.string.editProfile_deleteImage));
        alert.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                boolean isBig = false;

                // handle click
                int vID = view.getId();
                // The slot is chosen by matching view ids; only the profile picture gets the large
                // placeholder.
                if (vID == iv_profilePicture.getId()) { // profile picture

                    profilePicture_path = "";
                    userProfile.setProfilePicture(profilePicture_path);
                    isBig = true;

                } else if (vID == iv_other1.getId()) { // other picture 1

                    otherPicture1_path = "";
                    userProfile.setOtherPicture1(otherPicture1_path);

                } else if (vID == iv_other2.getId()) { // other picture 2

                    otherPicture2_path = "";
                    userProfile.setOtherPicture2(otherPicture2_path);

                } else if (vID == iv_other3.getId()) { // other picture 3

                    otherPicture3_path = "";
                    userProfile.setOtherPicture3(otherPicture3_path);

                }

                deletePicture((ImageView) view, isBig);

            }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    private void deletePicture(ImageView iv, boolean isBig){

        // set to no photo bitmap
        if (isBig) {

            Glide.with(getActivity())
                    .load(R.drawable.nophoto_big)
                    .into(iv);

        }
        else{
            Glide.with(getActivity())
                    .load(R.drawable.nophoto)
                    .into(iv);
        }
    }

    /*****

     handle profile update result events

     *****/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleProfileUpdateResult(ProfileUpdateResultEvent e){

        // The dialog is closed whatever the outcome.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // On success the profile gets a last-updated date, is stored with update(), the keyboard
        // is hidden and the screen is left. On failure only an event is tracked, and the form
        // stays open with the user's edits.
        if (e.isSuccessful()) {

            // track with events
            eventHelper.trackEvent("saveSuccessful", "user profile");

            // success, alert that profile updated
            Snackbar.make((getView()), getString(R.string.editProfile_profileUpdated), Snackbar.LENGTH_LONG).show();

            // set this day as last updated
            userProfile.setLastUpdated(new Date());
            userProfile.update();

             // remove keyboard
            View view = getActivity().getCurrentFocus();
            if(view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // go back
            getActivity().onBackPressed();

        } else {

            // track with events
            eventHelper.trackEvent("saveUnsuccessful", "user profile");
        }

    }

    /*****

     handle an activity result that was forwarded to this fragment

     *****/
    public void getActivityResult(ActivityResultEvent e){

        // Results that are not OK, such as a cancelled chooser, leave everything unchanged.
        if(e.isOK()) {


            try {

                // get path from data

                String path = appUtils.getRealPath2(e.getReturnedData());

                // If no file path can be derived from the returned data, the pick is ignored.
                if(path == null)
                    return;

                // Request codes are SELECT_PHOTO plus a slot tag, matching what openImagePicker
                // sent.
                switch (e.getRequestCode()) {
                    case SELECT_PHOTO + PROFILE_PICTURE_TAG: // profile picture
                        // compress image
                        profilePicture_path = getCompressedImagePath(Uri.parse(path));
                        loadImage(iv_profilePicture, profilePicture_path, R.drawable.nophoto_big);

                        // set profile picture changed

                        if (!picturesChanged[0])
                            uploadImageCt++;
                        // The count rises only on the first pick for a slot, so picking the same
                        // slot twice before saving still means one upload, of the latest file.
                        picturesChanged[0] = true;

                        break;
                    case SELECT_PHOTO + OTHER_PICTURE_1_TAG: // other picture 1
                        otherPicture1_path = getCompressedImagePath(Uri.parse(path));
                        loadImage(iv_other1, otherPicture1_path, R.drawable.nophoto);

                        // set other picture 1 changed
                        if (!picturesChanged[1])
                            uploadImageCt++;
                        picturesChanged[1] = true;

                        break;
                    case SELECT_PHOTO + OTHER_PICTURE_2_TAG: // other picture 2
                        otherPicture2_path = getCompressedImagePath(Uri.parse(path));
                        loadImage(iv_other2, otherPicture2_path, R.drawable.nophoto);

                        // set other picture 2 changed
                        if (!picturesChanged[2])
                            uploadImageCt++;
                        picturesChanged[2] = true;

                        break;
                    case SELECT_PHOTO + OTHER_PICTURE_3_TAG: // other picture 3
                        otherPicture3_path = getCompressedImagePath(Uri.parse(path));
                        loadImage(iv_other3, otherPicture3_path, R.drawable.nophoto);

                        // set other picture 3 changed
                        if (!picturesChanged[3])
                            uploadImageCt++;
                        picturesChanged[3] = true;

                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns null when compression throws, after printing the stack trace.
     */
    private String getCompressedImagePath(Uri imageUri){

        String path = null;

        try {
            path = appUtils.compressImage(imageUri, MAX_WIDTH, MAX_HEIGHT);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return path;
    }



    /*****

     VALIDATE AGE AND COUNTRY

     *****/

    private boolean validateAge(){
        // The text of the selected row is compared with the prompt, so only the prompt row fails.
        return !sp_age.getSelectedItem().toString().equals(AGE_FIRST_ROW);
    }

    private boolean validateCountry(){
        return !sp_country.getSelectedItem().toString().equals(COUNTRY_FIRST_ROW);
    }

    private void alertAgeNotValid() {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Shows a title-only dialog that the user closes with back or by tapping outside it; the
        // save is simply not started.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

                alert.setTitle(getString(R.string.editProfile_requestAge));

                final AlertDialog ad = alert.create();
                ad.setCancelable(true);
                ad.setCanceledOnTouchOutside(true);
                ad.show();
            }
        });
    }

    private void alertCountryNotValid() {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

                alert.setTitle(getString(R.string.editProfile_requestCountry));

                final AlertDialog ad = alert.create();
                ad.setCancelable(true);
                ad.setCanceledOnTouchOutside(true);
                ad.show();
            }
        });
    }

    /*****

     UPDATE USER PROFILE

     *****/

    private void emitProfile() {

        // set shout text, gender, age and location from fields

        userProfile.setShout(et_shout.getText().toString());
        // The same positions as when the profile is shown: female at 1, male otherwise.
        userProfile.setGender(sp_gender.getSelectedItemPosition() == 1 ? UserProfile.Gender.FEMALE : UserProfile.Gender.MALE);
        // Parses the selected row's text. saveClick reaches this only after validateAge has
        // excluded the prompt, which is the one non-numeric row.
        userProfile.setAge(Integer.valueOf(sp_age.getSelectedItem().toString()));
        userProfile.setLocation(sp_country.getSelectedItem().toString());
        userProfile.setAbout(et_about.getText().toString());

        // The profile is converted with the account's display name and sent as a socket task.
        // Nothing is returned here; handleProfileUpdateResult reacts to ProfileUpdateResultEvent.
        SocketManager.getInstance(getActivity()).executeSocketTask(uri, new UpdateProfileTask(uri, userProfile.convertToProfile(myAccount.getDisplayName())));


        // reset picture parameters
        resetPictureParameters();
    }

    /**
     * Clears the changed flags and the count, so the next save starts with no pending uploads.
     */
    private void resetPictureParameters(){
        picturesChanged = new boolean[4];
        uploadImageCt = 0;
    }
}
