/*
 * Hosts another user's profile, building its fragment from the "user" parcel and the random-game
 * flag in the launching intent. It listens on the main thread for UserEvent posts. An add-contact
 * event sends a friend request over the socket layer, returns the uid and display name to the
 * caller with RESULT_OK, and finishes. Other events go to the parent's handling, which draws on
 * getReturnIntent for result data.
 */
package com.evnotec.messenger.views.profile.user;

import android.content.Intent;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.SendFriendRequestTask;
import com.evnotec.messenger.views.ContainsUserAdminActionsFragment;
import com.evnotec.messenger.views.profile.ProfileActivity;
import com.evnotec.messenger.views.profile.ProfileActivityValidator;
import com.evnotec.messenger.views.profile.ProfileFragment;
import com.evnotec.messenger.views.profile.busEvents.UserEvent;
import com.evnotec.messenger.views.profile.user.validators.UserProfileActivityValidator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public class UserProfileActivity extends ProfileActivity {

    /**
     * Shared key for the random-game flag, used both in the launching intent and in the fragment's
     * arguments.
     */
    public static final String IS_RANDOM_GAME_ARGS = "isRandomGame";

    /**
     * Set only in handleUserEvent; getReturnIntent dereferences it, so a UserEvent must arrive
     * before a result is built.
     */
    private UserJSON userJSON;




    @Override
    protected ProfileActivityValidator setContainerValidator() {
        return new UserProfileActivityValidator();
    }

    @Override
    protected Intent getReturnIntent(final ContainsUserAdminActionsFragment.AdminAction action) {
        final Intent intent = new Intent();
        intent.putExtra("uid", userJSON.getUid());
        intent.putExtra("displayName", userJSON.getDisplayName());
        // Event type 5 distinguishes this result from the friend-request result built in
        // addContact, which uses 0.
        intent.putExtra("eventType", 5);
        return intent;
    }


    @Override
    protected int getResultCode(final ContainsUserAdminActionsFragment.AdminAction action) {
        return RESULT_OK;
    }


    @Override
    protected boolean isHandlingAContact() {
        return false;
    }


    @Override
    protected boolean shouldSetResult(final ContainsUserAdminActionsFragment.AdminAction action) {
        return true;
    }

    @Override
    protected ProfileFragment initProfileFragment(Intent intent) {
        // Requires non-null extras holding a Parceler-wrapped "user"; the random-game flag
        // defaults to false when absent.
        return UserProfileFragment.newInstance((UserJSON) Parcels.unwrap(intent.getExtras().getParcelable("user")),
                intent.getBooleanExtra(UserProfileActivity.IS_RANDOM_GAME_ARGS, false));
    }


    @Override
    protected void onAdminActionExtra(ContainsUserAdminActionsFragment.AdminAction action, String uid, String displayName, String message) {

    }



    private void addContact(final UserJSON userJSON) {
        // The request task is handed to the socket manager for the inherited uri, and finish is
        // called right after that, in the same call.
        SocketManager.getInstance(getApplicationContext()).executeSocketTask(uri, new SendFriendRequestTask((Messenger) getApplicationContext(), uri, userJSON));
        // report the sent friend request back to the caller
        Intent returnIntent = new Intent();
        returnIntent.putExtra("uid", userJSON.getUid());
        returnIntent.putExtra("displayName", userJSON.getDisplayName());
        returnIntent.putExtra("eventType", 0);
        setResult(RESULT_OK, returnIntent);
        finish();
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserEvent(final UserEvent userEvent) {
        // Stored before branching so that addContact and any later getReturnIntent use the user
        // from this event.
        userJSON = userEvent.getUserJSON();
        // event type 0 is an add-contact request
        if (userEvent.getEventType() == 0) {
            addContact(userJSON);
        } else {
            super.handleUserEvent(userEvent);
        }
    }


    @Override
    protected void clearUiResources() {

    }

    @Override
    protected void clearMemoryResources(final int level) {

    }


    @Override
    protected String getActivityName() {
        return "USER_PROFILE_CONTAINER";
    }




}
