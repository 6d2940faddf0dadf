package com.evnotec.messenger.views.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.evnotec.messenger.ImageContainerFragment;
import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.games.ticTacToe.busEvents.MakeRemoteMoveEvent;
import com.evnotec.messenger.games.ticTacToe.busEvents.TicTacToeMessageEvent;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.Group;
import com.evnotec.messenger.persistance.entities.GroupMember;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.persistance.queryModels.ContactUserJoined;
import com.evnotec.messenger.views.BaseSocketActivity;
import com.evnotec.messenger.views.busEvents.ActivityResultEvent;
import com.evnotec.messenger.views.chat.busEvents.EmoticonEvent;
import com.evnotec.messenger.views.chat.busEvents.ImageUpdateEvent;
import com.evnotec.messenger.views.chat.busEvents.MessageEvent;
import com.evnotec.messenger.views.chat.busEvents.MessageUpdateEvent;
import com.evnotec.messenger.views.chat.busEvents.OpenMessageSwipeGalleryEvent;
import com.evnotec.messenger.views.chat.busEvents.ShouldRefreshMessageListEvent;
import com.evnotec.messenger.views.chat.utils.ImageWrapper;
import com.evnotec.messenger.views.chat.utils.MessageHelper;
import com.evnotec.messenger.views.profile.busEvents.UserEvent;
import com.evnotec.messenger.views.profile.contact.ContactProfileActivity;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

import java.util.List;

import javax.inject.Inject;

/**
 * Chat with one friend: the message page and the tic-tac-toe page of their group. The contact
 * and group come as Parcels "contact" and "group", or are looked up from "contact cid".
 */
public class ChatActivity extends BaseSocketActivity implements EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    public static final String ACTIVITY_NAME = "CHAT_CONTAINER";
    /**
     * Both indexes must match ChatPageAdapter.getItem and the page tag built in onBackPressed.
     */
    public static final int CHAT_INDEX = 0;
    public static final int GAME_INDEX = 1;
    /**
     * Results with this code are handled in onActivityResult and never posted as an
     * ActivityResultEvent.
     */
    private static final int CONTACT_PROFILE_REQUEST = 21;
    private static final String FULL_SCREEN_IMAGE_TAG = "full screen image";

    @Inject
    ContactApi contactApi;

    private Contact contact;
    private Group group;
    private GroupMember memberMe;
    private ContactUserJoined contactUser;
    private MessageHelper messageHelper;
    private ViewPager pager;

    /**
     * Named per contact, as the notification checks expect; it runs before injection, so only a
     * parcelled contact names it.
     */
    @Override
    protected String getActivityName() {
        Bundle extras = getIntent().getExtras();
        Contact parcelled = extras != null && extras.containsKey("contact") ? (Contact) Parcels.unwrap(extras.getParcelable("contact")) : null;
        // For example, a contact uid "abc" gives "CHAT_CONTAINER_abc". Without a parcelled
        // contact, only the prefix and the underscore remain.
        return ACTIVITY_NAME + "_" + (parcelled != null ? parcelled.getUid() : "");
    }

    @Override
    @LayoutRes
    protected int getContentView() {
        return R.layout.chat_activity_container;
    }

    @Override
    protected View getRootView() {
        return findViewById(R.id.main_container);
    }

    @Override
    protected void clearMemoryResources(int level) {
    }

    @Override
    protected void clearUiResources() {
    }

    /**
     * Once a contact is set, later calls keep it. A parcelled contact wins over "contact cid". The
     * group comes from the parcel if present, otherwise from the database.
     */
    private void readContactAndGroup() {
        if (contact != null) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        if (extras.containsKey("contact")) {
            // the friend-joined and request-accepted notifications hand on only the contact
            contact = Parcels.unwrap(extras.getParcelable("contact"));
            group = extras.containsKey("group") ? (Group) Parcels.unwrap(extras.getParcelable("group"))
                    : databaseHelper.getGroupForContactCid(contact.getCid());
        } else if (extras.getString("contact cid") != null) {
            contact = databaseHelper.getContactByCid(extras.getString("contact cid"), myAccountID);
            group = contact == null ? null : databaseHelper.getGroupForContactCid(contact.getCid());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Messenger) getApplication()).getDependencyComponent().inject(this);
        readContactAndGroup();
        // Every later step and every handler below assumes contact and group are set. When
        // onCreate finishes here, onResume does not run, so onResume can rely on contact.
        if (contact == null || group == null) {
            finish();
            return;
        }
        // The group is reloaded by id, so its members come from the stored data, not from the
        // parcelled copy. A group that is no longer stored closes the chat.
        group = databaseHelper.getGroupById(group.getId());
        if (group == null) {
            finish();
            return;
        }
        contactUser = databaseHelper.getContactAsUser(myAccountID, contact.getUid());
        // The loop does not stop at the first match, so if several members match myID, the last
        // one wins.
        for (GroupMember member : group.getMembers()) {
            if (member.getUser() != null && member.getUser().getUid().equals(myID)) {
                memberMe = member;
            }
        }
        if (contactUser == null || memberMe == null) {
            finish();
            return;
        }
        messageHelper = new MessageHelper(this, sharedPreferencesHelper, group, memberMe);
        messageHelper.initMessages();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(contactUser.getDisplayName());
        toolbar.setNavigationIcon(R.drawable.ic_profile_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.inflateMenu(R.menu.menu_chat);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.btn_chat:
                        // pager is assigned further down in onCreate. Menu clicks only arrive
                        // after onCreate has returned.
                        pager.setCurrentItem(CHAT_INDEX);
                        return true;
                    case R.id.btn_game:
                        pager.setCurrentItem(GAME_INDEX);
                        return true;
                    case R.id.btn_viewProfile:
                        openContactProfile();
                        return true;
                    default:
                        return false;
                }
            }
        });

        pager = (ViewPager) findViewById(R.id.chat_container);
        pager.setAdapter(new ChatPageAdapter(getSupportFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                hideSoftKeyboard();
            }
        });
        // Without either extra, the pager stays on page 0, the chat. "select game" wins when both
        // extras are set.
        selectPage(getIntent());
    }

    private void selectPage(Intent intent) {
        if (intent.getBooleanExtra("select game", false)) {
            pager.setCurrentItem(GAME_INDEX);
        } else if (intent.getBooleanExtra("select chat", false)) {
            pager.setCurrentItem(CHAT_INDEX);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // pager is null when onCreate finished early.
        if (pager != null) {
            selectPage(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sharedPreferencesHelper.storeCurrentTalkingContact(contact.getUid());
        notificationBuilder.clearNotificationForContact(contact.getUid());
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause. messageHelper is null when onCreate finished early.
        sharedPreferencesHelper.storeCurrentTalkingContact(null);
        if (messageHelper != null) {
            messageHelper.storeLastSeenMessageTime();
        }
        super.onPause();
    }

    /**
     * Back from the game page returns to the chat page, and on the chat page it first closes an
     * open emoji or sticker panel; a full-screen picture or the chat itself closes as before.
     */
    @Override
    public void onBackPressed() {
        // While a full-screen picture is on the back stack, super.onBackPressed pops it first.
        if (pager != null && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (pager.getCurrentItem() == GAME_INDEX) {
                pager.setCurrentItem(CHAT_INDEX, true);
                return;
            }
            // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". The
            // lookup is null if the chat page has not been created yet.
            Fragment page = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.chat_container + ":" + CHAT_INDEX);
            if (page instanceof ChatFragment && ((ChatFragment) page).isEmoticonVisible()) {
                ((ChatFragment) page).onBackPressed();
                return;
            }
        }
        super.onBackPressed();
    }

    private void openContactProfile() {
        Intent intent = new Intent(this, ContactProfileActivity.class);
        intent.putExtra("profileType", 2);
        intent.putExtra(ContactProfileActivity.CONTACT_CID_ARGS, contact.getCid());
        intent.putExtra("user", Parcels.wrap(contactUser.convertToUserJSON()));
        startActivityForResult(intent, CONTACT_PROFILE_REQUEST);
    }

    /**
     * The contact profile answers with the page to show, or with a report or delete, after which
     * the chat closes. Other results go to the chat page as a sticky ActivityResultEvent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CONTACT_PROFILE_REQUEST) {
            if (resultCode == RESULT_OK && data != null) {
                // A missing "eventType" reads as TYPE_NONE, which leads to a page selection.
                int eventType = data.getIntExtra("eventType", UserEvent.TYPE_NONE);
                if (eventType == UserEvent.TYPE_REPORTED_USER || eventType == UserEvent.TYPE_DELETE_CONTACT) {
                    finish();
                } else {
                    selectPage(data);
                }
            }
            return;
        }
        // Posted sticky, so a subscriber that registers later still receives the last result.
        EventBus.getDefault().postSticky(new ActivityResultEvent(requestCode, resultCode == RESULT_OK, data != null ? data.getData() : null));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(MessageEvent event) {
        Message message = event.getMessage();
        // Messages of other groups are ignored. A message without a group id never matches.
        if (message.getGroupId() != null && message.getGroupId() == group.getId()) {
            messageHelper.appendMessage(message);
            EventBus.getDefault().post(new ShouldRefreshMessageListEvent(ShouldRefreshMessageListEvent.EVENT_APPEND, null));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageUpdate(MessageUpdateEvent event) {
        if (event.getGroupId() == group.getId()) {
            Integer position = messageHelper.updateMessage(event.getMessage());
            EventBus.getDefault().post(new ShouldRefreshMessageListEvent(ShouldRefreshMessageListEvent.EVENT_REFRESH_AT_GIVEN_POSITION, position));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleImageUpdate(ImageUpdateEvent event) {
        EventBus.getDefault().post(new ShouldRefreshMessageListEvent(ShouldRefreshMessageListEvent.EVENT_OTHER, null));
    }

    /**
     * Moves of this group's game are handed to the board, which takes them as a sticky event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGameMessage(TicTacToeMessageEvent event) {
        // Random games and states without a group id are ignored.
        if (!event.getGameMessage().isRandom() && event.getGameMessage().getGameState().getGroupId() != null
                && event.getGameMessage().getGameState().getGroupId() == group.getId()) {
            EventBus.getDefault().postSticky(new MakeRemoteMoveEvent(event.getGameMessage()));
        }
    }

    /**
     * Shows the chat's pictures over the whole screen, starting at the tapped one; back closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openPicture(OpenMessageSwipeGalleryEvent event) {
        List<ImageWrapper> images = messageHelper.getImageWrappers();
        String[] paths = new String[images.size()];
        // Stays -1 when no picture has the tapped mid. Then nothing opens.
        int position = -1;
        for (int i = 0; i < images.size(); i++) {
            paths[i] = images.get(i).getPath();
            if (images.get(i).getMid().equals(event.getMid())) {
                position = i;
            }
        }
        if (position < 0) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putStringArray(ImageContainerFragment.IMAGE_PATHS, paths);
        arguments.putInt(ImageContainerFragment.POSITION, position);
        ImageContainerFragment fragment = new ImageContainerFragment();
        fragment.setArguments(arguments);
        // Added over the whole content with a back stack entry. onBackPressed then leaves it to
        // super, which pops it.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, FULL_SCREEN_IMAGE_TAG)
                .addToBackStack(FULL_SCREEN_IMAGE_TAG)
                .commit();
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EventBus.getDefault().post(new EmoticonEvent(emojicon));
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // A null emojicon stands for backspace.
        EventBus.getDefault().post(new EmoticonEvent(null));
    }

    public GroupMember getMemberMe() {
        return memberMe;
    }

    public MessageHelper getMessageHelper() {
        return messageHelper;
    }

    public ContactUserJoined getContactUser() {
        return contactUser;
    }

    public Group getGroup() {
        return group;
    }

    public List<Message> getMessages() {
        return messageHelper.getMessages();
    }

    /**
     * The chat page and the game page.
     */
    private class ChatPageAdapter extends FragmentPagerAdapter {

        ChatPageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no page with that position's tag exists
            // yet.
            return position == GAME_INDEX ? TicTacToeNormalFragment.newInstance() : new ChatFragment();
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of index constants, CHAT_INDEX and GAME_INDEX.
            return 2;
        }
    }
}
