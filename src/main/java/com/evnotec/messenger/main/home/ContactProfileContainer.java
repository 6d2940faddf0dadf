/*
 * Hosts a contact's profile screen in one container and swaps between the profile fragment and a
 * swipeable image gallery inside it. onCreate reads the contact from the launch intent and shows
 * its profile. EventBus handlers then react to gallery requests, pending notifications and chat or
 * game navigation, and a back press returns from the gallery to a newly built profile. The
 * unwrapped user is the shared state: the navigation handler and the back-press path both read it.
 * The screen stays in portrait except while the gallery is shown.
 */
package com.evnotec.messenger.main.home;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.evnotec.messenger.OpenSwipeGalleryEvent;
import com.evnotec.messenger.R;
import com.evnotec.messenger.SwipeImageContainerFragment;
import com.evnotec.messenger.main.SocketActivity;
import com.evnotec.messenger.main.chat.ChatProfileFragment;
import com.evnotec.messenger.main.chat.busEvents.ContactProfileActionEvent;
import com.evnotec.messenger.rest.JSON.User;
import com.evnotec.messenger.sockets.busEvents.ActivityStateEvent;
import com.evnotec.messenger.sockets.busEvents.NotificationPendingEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public class ContactProfileContainer extends SocketActivity {

    public static final String ACTIVITY_NAME = "CONTACT_PROFILE_CONTAINER";
    private User user;

    @Override
    public void setActivityName() {
        // ACTIVITY_NAME is the value written into the inherited activityName field when the parent
        // asks for it.
        activityName = ACTIVITY_NAME;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.profile_activity_container);
        ButterKnife.bind(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Bundle args = getIntent().getExtras();
        Fragment profileFragment;
        FragmentTransaction ft;
        // Without a "ContactUser" extra, nothing is placed in the container and user stays null.
        if (args != null && args.containsKey("ContactUser")) {
            user = Parcels.unwrap(args.getParcelable("ContactUser"));
            profileFragment = ChatProfileFragment.newInstance(user);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ft = getSupportFragmentManager().beginTransaction();
            // handleNotificationPending looks up the "profile_fragment" tag to update the icons.
            ft.replace(R.id.profile_container, profileFragment, "profile_fragment");
            ft.commit();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleProfileActionNavigation(ContactProfileActionEvent event) {
       // Goes back to HomeContainer. CLEAR_TOP drops any activities above an existing instance in
       // its task, and finish removes this screen as well. The extra key chosen below tells the
       // home screen whether to open the chat or the game for this contact's uid.
       Intent intent = new Intent(ContactProfileContainer.this, HomeContainer.class);
       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
       if (event.isNavigateToChat()){
           intent.putExtra("navigate to chat", user.getUid());
       }else {
           intent.putExtra("navigate to game", user.getUid());
       }
        startActivity(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openGallery(OpenSwipeGalleryEvent event){
        // Sensor orientation lets images be viewed in landscape; onBackPressed restores portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.profile_container, SwipeImageContainerFragment.newInstance(event.getPaths(), event.getPosition()), "swipe_gallery_fragment");
        ft.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNotificationPending(NotificationPendingEvent event) {
        ChatProfileFragment profileFragment = (ChatProfileFragment) getSupportFragmentManager().findFragmentByTag("profile_fragment");
        // Icons are updated only while the profile is visible, so an event that arrives while the
        // gallery is shown is not applied.
        if (profileFragment != null && profileFragment.isVisible()) {
            if (event.getNotificationType().equals(NotificationPendingEvent.NotificationType.MESSAGE)) {
                profileFragment.setChatIconActive(true);
            } else if (event.getNotificationType().equals(NotificationPendingEvent.NotificationType.GAME)) {
                profileFragment.setGameIconActive(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        SwipeImageContainerFragment swipeGalleryFragment = (SwipeImageContainerFragment) getSupportFragmentManager().findFragmentByTag("swipe_gallery_fragment");
        if (swipeGalleryFragment != null && swipeGalleryFragment.isVisible()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // A new profile fragment is built from the stored user instead of reusing the one the
            // gallery replaced.
            ft.replace(R.id.profile_container, ChatProfileFragment.newInstance(user), "profile_fragment");
            ft.commit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts on the bus that this screen is gone, with both event fields null.
        EventBus.getDefault().post(new ActivityStateEvent(null, null));
    }
}
