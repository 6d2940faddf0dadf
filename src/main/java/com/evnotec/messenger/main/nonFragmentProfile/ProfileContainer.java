/*
 * Hosts one profile fragment at a time in R.id.profile_container. It can show the user's own
 * profile, another user's contact-request profile, the edit screen or a swipe image gallery.
 * onCreate picks the first fragment from the intent extras, and bus events from the fragments swap
 * in the edit or gallery fragment. onBackPressed finds which view is showing by fragment tag and
 * swaps back before letting the activity close, so tags and replace calls must match. Activity
 * results are re-posted as sticky bus events.
 */
package com.evnotec.messenger.main.nonFragmentProfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.evnotec.messenger.OpenSwipeGalleryEvent;
import com.evnotec.messenger.R;
import com.evnotec.messenger.SwipeImageContainerFragment;
import com.evnotec.messenger.main.ActivityResultEvent;
import com.evnotec.messenger.main.SocketActivity;
import com.evnotec.messenger.main.nonFragmentProfile.busEvents.EditProfileEvent;
import com.evnotec.messenger.persistance.entities.UserProfile;
import com.evnotec.messenger.rest.JSON.User;
import com.evnotec.messenger.rest.ServiceGenerator;
import com.evnotec.messenger.rest.UploadPicture;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public class ProfileContainer extends SocketActivity {

    /**
     * The user being shown: converted from myAccount for the own profile, or unwrapped from
     * "OtherUser" otherwise. It is reused to rebuild the profile fragment on back.
     */
    private User user;
    //true if logged in user profile else user from userlist
    private boolean isMyProfile;
    /**
     * The stored own profile. It is set only in the own-profile branch of onCreate, re-read from
     * the database when leaving edit mode, and stays null for another user's profile.
     */
    private UserProfile myProfile;
    /**
     * A Retrofit service for the current domain, created in onCreate and exposed through
     * getUploadPictureService.
     */
    private UploadPicture uploadPictureService;

    @Override
    public void setActivityName() {
        this.activityName = "PROFILE_CONTAINER";
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.profile_activity_container);
        ButterKnife.bind(this);
        // Portrait is locked here; openGallery allows rotation and onBackPressed locks portrait
        // again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Bundle extras = getIntent().getExtras();
        Fragment fragment;
        // The assignment inside the condition decides the mode. Missing extras or isMyProfile=true
        // show the own profile. Extras with isMyProfile absent or false show another user, and
        // "OtherUser" is then required: for example, extras {isMyProfile:false} with no
        // "OtherUser" finish the activity with no fragment.
        if (extras != null && !(isMyProfile = extras.getBoolean("isMyProfile", false))) {
            if (!extras.containsKey("OtherUser")) {
                finish();
                return;
            }
            isMyProfile = false;
            user = Parcels.unwrap(extras.getParcelable("OtherUser"));
            fragment = AcceptContactProfileFragment.newInstance(user);
        } else {
            myProfile = myAccount.getUserProfile();
            user = myAccount.convertToUser();
            isMyProfile = true;
            fragment = MyProfileFragment.newInstance(user);
        }
        // Reached only when a fragment was chosen; the early finish above skips creating the
        // service.
        uploadPictureService = ServiceGenerator.createService(UploadPicture.class, appUtils.getDomain());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace keeps a single fragment in the container, and the tag is what onBackPressed
        // searches for.
        ft.replace(R.id.profile_container, fragment, "profile_fragment");
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        // RESULT_CANCELED posts nothing. OK posts the result URI, which is null when no intent
        // came back. Any other code, such as RESULT_FIRST_USER, posts a failure with null data. A
        // sticky post keeps the last event of this type on the bus, so a subscriber that registers
        // later still receives it.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (resultCode == Activity.RESULT_OK) {
                // An OK result may carry no intent (e.g. a camera capture); the data is then null.
                EventBus.getDefault().postSticky(new ActivityResultEvent(requestCode, true, returnedIntent != null ? returnedIntent.getData() : null));
            } else {
                EventBus.getDefault().postSticky(new ActivityResultEvent(requestCode, false, null));
            }
        }
    }

    @Override
    public void onBackPressed() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //If in edit mode, back press returns to normal profile
        EditProfileFragment editProfileFragment = (EditProfileFragment) getSupportFragmentManager().findFragmentByTag("editProfile_fragment");
        if (editProfileFragment != null && editProfileFragment.isVisible()) {
            //Update user and then refresh profile fragment with new data
            this.myProfile = databaseHelper.getUserProfileById(myAccount);
            if (myProfile != null)
                this.user.setProfile(myProfile.convertToProfile(user.getDisplayName()));
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            ft.replace(R.id.profile_container, MyProfileFragment.newInstance(user), "profile_fragment");
            // commitAllowingStateLoss does not throw if state was already saved, but the swap may
            // then be lost on restore.
            ft.commitAllowingStateLoss();
        } else {
            SwipeImageContainerFragment swipeImageContainerFragment = (SwipeImageContainerFragment) getSupportFragmentManager().findFragmentByTag("swipe_gallery_fragment");
            if (swipeImageContainerFragment != null && swipeImageContainerFragment.isVisible()) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                // Returns to the same kind of profile the activity opened with, built afresh from
                // user.
                if (isMyProfile) {
                    ft.replace(R.id.profile_container, MyProfileFragment.newInstance(user), "profile_fragment");
                } else {
                    ft.replace(R.id.profile_container, AcceptContactProfileFragment.newInstance(user), "profile_fragment");
                }
                ft.commit();
            } else {
                //hide keyboard
                View view = ProfileContainer.this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) ProfileContainer.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // The default back behaviour runs only when neither the edit fragment nor the
                // gallery fragment is visible.
                super.onBackPressed();
            }
        }
    }

    public UploadPicture getUploadPictureService() {
        return uploadPictureService;
    }

    //Change to edit mode
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEditProfile(EditProfileEvent event) {
        //set user with newest info
        this.user = myAccount.convertToUser();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        // The tag matches the lookup in onBackPressed, which is how back leaves edit mode.
        ft.replace(R.id.profile_container, EditProfileFragment.newInstance(user), "editProfile_fragment");
        ft.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openGallery(OpenSwipeGalleryEvent event) {
        // Sensor orientation lets the gallery rotate; onBackPressed restores portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        // Nothing is added to the back stack, so back rebuilds a new profile fragment from user
        // rather than restoring the old one.
        ft.replace(R.id.profile_container, SwipeImageContainerFragment.newInstance(event.getPaths(), event.getPosition()), "swipe_gallery_fragment");
        ft.commit();
    }

}
