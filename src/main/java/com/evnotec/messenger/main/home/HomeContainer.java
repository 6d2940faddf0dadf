package com.evnotec.messenger.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evnotec.messenger.R;
import com.evnotec.messenger.main.SocketActivity;
import com.evnotec.messenger.main.UserReportedEvent;
import com.evnotec.messenger.main.chat.ChatContainer;
import com.evnotec.messenger.main.chat.busEvents.HideSearchEvent;
import com.evnotec.messenger.main.home.busEvents.MoveContactToTopEvent;
import com.evnotec.messenger.main.home.busEvents.OpenChatOrProfileEvent;
import com.evnotec.messenger.main.home.busEvents.OpenContactProfileEvent;
import com.evnotec.messenger.main.home.busEvents.RefreshContactsEvent;
import com.evnotec.messenger.main.nonFragmentProfile.ProfileContainer;
import com.evnotec.messenger.main.search.SearchContainer;
import com.evnotec.messenger.persistance.entities.ChatroomMember;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.UserAccount;
import com.evnotec.messenger.rest.JSON.User;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.busEvents.ActivityStateEvent;
import com.evnotec.messenger.sockets.busEvents.NotificationPendingEvent;
import com.evnotec.messenger.sockets.socketTasks.CreateNewChatroomTask;
import com.evnotec.messenger.sockets.socketTasks.GetUserMeTask;
import com.evnotec.messenger.sockets.socketTasks.SendSettingsTask;
import com.evnotec.messenger.utils.PermissionHelper;
import com.google.android.gms.ads.AdView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

/**
 * Home screen hosting a three-page pager (contacts, home, settings) with a banner ad. It routes
 * launch-intent navigation extras and opens chats or profiles in response to bus events.
 */
public class HomeContainer extends SocketActivity {

    public final static String ACTIVITY_NAME = "HOME_CONTAINER";

    /**
     * Page indices must match the order in which HomePageAdapter builds its pages.
     */
    public final static int CONTACTS_INDEX = 0;
    public final static int HOME_INDEX = 1;
    public final static int SETTINGS_INDEX = 2;

    /**
     * Declared but not read anywhere in this class.
     */
    public final static int NUM_RETURNS_TO_AD = 2;

    @Bind(R.id.home_header)
    protected PagerTabStrip tabStrip;
    @Bind(R.id.home_view_pager)
    protected ViewPager homeContainer;
    @Bind(R.id.adView)
    protected AdView banner;

    private HomePageAdapter pagerAdapter;

    //used for show ad after checking something from settings
    private boolean wentToSettings;
    //avoid unnecessary server requests
    public boolean shouldEmitSettings;
    private String uri;

    private int currentIndex;



    @Override
    public void setActivityName() {
        this.activityName = ACTIVITY_NAME;
    }



    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.home_activity_container);

        ButterKnife.bind(this);
        // The domain is cached once and passed to every socket task started from this screen.
        uri = appUtils.getDomain();

        pagerAdapter = new HomePageAdapter(getSupportFragmentManager(), this);
        homeContainer.setAdapter(pagerAdapter);

        homeContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Any open keyboard is hidden on every page change, since the field it belonged to
                // may now be off screen.
                hideSoftKeyboard();

                currentIndex = position;

                // The banner only ever shows on the contacts page, and only for non-premium users.
                // Leaving contacts hides it even for premium users.
                if(position != CONTACTS_INDEX && banner.getVisibility() == View.VISIBLE) {
                    banner.setVisibility(View.GONE);
                }
                else if(position == CONTACTS_INDEX && !sharedPreferencesHelper.getIsPremiumUser(myID)) {
                    banner.setVisibility(View.VISIBLE);
                }

                // Entering settings arms the flag. The next page change away from settings shows
                // one interstitial ad and then clears it.
                if (position == SETTINGS_INDEX) {
                    wentToSettings = true;
                } else {

                    if(position == CONTACTS_INDEX) {
                        // Arriving on contacts clears pending notifications, because
                        // handleNOtifications stops creating them while this page is current.
                        notificationHelper.clearAllNotifications();
                        EventBus.getDefault().post(new HideSearchEvent());
                        EventBus.getDefault().post(new RefreshContactsEvent());
                    }

                    if (wentToSettings) {
                        adMobHelper.displayAd(adMobHelper.getInterAd_tabContainer());
                        wentToSettings = false;
                    }

                }
                // Runs on every page change, but only sends anything when shouldEmitSettings has
                // been set.
                emitSettings();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });





        if (getIntent() != null) {

            // Each handled extra is removed from the intent after it is read, so that re-creating
            // the activity does not repeat the navigation.
            if (getIntent().hasExtra("navigate to chat")) {

                // The contact may be null if the uid is unknown. navigateToChat then does nothing.
                Contact contact = databaseHelper.getContactByUid(getIntent().getExtras().getString("navigate to chat"), myID);
                getIntent().removeExtra("navigate to chat");
                navigateToChat(contact, OpenChatOrProfileEvent.NavigationExtra.CHAT);

            }
            else if (getIntent().hasExtra("navigate to game")) {

                Contact contact = databaseHelper.getContactByUid(getIntent().getExtras().getString("navigate to game"), myID);
                getIntent().removeExtra("navigate to game");
                navigateToChat(contact, OpenChatOrProfileEvent.NavigationExtra.GAME);

            }
            else if (getIntent().hasExtra("navigate to search")) {

                getIntent().removeExtra("navigate to search");
                navigateToSearch();

            }
            else if (getIntent().getBooleanExtra("navigate to settings", false)) {
                // 2 and 1 here are SETTINGS_INDEX and HOME_INDEX.
                homeContainer.setCurrentItem(2);
                getIntent().removeExtra("navigate to settings");

            }
            else if (getIntent().getBooleanExtra("navigate to contacts", false)) {
                //do nothing, stay on this screen
            }
            else {
                // With no extra at all, the pager opens on the home page instead of contacts.
                homeContainer.setCurrentItem(1);
                getIntent().removeExtra("navigate to contacts");

            }

        }

        checkRequiredPermissions();

        if (sharedPreferencesHelper.getNeedsUserUpdateFromServer()) {
            SocketManager.getInstance(this).executeSocketTask(uri, new GetUserMeTask(uri, myID));
        }

        loadAds();
    }

    private void checkRequiredPermissions() {
        try {
            if (!isFinishing()) {
                // Any earlier dialog is dismissed first, so repeated calls never stack dialogs.
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
                // Write permission is requested with code 201. A null result means no dialog is
                // needed.
                permissionDialog = PermissionHelper.checkOrNotifyWritePermission(this, 201, false);
                if (permissionDialog != null) {
                    permissionDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        loadAds();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {

        // Pending settings are sent before pausing, so changes reach the server even if the user
        // leaves from the settings page.
        emitSettings();

        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Posting a state event with nulls tells subscribers that no activity is active.
        EventBus.getDefault().post(new ActivityStateEvent(null, null));

        // The per-session ad counter is reset when this screen is destroyed.
        sharedPreferencesHelper.resetAdCtForSession();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNOtifications(NotificationPendingEvent event) {

        try {
            // Away from the contacts page, events become system notifications. On contacts, the
            // list instead moves that contact to the top.
            if(currentIndex != CONTACTS_INDEX) {
                switch(event.getNotificationType()) {

                    case CONTACT:
                        notificationHelper.addContRequestNotification(event.getContactUid(), event.getAvatar(), event.getDisplayName());;
                        break;
                    case MESSAGE:
                        notificationHelper.addMessageNotification(event.getContactUid(), event.getAvatar(), event.getDisplayName(), event.getText(), event.getDateTime());
                        break;
                    case GAME:
                        notificationHelper.addGameMessageNotification(event.getContactUid(), event.getAvatar(), event.getDisplayName(), event.getDateTime());
                        break;
                    default:
                        break;
                }
            }
            else {
                EventBus.getDefault().post(new MoveContactToTopEvent(event.getContactUid()));
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openChat(OpenChatOrProfileEvent event) {

        Fragment fragment = pagerAdapter.getRegisteredFragment(homeContainer.getCurrentItem());
        // Events are acted on only while the contacts page is the visible page. This keeps
        // duplicate or stale posts from opening screens.
        if (fragment != null && fragment.isAdded() && fragment.isVisible() && fragment instanceof ContactsFragment) {
            navigateToChat(event.getContact(), event.getNavigationExtra());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openContactProfile(OpenContactProfileEvent event) {

        Fragment fragment = pagerAdapter.getRegisteredFragment(homeContainer.getCurrentItem());
        if (fragment != null && fragment.isAdded() && fragment.isVisible() && fragment instanceof ContactsFragment) {

            User user = event.getContact().convertToUser();

            Intent intent = new Intent(this, ContactProfileContainer.class);
            intent.putExtra("ContactUser", Parcels.wrap(user));
            startActivity(intent);

        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserReport(UserReportedEvent event) {

        Contact contact = databaseHelper.getContactByUid(event.getUserID(), myID);
        // Deleting the contact locally removes the reported user from the list, and the refresh
        // event redraws it.
        if(contact != null) {
            contact.delete();
            Toast.makeText(this, String.format(getString(R.string.report_reportUserValue), event.getUserName()), Toast.LENGTH_LONG).show();
            EventBus.getDefault().post(new RefreshContactsEvent());
        }

    }

    /**
     * Friends open a chat, requested contacts open their profile, and any other relation or a null
     * contact is ignored.
     */
    private void navigateToChat(Contact contact, OpenChatOrProfileEvent.NavigationExtra navigationExtra) {

        if (contact != null) {

            if (contact.getRelation().equals(Contact.ContactRelation.FRIENDS)) {

                final Intent intent = new Intent(this, ChatContainer.class);
                intent.putExtra("contactUid", contact.getUid());

                List<ChatroomMember> chatrooms = databaseHelper.getChatroomMembers(contact, myAccount);
                // With no local chatroom, one is created over the socket and the chat opens after
                // a fixed 700 ms delay. The intent then carries no chatroomID.
                if (chatrooms.isEmpty()) {

                    SocketManager.getInstance(this).executeSocketTask(uri, new CreateNewChatroomTask(uri, "", contact, myAccount));

                    // give the new chatroom time to be created before opening the chat
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // navigationExtra is read inside the Runnable, so it must stay
                            // effectively final.
                            if (navigationExtra.equals(OpenChatOrProfileEvent.NavigationExtra.GAME)) {
                                intent.putExtra("select game", true);
                            } else if (navigationExtra.equals(OpenChatOrProfileEvent.NavigationExtra.PROFILE)) {
                                intent.putExtra("select profile", true);
                            }

                            startActivity(intent);

                        }
                    }, 700);

                } else {
                    // The first chatroom membership found is used when there are several.
                    intent.putExtra("chatroomID", chatrooms.get(0).getChatroomId());

                    if (navigationExtra.equals(OpenChatOrProfileEvent.NavigationExtra.GAME)) {
                        intent.putExtra("select game", true);
                    } else if (navigationExtra.equals(OpenChatOrProfileEvent.NavigationExtra.PROFILE)) {
                        intent.putExtra("select profile", true);
                    }

                    startActivity(intent);
                }

            } else if (contact.getRelation().equals(Contact.ContactRelation.REQUESTED)) {

                User user = contact.convertToUser();

                Intent intent = new Intent(this, ProfileContainer.class);
                intent.putExtra("isMyProfile", false);
                intent.putExtra("OtherUser", Parcels.wrap(user));
                startActivity(intent);
            }
        }
    }

    private void navigateToSearch() {
        Intent intent = new Intent(this, SearchContainer.class);
        startActivity(intent);
    }


    public UserAccount getUserAccount() {
        return myAccount;
    }

    public void emitSettings() {
        // The flag is cleared after one send, so repeated calls send nothing until something sets
        // it again.
        if(shouldEmitSettings) {

            SocketManager.getInstance(getApplicationContext()).executeSocketTask(uri, new SendSettingsTask(
                    sharedPreferencesHelper,
                    uri,
                    sharedPreferencesHelper.getLanguageSetting(myID),
                    sharedPreferencesHelper.getDisplayLanguageSetting(),
                    sharedPreferencesHelper.getHideMeFromSearch(myID),
                    sharedPreferencesHelper.getIsPremiumUser(myID),
                    sharedPreferencesHelper.getPaidStickerSets(myID)
            ));

            shouldEmitSettings = false;

        }
    }

    public void hideSoftKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void loadAds() {

        // Premium users never request banner ads. This runs again in onResume, so a new ad is
        // requested on every resume.
        if(!sharedPreferencesHelper.getIsPremiumUser(myID))
            banner.loadAd(adMobHelper.getAdRequest());

    }


}
