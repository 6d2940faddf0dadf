/*
 * Hosts the signed-in user's own profile. It builds its fragment from the inherited userMe record
 * and opens the edit screen for a result. On a successful edit it reloads the user from the
 * database and re-posts the profile as a sticky EventBus event. The admin-action hooks are
 * stubbed, so the screen supplies no result data to a caller.
 */
package com.evnotec.messenger.views.profile.me;

import android.content.Intent;

import com.evnotec.messenger.sockets.busEvents.UserProfileReceivedEvent;
import com.evnotec.messenger.views.ContainsUserAdminActionsFragment;
import com.evnotec.messenger.views.profile.ProfileActivity;
import com.evnotec.messenger.views.profile.ProfileActivityValidator;
import com.evnotec.messenger.views.profile.ProfileFragment;
import com.evnotec.messenger.views.profile.me.validators.MyProfileActivityValidator;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class MyProfileActivity extends ProfileActivity {


    /**
     * Request code that links navigateToEditProfile to the check in onActivityResult; both must
     * use the same value or edits are never reloaded.
     */
    private static final int EDIT_PROFILE_REQ_CODE = 7;


    @Override
    protected ProfileActivityValidator setContainerValidator() {
        return new MyProfileActivityValidator();
    }


    /**
     * Together with getResultCode returning 0 and shouldSetResult returning false, this screen
     * supplies no result data for admin actions.
     */
    @Override
    protected Intent getReturnIntent(final ContainsUserAdminActionsFragment.AdminAction action) {
        return null;
    }

    @Override
    protected int getResultCode(final ContainsUserAdminActionsFragment.AdminAction action) {
        return 0;
    }


    @Override
    protected boolean isHandlingAContact() {
        return false;
    }

    @Override
    protected boolean isCalledByQuickGame() {
        return false;
    }


    @Override
    protected boolean shouldSetResult(final ContainsUserAdminActionsFragment.AdminAction action) {
        return false;
    }

    /**
     * Ignores the intent and builds the fragment from the inherited userMe, converted to UserJSON,
     * so it shows whatever that record holds when this runs.
     */
    @Override
    protected ProfileFragment initProfileFragment(Intent intent) {
        return MyProfileFragment.newInstance(userMe.convertToUserJSON());
    }

    @Override
    protected void onAdminActionExtra(ContainsUserAdminActionsFragment.AdminAction action, String uid, String displayName, String message) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed edit, request code 7 with RESULT_OK, triggers a reload; a cancelled
        // edit keeps the current userMe, and any exception during the reload is printed and
        // otherwise ignored.
        if (requestCode == EDIT_PROFILE_REQ_CODE && resultCode == RESULT_OK) {
            try {
                // reload the edited profile and broadcast it to listeners
                userMe = databaseHelper.getUserById(myID);
                // The sticky post keeps this profile as the last event of its type, so subscribers
                // that register later still receive it.
                EventBus.getDefault().postSticky(new UserProfileReceivedEvent(myID, userMe.getProfileJSON(), new Date()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void navigateToEditProfile() {
        Intent intent = new Intent(MyProfileActivity.this, EditProfileActivity.class);
        startActivityForResult(intent, EDIT_PROFILE_REQ_CODE);
    }


    @Override
    protected void clearUiResources() {

    }

    @Override
    protected void clearMemoryResources(final int level) {

    }

    @Override
    protected String getActivityName() {
        return "PROFILE_CONTAINER";
    }



}
