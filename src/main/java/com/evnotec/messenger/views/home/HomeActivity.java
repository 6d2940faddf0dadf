/*
 * The ViewPager's listener keeps currentIndex in step with the shown page. It also hides or shows
 * the banner, clears notifications on the list pages, and shows an interstitial when the user
 * leaves settings. The notification handlers use currentIndex to choose between posting a system
 * notification and updating the list that is already on screen. Each navigation extra in the
 * launch intent is handled once in onCreate and then removed from the intent. Settings are sent to
 * the server on each page change and on pause, but only while shouldEmitSettings is set, and the
 * flag is cleared after each send.
 */
package com.evnotec.messenger.views.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.evnotec.messenger.R;
import com.evnotec.messenger.GDPR.GDPRHelper;
import com.evnotec.messenger.ads.AdMobHelper;
import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.apis.contacts.ContactInfo;
import com.evnotec.messenger.apis.contacts.busEvents.ContactEvent;
import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.persistance.queryModels.HomeGroupJoined;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.busEvents.ContactStatusEvent;
import com.evnotec.messenger.sockets.socketTasks.GetUserMeTask;
import com.evnotec.messenger.sockets.socketTasks.SendSettingsTask;
import com.evnotec.messenger.utils.notifications.busEvents.ContactNotificationPendingEvent;
import com.evnotec.messenger.utils.notifications.busEvents.GameMessageNotificationPendingEvent;
import com.evnotec.messenger.utils.notifications.busEvents.MessageNotificationPendingEvent;
import com.evnotec.messenger.views.ContainsUserAdminActionsContainer;
import com.evnotec.messenger.views.ContainsUserAdminActionsFragment;
import com.evnotec.messenger.views.chat.ChatActivity;
import com.evnotec.messenger.views.home.busEvents.AppendContactsEvent;
import com.evnotec.messenger.views.home.busEvents.HomeGroupUpdatedEvent;
import com.evnotec.messenger.views.home.busEvents.OpenChatFromContactsEvent;
import com.evnotec.messenger.views.home.busEvents.OpenContactProfileEvent;
import com.evnotec.messenger.views.home.busEvents.OpenRequestProfileEvent;
import com.evnotec.messenger.views.home.busEvents.RefreshContactsEvent;
import com.evnotec.messenger.views.home.busEvents.SetHomeTabIndexEvent;
import com.evnotec.messenger.views.profile.contact.ContactProfileActivity;
import com.evnotec.messenger.views.profile.contact.ContactRequestProfileActivity;
import com.evnotec.messenger.views.profile.me.MyProfileActivity;
import com.google.android.gms.ads.AdView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

/**
 * Home screen hosting a four-page pager (home, messages, games, settings) with a banner ad. It
 * routes launch-intent navigation extras and opens chats or profiles in response to bus events.
 */
public class HomeActivity extends ContainsUserAdminActionsContainer {

    /**
     * Returned by getActivityName.
     */
    public final static String ACTIVITY_NAME = "HOME_CONTAINER";

    /**
     * These values are page positions and match the order in HomePageAdapter's getItem.
     * CONTACTS_INDEX is the games page, with the title home_titleGames.
     */
    public final static int HOME_INDEX = 0;
    public final static int MESSAGES_INDEX = 1;
    public final static int CONTACTS_INDEX = 2;
    public final static int SETTINGS_INDEX = 3;

    @IntDef({HOME_INDEX, MESSAGES_INDEX, CONTACTS_INDEX, SETTINGS_INDEX})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HomeIndex {}

    public final static int NUM_RETURNS_TO_AD = 2;

    @BindView(R.id.home_header)
    protected PagerTabStrip tabStrip;
    @BindView(R.id.home_view_pager)
    protected ViewPager homeContainer;
    @BindView(R.id.adView)
    protected AdView banner;

    @Inject
    AdMobHelper adMobHelper;
    @Inject
    MessageApi messageApi;
    @Inject
    ContactApi contactApi;

    /**
     * The adapter keeps the page fragments, so getFragment can return the one currently shown.
     */
    private HomePageAdapter pagerAdapter;

    //used for show ad after checking something from settings
    private boolean wentToSettings;
    //avoid unnecessary server requests
    public boolean shouldEmitSettings;
    /**
     * Set only in onPageSelected. Until the first page change it holds its default of 0, which is
     * HOME_INDEX, so every pending message or contact event becomes a system notification.
     */
    private int currentIndex;

    @Override
    protected String getActivityName() {
        return ACTIVITY_NAME;
    }

    @Override
    @LayoutRes
    protected int getContentView() {
        return R.layout.home_activity_container;
    }

    @Override
    protected View getRootView() {
        return homeContainer;
    }

    @Override
    protected void clearMemoryResources(int level) {
    }

    @Override
    protected void clearUiResources() {
    }



    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        ((com.evnotec.messenger.Messenger) getApplication()).getDependencyComponent().inject(this);

        // The adapter must be set before the launch extras below call setCurrentItem.
        pagerAdapter = new HomePageAdapter(getSupportFragmentManager());
        homeContainer.setAdapter(pagerAdapter);

        homeContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Any open keyboard is closed on every page change, so it does not stay open over
                // another page.
                hideSoftKeyboard();

                currentIndex = position;

                // The banner only ever shows on the games page, and only for non-premium users.
                // Leaving that page hides it even for premium users.
                if(position != CONTACTS_INDEX && banner.getVisibility() == View.VISIBLE) {
                    banner.setVisibility(View.GONE);
                }
                else if(position == CONTACTS_INDEX && !sharedPreferencesHelper.getIsPremiumUser(myID)) {
                    banner.setVisibility(View.VISIBLE);
                }

                // The ad is not shown when arriving on settings, but on the next page selected
                // after it. For example, going from settings to messages shows the interstitial
                // once and clears the flag.
                if (position == SETTINGS_INDEX) {
                    wentToSettings = true;
                } else {

                    if(position == CONTACTS_INDEX || position == MESSAGES_INDEX) {
                        // Arriving on a contact list clears pending notifications, because the
                        // pending notification handlers stop creating them while it is current.
                        com.evnotec.messenger.utils.notifications.NotificationBuilder.clearAllNotifications(HomeActivity.this);
                        EventBus.getDefault().post(new RefreshContactsEvent());
                    }

                    if (wentToSettings) {
                        adMobHelper.displayAd(HomeActivity.this, adMobHelper.getInterAd_tabContainer());
                        wentToSettings = false;
                    }

                }
                // Runs on every page change, including arrival on settings, but emitSettings sends
                // nothing unless shouldEmitSettings is set.
                emitSettings();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });





        if (getIntent() != null) {

            if (getIntent().hasExtra("navigate to chat")) {

                // getContactByUid may return null for an unknown uid, and navigateToChat then does
                // nothing.
                Contact contact = databaseHelper.getContactByUid(getIntent().getExtras().getString("navigate to chat"), myAccountID);
                // The extra is removed, so the same intent read again later does not open the chat
                // a second time.
                getIntent().removeExtra("navigate to chat");
                navigateToChat(contact, OpenChatFromContactsEvent.NAVIGATE_CHAT);

            }
            else if (getIntent().hasExtra("navigate to game")) {

                Contact contact = databaseHelper.getContactByUid(getIntent().getExtras().getString("navigate to game"), myAccountID);
                getIntent().removeExtra("navigate to game");
                navigateToChat(contact, OpenChatFromContactsEvent.NAVIGATE_GAME);

            }
            else if (getIntent().getBooleanExtra("navigate to settings", false)) {
                homeContainer.setCurrentItem(SETTINGS_INDEX);
                getIntent().removeExtra("navigate to settings");

            }
            else if (getIntent().getBooleanExtra("navigate to contacts", false)) {
                homeContainer.setCurrentItem(CONTACTS_INDEX);
                getIntent().removeExtra("navigate to contacts");
            }
            else {
                // With no extra at all, the pager opens on the home page.
                homeContainer.setCurrentItem(HOME_INDEX);
            }

        }

        checkRequiredPermissions();

        // The update check and the user refetch below run on every onCreate, after the navigation
        // extras have been handled.
        GDPRHelper.checkForUpdate(this);

        if (sharedPreferencesHelper.getNeedsUserUpdateFromServer()) {
            // The own user is fetched from the server only while the stored flag asks for it.
            SocketManager.getInstance(this).executeSocketTask(uri, new GetUserMeTask(uri, myID));
        }

        // The banner is loaded in onCreate and again in every onResume; premium users get no
        // request (see loadAds).
        loadAds();
    }

    /**
     * Any previous permission dialog is dismissed first, so at most one is open. No dialog is
     * shown once the activity is finishing, and an exception here is only printed.
     */
    private void checkRequiredPermissions() {
        try {
            if (!isFinishing()) {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
                // Request code 201 identifies this write-permission request.
                permissionDialog = permissionHelper.checkOrNotifyWritePermission(this, 201, false);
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

        // Settings are sent before super.onPause, so changes pending when the user leaves the
        // screen are still sent.
        emitSettings();

        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The ad counter is reset when the activity is destroyed, which ends its count for the
        // session.
        sharedPreferencesHelper.resetAdCtForSession();
    }


    /**
     * Away from the list that shows them (messages and requests on the messages page, moves on
     * the games page), pending events become system notifications. On it, the list instead
     * refreshes the contact.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageNotification(MessageNotificationPendingEvent event) {
        if (currentIndex != MESSAGES_INDEX) {
            messageApi.showMessageNotification(event.getMessage(), event.getContactUser());
        } else {
            postHomeGroupUpdate(HomeGroupUpdatedEvent.NEW_MESSAGE, event.getContactUser().getCid());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGameMessageNotification(GameMessageNotificationPendingEvent event) {
        if (currentIndex != CONTACTS_INDEX) {
            messageApi.showGameNotification(event.getMessageTime(), event.getContactUser());
        } else {
            postHomeGroupUpdate(HomeGroupUpdatedEvent.NEW_GAMEMESSAGE, event.getContactUser().getCid());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleContactNotification(ContactNotificationPendingEvent event) {
        if (currentIndex != MESSAGES_INDEX) {
            contactApi.showNotification(event.getContactUser());
        } else {
            EventBus.getDefault().post(new RefreshContactsEvent());
        }
    }

    /**
     * Nothing is posted when the contact has no joined home group row.
     */
    private void postHomeGroupUpdate(@HomeGroupUpdatedEvent.EventType int eventType, String contactCid) {
        HomeGroupJoined homeGroup = databaseHelper.getHomeGroupJoinedForContact(contactCid);
        if (homeGroup != null) {
            EventBus.getDefault().post(new HomeGroupUpdatedEvent(eventType, homeGroup));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openChat(OpenChatFromContactsEvent event) {
        navigateToChat(event.getHomeGroup(), event.getNavigationType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openContactProfile(OpenContactProfileEvent event) {
        // The profile is looked up by the contact's user uid and opened as profileType 2.
        navigateToProfile(event.getContact().getUser_uid());
    }

    /**
     * New friends, and requests that became friends, are appended to the home lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleContacts(ContactEvent event) {
        List<HomeGroupJoined> homeGroups = new ArrayList<>();
        for (ContactInfo contactInfo : event.getContacts()) {
            HomeGroupJoined homeGroup = databaseHelper.getHomeGroupJoinedForContact(contactInfo.getContact().getCid());
            if (homeGroup != null) {
                homeGroups.add(homeGroup);
            }
        }
        // No event is posted when none of the contacts has a home group row.
        if (!homeGroups.isEmpty()) {
            EventBus.getDefault().post(new AppendContactsEvent(homeGroups));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleContactStatus(ContactStatusEvent event) {
        // A status change for a uid this account has no contact for is ignored.
        Contact contact = databaseHelper.getContactByUid(event.getContactUid(), myAccountID);
        if (contact != null) {
            postHomeGroupUpdate(HomeGroupUpdatedEvent.STATUS_CHANGED, contact.getCid());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openRequestProfile(OpenRequestProfileEvent event) {
        // Unknown ids are ignored. The request profile gets profileType 1 and the user wrapped
        // with Parcels.
        User user = databaseHelper.getUserById(event.getUid());
        if (user != null) {
            Intent toProfile = new Intent(this, ContactRequestProfileActivity.class);
            toProfile.putExtra("profileType", 1);
            toProfile.putExtra("user", Parcels.wrap(user.convertToUserJSON()));
            startActivity(toProfile);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTab(SetHomeTabIndexEvent event) {
        // The event's index becomes the current page, which also runs onPageSelected.
        homeContainer.setCurrentItem(event.getHomeIndex());
    }

    /**
     * Friends open a chat; any other relation or a null contact is ignored.
     */
    private void navigateToChat(Contact contact, @OpenChatFromContactsEvent.NavigationType int navigationType) {
        if (contact != null && contact.getRelation() == Contact.ContactRelation.FRIENDS) {
            // A friend without a home group row does not open a chat either.
            HomeGroupJoined homeGroup = databaseHelper.getHomeGroupJoinedForContact(contact.getCid());
            if (homeGroup != null) {
                navigateToChat(homeGroup, navigationType);
            }
        }
    }

    private void navigateToChat(HomeGroupJoined homeGroup, @OpenChatFromContactsEvent.NavigationType int navigationType) {
        Intent toChat = new Intent(this, ChatActivity.class);
        // The chat receives the contact and the group as Parcels-wrapped extras taken from the
        // joined row. The "select game" flag is added only for NAVIGATE_GAME.
        toChat.putExtra("contact", Parcels.wrap(homeGroup.extractContact(myUserAccount)));
        toChat.putExtra("group", Parcels.wrap(homeGroup.extractGroup(myUserAccount)));
        if (navigationType == OpenChatFromContactsEvent.NAVIGATE_GAME) {
            toChat.putExtra("select game", true);
        }
        startActivity(toChat);
    }

    private void navigateToProfile(String uid) {
        com.evnotec.messenger.persistance.queryModels.ContactUserJoined user = databaseHelper.getContactAsUser(myAccountID, uid);
        // Nothing opens when the uid is not one of the account's contacts.
        if (user != null) {
            Intent toProfile = new Intent(this, ContactProfileActivity.class);
            toProfile.putExtra("profileType", 2);
            toProfile.putExtra("user", Parcels.wrap(user.convertToUserJSON()));
            toProfile.putExtra("contact_cid", user.getCid());
            startActivity(toProfile);
        }
    }

    /**
     * The account's groups with their contacts and game state, each with its last message.
     */
    public List<HomeGroupJoined> getHomeGroupList() {
        List<HomeGroupJoined> homeGroups = databaseHelper.getHomeGroupJoinedList(myAccountID);
        // Each group costs one extra query for its last message, so ten groups take eleven
        // database queries in all.
        for (HomeGroupJoined homeGroup : homeGroups) {
            homeGroup.setLastMessage(databaseHelper.getLastMessageFromGroup(homeGroup.getId()));
        }
        return homeGroups;
    }

    public void navigateToMyProfile() {
        Intent intent = new Intent(this, MyProfileActivity.class);
        intent.putExtra("profileType", 3);
        startActivity(intent);
    }

    public void followTwitter() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twitter_url))));
    }

    /**
     * Sends the language, display language, search hiding, premium status and paid sticker sets in
     * a single socket task. The flag is then cleared, so later calls send nothing until something
     * sets it again.
     */
    public void emitSettings() {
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

    private void loadAds() {

        // Premium users get no banner request at all.
        if(!sharedPreferencesHelper.getIsPremiumUser(myID))
            banner.loadAd(adMobHelper.getAdRequest());

    }


    @Override
    protected boolean isHandlingAContact() {
        return true;
    }

    @Override
    protected void onAdminActionExtra(ContainsUserAdminActionsFragment.AdminAction action, String uid, String name, String reason) {
        // After an admin action, the lists are refreshed so the changed contact's row is updated
        // or removed.
        EventBus.getDefault().post(new RefreshContactsEvent());
    }

    @Override
    protected boolean shouldSetResult(ContainsUserAdminActionsFragment.AdminAction action) {
        return false;
    }

    @Override
    protected Intent getReturnIntent(ContainsUserAdminActionsFragment.AdminAction action) {
        return null;
    }

    @Override
    protected int getResultCode(ContainsUserAdminActionsFragment.AdminAction action) {
        return RESULT_OK;
    }

    @Override
    protected ContainsUserAdminActionsFragment getFragment() {
        // Returns null when the current page has not been instantiated yet or is not a
        // ContainsUserAdminActionsFragment.
        Fragment fragment = pagerAdapter.getRegisteredFragment(homeContainer.getCurrentItem());
        return fragment instanceof ContainsUserAdminActionsFragment ? (ContainsUserAdminActionsFragment) fragment : null;
    }

    /**
     * The home, messages, games and settings pages, in HomeIndex order.
     */
    private class HomePageAdapter extends FragmentPagerAdapter {

        /**
         * One slot for each page, filled in instantiateItem. Its length of 4 is also the page
         * count, and a slot stays null until its page has been instantiated.
         */
        private final Fragment[] fragments = new Fragment[4];

        HomePageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Every position not listed, including HOME_INDEX, gives the home page.
            switch (position) {
                case MESSAGES_INDEX:
                    return new ContactMessagesFragment();
                case CONTACTS_INDEX:
                    return new ContactsGamesFragment();
                case SETTINGS_INDEX:
                    return new SettingsFragment();
                default:
                    return new HomeFragment();
            }
        }

        @Override
        public Object instantiateItem(android.view.ViewGroup container, int position) {
            // super.instantiateItem may return a fragment that the FragmentManager already holds
            // instead of calling getItem. Recording the returned object keeps the array pointing
            // at the fragment that is actually attached.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            return fragment;
        }

        Fragment getRegisteredFragment(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The CONTACTS_INDEX page is titled as games, and the default branch titles the home
            // page.
            switch (position) {
                case MESSAGES_INDEX:
                    return getString(R.string.home_titleMessages);
                case CONTACTS_INDEX:
                    return getString(R.string.home_titleGames);
                case SETTINGS_INDEX:
                    return getString(R.string.home_titleSettings);
                default:
                    return getString(R.string.home_titleHome);
            }
        }
    }
}
