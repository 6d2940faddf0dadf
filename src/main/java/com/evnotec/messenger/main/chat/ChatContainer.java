/*
 * Hosts one conversation as a three-page ViewPager (profile at 0, chat at 1, game at 2) and owns
 * the message list that the chat page shows. onCreate loads the contact, the chatroom and both
 * members from the database and finishes the activity if any is missing, then builds the list, the
 * toolbar and the pager. Methods marked @Subscribe then add incoming messages, apply status and
 * image updates and route game moves to the page on screen. The list always keeps a null header at
 * index 0 and a null footer at the end, and the contact's messages are moved into server-time
 * order. A rewarded video ad unlocks a sticker set and sends the new settings over the socket.
 */
package com.evnotec.messenger.main.chat;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evnotec.messenger.OpenSwipeGalleryEvent;
import com.evnotec.messenger.R;
import com.evnotec.messenger.main.ActivityResultEvent;
import com.evnotec.messenger.main.BaseFragment;
import com.evnotec.messenger.main.CanStoreProfileFragment;
import com.evnotec.messenger.main.ReportDialog;
import com.evnotec.messenger.main.SocketActivity;
import com.evnotec.messenger.main.UserReportedEvent;
import com.evnotec.messenger.main.chat.busEvents.BuyStickersEvent;
import com.evnotec.messenger.main.chat.busEvents.ContactProfileActionEvent;
import com.evnotec.messenger.main.chat.busEvents.EmoticonEvent;
import com.evnotec.messenger.main.chat.busEvents.ImageUpdateEvent;
import com.evnotec.messenger.main.chat.busEvents.LoadedFromHistoryEvent;
import com.evnotec.messenger.main.chat.busEvents.MessageEvent;
import com.evnotec.messenger.main.chat.busEvents.MessageUpdateEvent;
import com.evnotec.messenger.main.chat.busEvents.OpenStickersEvent;
import com.evnotec.messenger.main.chat.busEvents.VideoRewardEvent;
import com.evnotec.messenger.main.games.GameContainer;
import com.evnotec.messenger.main.games.GameOpponent;
import com.evnotec.messenger.main.games.GameProperties;
import com.evnotec.messenger.main.games.busEvents.GameMessageEvent;
import com.evnotec.messenger.main.games.ticTacToe.TicTacToeGameMessage;
import com.evnotec.messenger.main.home.HomeContainer;
import com.evnotec.messenger.persistance.entities.Chatroom;
import com.evnotec.messenger.persistance.entities.ChatroomMember;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.persistance.entities.UserProfile;
import com.evnotec.messenger.rest.JSON.User;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.busEvents.ChatroomArrivedEvent;
import com.evnotec.messenger.sockets.busEvents.ContactStatusEvent;
import com.evnotec.messenger.sockets.busEvents.UserProfileReceivedEvent;
import com.evnotec.messenger.sockets.socketTasks.DeleteContactTask;
import com.evnotec.messenger.sockets.socketTasks.SendMessageUpdateTask;
import com.evnotec.messenger.sockets.socketTasks.SendSettingsTask;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.GameHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.joshdholtz.sentry.Sentry;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ChatContainer works as a container for the profile, chat and game pages of a conversation, so that user can swipe between them.
 */
public class ChatContainer extends SocketActivity implements GameContainer, CanStoreProfileFragment, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, RewardedVideoAdListener {
    //---------------------------------------------------------------
    //Constants
    public static final String ACTIVITY_NAME = "CHAT_CONTAINER";
    /**
     * Category passed to trackEvent for each analytics event raised from this screen.
     */
    public static final String CHAT_CATEGORY = "chatActivity";
    /**
     * Page size for history: appendHistory asks for this many older messages, and initMessages
     * falls back to the last this-many messages.
     */
    private static final int LOAD_FROM_HISTORY = 60;
    public static final int SELECT_PHOTO = 100;
    /**
     * If fewer unseen messages than this come back, initMessages loads the last LOAD_FROM_HISTORY
     * messages instead. For example, 5 unseen messages give way to the last 60.
     */
    private static final int INITIAL_MESSAGE_LOAD = 60;

    //---------------------------------------------------------------

    //---------------------------------------------------------------
    //Layout
    @Bind(R.id.chat_container)
    protected ViewPager container;
    @Bind(R.id.toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.main_container)
    RelativeLayout rl_mainContainer;
    @Bind(R.id.tv_profileName)
    protected TextView tv_displayName;
    private PageAdapter pageAdapter;
    private boolean shouldColorToolbar; //if set to true, toolbar was hidden on the profile page and has to be shown and colored again

    /**
     * Kept so a new report, or a UserReportedEvent, can dismiss the dialog that is already open.
     */
    private ReportDialog reportDialog;
    /**
     * Kept so opening the delete confirmation again first dismisses the earlier one.
     */
    private AlertDialog deleteContact;
    //---------------------------------------------------------------

    //---------------------------------------------------------------
    //essential data
    private Contact contact;
    /**
     * Set from the intent and then used as the key for the chat and game flags in shared
     * preferences. handleMessage, setChatroomAndGetMessages and waitForChatroom fill it only while
     * it is empty.
     */
    private String chatroomID;
    private String contactUid;
    private GameProperties gameProperties;
    /**
     * Holds the displayed messages oldest first, with null at index 0 and at the last index. Every
     * insert goes after index 0 or before the footer.
     */
    List<Message> messages;
    private Chatroom chatroom;
    private ChatroomMember memberMe;
    private ChatroomMember memberContact;
    private UserProfile contactProfile;
    //---------------------------------------------------------------


    //---------------------------------------------------------------
    //game
    private GameOpponent opponent;
    private GameOpponent me;
    //---------------------------------------------------------------

    //---------------------------------------------------------------
    //monitoring
    private boolean deletedContact;
    /**
     * Comma-separated decoration of the contact. onBackPressed strips the BOLD entries, and
     * setLastMsg may replace it.
     */
    private String decoration;
    private Date lastAnyMsgTime;
    /**
     * Local time of the newest contact message handled here. onPause persists it, and initMessages
     * and onResume use it to ask for unseen messages.
     */
    private Date lastContactMsgTime;
    private String lastMsgText;
    /**
     * Number of real messages after initMessages. onBackPressed compares it with the list size to
     * tell whether anything new arrived.
     */
    private int startingSize;
    //---------------------------------------------------------------

    //---------------------------------------------------------------
    //rest params
    private String uri; // our rest url
    //---------------------------------------------------------------

    //---------------------------------------------------------------
    //fields

    private int currentIndex; //index of page we are on
    /**
     * Maps an outgoing message id to its index in messages. handleMessageUpdate uses that index
     * directly, so an entry has to match the message's current position.
     */
    HashMap<String, Integer> outgoing_index_map;
    private boolean isCreateRun;

    private RewardedVideoAd rewardVideo;
    /**
     * Sticker set title from the last BuyStickersEvent. onRewarded stores it as paid and then
     * resets it to "".
     */
    private String unlockStickerSetTitle;
    /**
     * True from loadAd until the ad loads, fails or sends the user out of the app. It lets a
     * purchase tap wait for the running load instead of starting another.
     */
    private boolean isVideoLoading;
    /**
     * Set when the user asked for the video while it was still loading, so onRewardedVideoAdLoaded
     * shows it at once.
     */
    private boolean wasLoadingDialogOpened;
    private ProgressDialog loadingDialog;
    /**
     * Posts the 5-second auto-dismiss of loadingDialog. Its callbacks are dropped on load, on
     * failure, on leaving the app and in onPause.
     */
    private Handler loadingDialogHandler;
    /**
     * Counts load retries, so onRewardedVideoAdFailedToLoad retries once before showing a message.
     */
    private int num_video_load_retries;

    //---------------------------------------------------------------

    @Override
    public void setActivityName() {
        // Gives a name per contact: a contactUid of "u42" yields "CHAT_CONTAINER_u42".
        activityName = ACTIVITY_NAME + "_" + contactUid;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        isCreateRun = true; //tells onResume that it runs right after onCreate

        setContentView(R.layout.chat_activity_container);
        ButterKnife.bind(this);
        uri = appUtils.getDomain();
        // Starts as "" so the isEmpty checks elsewhere work even before a chatroom is known.
        chatroomID = "";

        Bundle extras = getIntent().getExtras();
        // Both ids must be present and non-empty; if not, the activity finishes at once.
        if (extras != null && validateIntentExtras(extras)) {
            chatroomID = extras.getString("chatroomID");
            contactUid = extras.getString("contactUid");

            //use these params to get the remaining ones
            contact = databaseHelper.getContactByUid(contactUid, myID);
            // Each failed lookup finishes the activity and returns, so no later step runs with a
            // null contact, chatroom or member.
            if (contact == null) {
                finish();
                return;
            }

            // May be null; initTicTacToeParameters then creates and saves a profile for the
            // contact.
            contactProfile = databaseHelper.getUserProfileById(contact.asProfileMember());

            //now, use other params to get Chatroom and respective members
            chatroom = databaseHelper.getChatroomById(chatroomID);
            if (chatroom == null) {
                finish();
                return;
            }

            memberMe = databaseHelper.getChatroomMember(myAccount, chatroomID, myAccount.getUid());
            if (memberMe == null) {
                finish();
                return;
            }

            memberContact = databaseHelper.getChatroomMember(contact, chatroomID, myAccount.getUid());

            if (memberContact == null) {
                finish();
                return;
            }
            // Order matters: the game setup needs contact and contactProfile, the toolbar needs
            // the contact name, and initMessages needs chatroom and memberMe. All of this happens
            // before the adapter is created so its pages find the data ready.
            initTicTacToeParameters();
            initToolbar();
            initMessages();

            // A limit of 2 with three pages keeps every page attached from any position. That lets
            // getRegisteredFragment(1) reach the chat page while another page is on screen.
            container.setOffscreenPageLimit(2);
            pageAdapter = new PageAdapter(getSupportFragmentManager(), this);
            container.setAdapter(pageAdapter);
            container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // currentIndex is read by the scroll-state listener below and by
                    // handleGameMessage to decide where a game move goes.
                    currentIndex = position;
                    switch (position) {
                        case 0: {
                            /** PROFILE FRAGMENT **/
                            setProfileFragment();
                            break;
                        }
                        case 1: {
                            /** CHAT FRAGMENT **/
                            setChatFragment();
                            break;
                        }
                        case 2: {
                            /** GAME FRAGMENT **/
                            setGameFragment();
                            break;
                        }
                        default: {
                            /** WILDCARD -> send to chat **/
                            setChatFragment();
                            break;
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                    // Orientation is decided only once the pager settles. The chat page may rotate
                    // with the sensor; profile and game are locked to portrait.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        if (currentIndex == 1) {
                            /** NOT SCROLLING, AND PLANNED TO STAY ON CHAT PAGE -> ALLOW AUTO ROTATION **/
                            ChatContainer.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        } else {
                            /** NOT SCROLLING, BUT PLANNED TO STAY ON PROFILE OR GAME PAGE -> STAY PORTRAIT **/
                            ChatContainer.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        /** DRAGGING -> NOT DETERMINED YET **/
                        hideSoftKeyboard();
                    }
                    //ignore - settling
                }
            });

            // The ad object must exist before loading; loadRewardVideo also returns early if it is
            // null or ads are disabled.
            initRewardVideo();
            loadRewardVideo();

            // Intent flags pick the first page: "select game" wins over "select profile", and the
            // chat page is the default.
            if (extras.getBoolean("select game")) {
                //OPEN TicTacToe fragment
                setGameFragment();
            } else if (extras.getBoolean("select profile")) {
                setProfileFragment();
            } else {
                setChatFragment();
            }
        } else {
            finish();
        }
    }


    private boolean validateIntentExtras(Bundle extras) {
        // getString with a "" default turns a missing key into an empty string, so one isEmpty
        // test covers both absent and empty ids.
        return !extras.getString("chatroomID", "").isEmpty() && !extras.getString("contactUid", "").isEmpty();
    }


    private void initTicTacToeParameters() {
        // The chatroom id is already validated as non-empty here. waitForChatroom can set it again
        // on gameProperties later.
        gameProperties = new GameProperties(GameHelper.getGameID("tic tac toe"), chatroomID, false);

        //get user name and profile data so we can pass it to GameOpponent
        if (contactProfile == null) {
            // The contact's profile is created and saved when absent, so convertToProfile below
            // and later getContactProfile calls always have an object.
            contactProfile = new UserProfile(contact.asProfileMember());
            contactProfile.save();
        }

        UserProfile myProfile = databaseHelper.getUserProfileById(myAccount.asProfileMember());
        if (myProfile == null) {
            // Our own missing profile is only built in memory for the GameOpponent; it is not
            // saved.
            myProfile = new UserProfile(myAccount.asProfileMember());
        }

        opponent = new GameOpponent(contactUid, contactProfile.convertToProfile(contact.getDisplayName()));
        me = new GameOpponent(myID, myProfile.convertToProfile(myAccount.getDisplayName()));
    }

    /**
     * Initialize our toolbar and give it required menu options
     * Should be called from onCreate
     */
    private void initToolbar() {
        // The navigation arrow goes through onBackPressed, so it follows the same page-returning
        // rules as the hardware back key.
        toolbar.setNavigationIcon(R.drawable.ic_profile_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setTitle(contact.getDisplayName());

        toolbar.inflateMenu(R.menu.menu_chat);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The page is resolved once, before the switch, so the tracking and delete
                // branches use the page that was on screen at click time.
                Fragment currentFragment = getCurrentFragment();

                switch (item.getItemId()) {
                    case R.id.btn_game: {
                        //switch to game fragment
                        setGameFragment();
                        break;
                    }
                    case R.id.btn_chat: {
                        //switch to chat fragment
                        setChatFragment();
                        break;
                    }
                    case R.id.btn_searchUsers: {
                        //send to search fragment
                        if (currentFragment instanceof BaseFragment) {
                            ((BaseFragment) currentFragment).trackEvent(CHAT_CATEGORY, "searchClick", "chatMenuButton");
                        }
                        navigateToSearch();
                        break;
                    }
                    case R.id.btn_viewProfile: {
                        //switch to profile fragment
                        if (currentFragment instanceof BaseFragment) {
                            ((BaseFragment) currentFragment).trackEvent(CHAT_CATEGORY, "otherProfileViewClick", "chatMenuButton");
                        }
                        setProfileFragment();
                        break;
                    }
                    case R.id.btn_reportContact: {
                        reportContact();
                        break;
                    }
                    case R.id.btn_deleteContact: {
                        // Deletion is offered only from a BaseFragment page, because the confirm
                        // button tracks the event on that fragment.
                        if (currentFragment instanceof BaseFragment) {
                            deleteContact((BaseFragment) currentFragment);
                        }
                        break;
                    }
                }
                // Returns false, so the click is not reported as consumed.
                return false;
            }
        });


    }

    /**
     * Loads the initial messages, marks the contact's unseen ones as seen
     * and surrounds the list with a null header and footer
     */
    private void initMessages() {
        // getFromLastSeenMessage returns messages newest first. updateUnseen marks the contact's
        // ones as seen and moves lastContactMsgTime while the list is still in that order.
        lastContactMsgTime = sharedPreferencesHelper.getLastSeenMsgTimeForChatroom(myID, chatroomID);
        if (lastContactMsgTime != null) { //if we have lastContactMsgTime, use it
            messages = chatroom.getFromLastSeenMessage(memberMe, lastContactMsgTime);
            updateUnseen(messages, false);
            // Messages already marked seen stay marked when the list is replaced by the last
            // LOAD_FROM_HISTORY messages. If 60 or more are unseen, the whole unseen list is kept.
            if (messages.size() < INITIAL_MESSAGE_LOAD) {
                messages = chatroom.getLastMessages(LOAD_FROM_HISTORY);
            }

        } else { //if its null - either new conversation or nothing has been received yet
            messages = chatroom.getMessages();
            updateUnseen(messages, false);
        }

        outgoing_index_map = new HashMap<>(); //this will be used for setting message status - received,processed,sent,delivered,seen

        if (messages != null)
            Collections.reverse(messages); //collection needs to be reversed because they come off db newest first (down -> up)
        // Counts only real messages. For example, 60 loaded messages give startingSize 60 and a
        // list size of 62 once header and footer are added.
        startingSize = messages.size();
        messages.add(0, null);
        messages.add(messages.size(), null); //header and footer of messages need to always be null
        // Runs after header and footer are in place, because repositionMessages scans between
        // them.
        repositionMessages();
    }


    private void hideSoftKeyboard() {
        // Only a focused view has a window token to close the keyboard with; with no focus nothing
        // is done.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    public void onResume() {
        // Records the contact being talked to; onPause stores "" again.
        sharedPreferencesHelper.storeCurrentTalkingContact(contact.getUid());
        super.onResume();
        // Resume the RewardedVideoAd.
        if (rewardVideo != null) {
            rewardVideo.resume(this);
        }

        if (contact != null)
            notificationHelper.clearNotificationForContact(contact.getUid());

        // A ChatroomArrivedEvent may have been posted sticky while this activity was not running.
        // It is handled here and then removed so it is processed only once.
        ChatroomArrivedEvent event = EventBus.getDefault().getStickyEvent(ChatroomArrivedEvent.class);
        if (event != null) {
            setChatroomAndGetMessages(event);
            EventBus.getDefault().removeStickyEvent(event);
        }

        // Skipped on the resume that directly follows onCreate, which has just loaded the list.
        // Later resumes fetch messages newer than lastContactMsgTime, reverse them to oldest
        // first, mark them seen and add the ones not already in the list before the footer.
        if (!isCreateRun) {
            if (contact != null) {
                List<Message> newUnseen = chatroom.getFromLastSeenMessage(memberMe, lastContactMsgTime);

                Collections.reverse(newUnseen); //came in reverse order, need to be reversed
                updateUnseen(newUnseen, true);  //if have new messages, add them to our list and update unseen ones
                if (newUnseen.size() > 0)
                    repositionMessages();
            }
        }

        // Restores the active toolbar icons from the per-chatroom flags. A hidden item is skipped
        // because the profile page reads the same flags itself.
        if (sharedPreferencesHelper.getChatroomGameActive(chatroomID)) {
            MenuItem gameItem = toolbar.getMenu().findItem(R.id.btn_game);
            if (gameItem.isVisible()) //if true, then we could set active icon, if not, means we are ChatProfileFragment and its gonna know we have activity in GameFragment through SharedPreferences
                gameItem.setIcon(R.drawable.ic_toolbar_controller_active);
        }

        if (sharedPreferencesHelper.getChatroomChatActive(chatroomID)) {
            MenuItem chatItem = toolbar.getMenu().findItem(R.id.btn_chat);
            if (chatItem.isVisible()) //if true, then we could set active icon, if not, means we are ChatProfileFragment and its gonna know we have activity in chat through SharedPreferences
                chatItem.setIcon(R.drawable.ic_toolbar_chat_active);
        }

        // Cleared last so every later resume takes the refresh path above.
        isCreateRun = false;
    }

    /**
     * method for loading more messages into chat
     * as long as there are more messages we will gladly take them
     */
    public void appendHistory() {

        // Requires at least one real message, because index 1 must hold the oldest loaded message
        // rather than the footer.
        Date firstLocalTime = messages.get(1).getLocalTime(); //position 0 is occupied by null
        // Asks for up to LOAD_FROM_HISTORY messages older than that one. They come newest first
        // and are reversed so they can be inserted after the header in order.
        List<Message> history = chatroom.getMessagesFrom(firstLocalTime, LOAD_FROM_HISTORY);
        Collections.reverse(history);

        messages.addAll(1, history);

        // The event carries how many rows were inserted so the chat page can shift its scroll by
        // that amount.
        EventBus.getDefault().post(new LoadedFromHistoryEvent(history.size())); //post it so we can adjust scroll after messages have been added to list

        // addAll already copied the references, so clearing this list leaves messages unchanged.
        history.clear();
    }

    /**
     * Method that looks for misplaced messages and then puts them in order by server time
     */
    public void repositionMessages() {
        // messages.size() - 1 IS THE END - check before all FOOTER
        //check for each
        for (int i = messages.size() - 2; i > 0; i--) { //we dont check messages[0] because that is the null HEADER
            Message m = messages.get(i);
            positionMessage(m, i);
        }
    }

    /**
     * Extracted method responsible for positioning single message (it used to all be inside repositionMessages)
     *
     * @param m     -> message to be positioned
     * @param index -> our start index
     */
    public void positionMessage(Message m, int index) {
        // Messages we sent, and messages without a sender, keep their place.
        if (m.getSender() == null || m.getSender().getUid().equals(myID))
            return; //only the contact's messages get repositioned

        int newIndex = index;
        boolean canBeHistory = true;
        // Scans toward the header. newIndex ends at the lowest index whose server time is later
        // than m's. The scan stops at the first message with an earlier time; equal times change
        // nothing.
        for (int i = index; i > 0; i--) {
            Message message = messages.get(i);
            // One missing server time anywhere on the path cancels the whole move.
            if (message.getServerTime() == null || m.getServerTime() == null)
                return; //no server times, no repositioning!
            // Example: [null, A(10), B(30), C(20), null] with m = C at index 3. At i=3 the times
            // are equal; at i=2 B is later, so newIndex=2; at i=1 A is earlier, so the scan stops
            // and C moves to index 2.
            if (m.getServerTime().before(message.getServerTime())) {
                newIndex = i;
            } else if (m.getServerTime().after(message.getServerTime())) {
                canBeHistory = false;
                break;
            }
        }
        // Reaching the header without finding an earlier message means every loaded message is
        // later than m. Older pages are then loaded and scanned until an earlier message turns up
        // or nothing more loads.
        if (canBeHistory) {
            //keep loading history until an older message is found or there is nothing more to load
            while (canBeHistory) {
                int oldSize = messages.size();
                appendHistory(); //load new
                int newSize = messages.size();
                if (newSize > oldSize) { //append successful
                    // appendHistory inserts after the header, so both indices shift by the number
                    // of rows added and still point at the same messages.
                    newIndex += (newSize - oldSize);
                    index += (newSize - oldSize);
                    for (int i = newIndex; i > 0; i--) {
                        Message message = messages.get(i);
                        // The rescan skips our own messages, whose server times do not bound the
                        // contact's message.
                        if (message.getSender().getUid().equals(myID))
                            continue;
                        if (message.getServerTime() == null || m.getServerTime() == null)
                            return; //no server times, no repositioning!
                        if (m.getServerTime().before(message.getServerTime())) {
                            newIndex = i;
                        } else if (m.getServerTime().after(message.getServerTime())) {
                            canBeHistory = false;
                            break;
                        }
                    }
                } else { //append not successful
                    break;
                }
            }
        }

        // newIndex is below index, so removing at index first does not shift newIndex.
        if (newIndex < index) { //swap places -> but still keep local time, so UI looks straight
            messages.remove(index);
            messages.add(newIndex, m);

            // After the insert, newIndex + 1 holds the message that used to be at newIndex.
            long afterTime = messages.get(newIndex + 1).getLocalTime().getTime(); //newIndex + 1 cus ArrayList has already done .add
            if (newIndex > 1) {
                //place it somewhere inbetween, so it doesn't deviate much from actual local time
                //and never matches any other message local time exactly
                long prevTime = messages.get(newIndex - 1).getLocalTime().getTime();
                // Takes the midpoint of the two neighbours' local times. Previous 1000 ms and next
                // 1100 ms give delta 50, so m gets 1050 ms.
                long delta = (afterTime - prevTime) / 2;
                m.setLocalTime(new Date(prevTime + delta));
            } else {
                //we are at the beginning of list, so we have afterTime but not before
                m.setLocalTime(new Date(afterTime - 20));
            }
            // Saves the new local time so reloads from the database keep the order.
            m.update();
        }
    }


    @Override
    public void onPause() {
        // Clears the talking-contact value that onResume set.
        sharedPreferencesHelper.storeCurrentTalkingContact("");
        super.onPause();

        // Dismisses the loading dialog and drops its pending 5-second dismiss, so nothing fires
        // after the activity is paused.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (loadingDialogHandler != null)
            loadingDialogHandler.removeCallbacksAndMessages(null);

        // Pause the RewardedVideoAd.
        if (rewardVideo != null) {
            rewardVideo.pause(this);
        }

        // Persists the newest handled contact message time, which initMessages reads the next time
        // this chat opens.
        sharedPreferencesHelper.storeLastSeenMsgTimeForChatroom(myID, chatroomID, lastContactMsgTime);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        try {
            // A cancelled result posts nothing, so no page receives an event.
            if (resultCode == RESULT_CANCELED) { //activity was canceled probably, maybe user pressed back button
                //Just break
            } else {
                if (resultCode == RESULT_OK) {
                    Uri path;
                    if (returnedIntent != null) {
                        path = returnedIntent.getData(); //This is the path for the selected image
                    } else {
                        path = null; //If we for some reason didn't get the data

                    }

                    //Now we have data about the result and URI, broadcast it so we get results on the Fragment
                    EventBus.getDefault().postSticky(new ActivityResultEvent(requestCode, true, path));

                } else {
                    // Any other result code posts a non-sticky failure event with no path.
                    EventBus.getDefault().post(new ActivityResultEvent(requestCode, false, null));
                }
            }

        } catch (Exception e) {
            // Any exception while posting is printed and swallowed.
            e.printStackTrace();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            // From the game or profile page, back returns to the chat page instead of leaving.
            if (currentFragment instanceof TicTacToeFragment_normal || currentFragment instanceof ChatProfileFragment) {
                container.setCurrentItem(1, true);
                return;

            } else if (currentFragment instanceof ChatFragment) {
                // On the chat page, an open emoticon panel is closed first; only the next back
                // leaves.
                if (((ChatFragment) currentFragment).isEmoticonVisible()) {
                    ((ChatFragment) currentFragment).onBackPressed();
                    return;
                }
            }
        }

        contact = databaseHelper.getContactByUid(contactUid, myID); //get new Contact from db so we dont overwrite it with data from the old one
        if (!deletedContact && contact != null) {
            //remove the BOLD decoration
            decoration = contact.getDecoration();
            // Removes every comma-separated entry that contains BOLD and trims the rest. "BOLD,
            // BLUE" splits into "BOLD" and " BLUE", the first is dropped, and the result is
            // "BLUE".
            if (decoration != null && decoration.contains("BOLD")) {
                String[] decorations = decoration.split(",");
                decoration = "";
                for (int i = 0; i < decorations.length; i++) {
                    if (!decorations[i].contains("BOLD"))
                        decoration += i == decorations.length - 1 ? decorations[i].trim() : decorations[i].trim() + ",";
                }
            }

            if (messages.size() > startingSize + 2) { //+2 cus we both have null in the start and end, if at least one message, we have startingSize +1

                // size - 2 is the last real message, just before the footer.
                Message lastSeenMessage = messages.get(messages.size() - 2);
                // setLastMsg also resets decoration to "" for text or to "BLUE" for images and
                // stickers. That value then overwrites the stripped one at setDecoration below.
                setLastMsg(lastSeenMessage);
                contact.setLastMsg(lastMsgText);
                contact.setLastSeen(lastAnyMsgTime);
                contact.setLastMsgTime(lastAnyMsgTime);
            }
            contact.setDecoration(decoration);

            contact.update();
        }
        // The superclass handles the actual back navigation once the contact is saved.
        super.onBackPressed();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rewardVideo != null) {
            // Releases the rewarded video ad with the activity.
            rewardVideo.destroy(this);
        }
    }

    private void setChatroomAndGetMessages(ChatroomArrivedEvent event) {
        //but what if we got one from different contact? Then just return!
        if (contact == null || !contact.asChatroomMember().equals(event.getContact().asChatroomMember()))
            return;

        //only needed while we don't have a chatroom yet
        if (chatroomID != null && !chatroomID.isEmpty())
            return;

        chatroomID = event.getChatroomID();

        List<Message> history = chatroom.getMessages();
        if (history != null && history.size() > 0) {
            // Reversed to oldest first and marked seen without inserting, then added right after
            // the header.
            Collections.reverse(history);
            updateUnseen(history, false); //update unseen statuses - false means they are not added to displayed list here
            messages.addAll(1, history); //insert at the beginning
            history.clear();
            Fragment fragment = pageAdapter.getRegisteredFragment(container.getCurrentItem());
            // The chat page is refreshed only when it is the page on screen.
            if (fragment != null && fragment instanceof ChatFragment) {
                ((ChatFragment) fragment).updateList();
                pageAdapter.notifyDataSetChanged();
            }
        }
    }

    /***********************************************************
     * EVENTBUS SUBSCRIPTIONS
     ************************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChatroomArrived(ChatroomArrivedEvent event) {
        // Live events take the same path as the sticky one consumed in onResume.
        setChatroomAndGetMessages(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleContactStatus(ContactStatusEvent event) {
        if (contact != null) {
            // Only status changes for this contact are kept; the status is set on the in-memory
            // contact.
            if (event.getContactID().equals(contact.getUid())) {
                contact.setOnlineStatus(event.getStatus());
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(MessageEvent event) {
        Message message = event.getMessage();
        // Inserting at size - 1 puts the message just before the footer, so it sits at size - 2.
        // positionMessage can then move it earlier by server time.
        messages.add(messages.size() - 1, message); //will insert into LAST SLOT (but there have to be null in there!)
        positionMessage(message, messages.size() - 2);

        // Takes this message's local time; onPause persists it as the last-seen time.
        lastContactMsgTime = message.getLocalTime();
        if (chatroomID == null || chatroomID.isEmpty()) {
            chatroomID = message.getChatroomId(); //IT SHOULD happen only in case of first ever conversation with a contact
        }

        // Index 1 is the chat page. It is told about the new row even when off screen, since all
        // three pages stay attached.
        ChatFragment chatFragment = (ChatFragment) pageAdapter.getRegisteredFragment(1);
        if (chatFragment != null) {
            chatFragment.addMessage();
        }

        // Off the chat page, the message is flagged as unread chat activity for this chatroom. The
        // marker goes on the profile page's own icon or on the toolbar chat button.
        if (container.getCurrentItem() != 1) {
            sharedPreferencesHelper.storeChatroomChatActive(chatroomID, true);

            Fragment fragment = pageAdapter.getRegisteredFragment(container.getCurrentItem());
            //check to see if other fragments are visible, if so, set their icon ActiveChat
            if (fragment != null) {
                if (fragment instanceof ChatProfileFragment) {
                    ((ChatProfileFragment) fragment).setChatIconActive(true);
                } else {
                    MenuItem chatItem = toolbar.getMenu().findItem(R.id.btn_chat);
                    chatItem.setIcon(R.drawable.ic_toolbar_chat_active);
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleImageUpdate(ImageUpdateEvent event) {

        Message message = new Message();
        message.setMid(event.getMid());
        // indexOf compares with equals, so this finds the list entry equal to a Message that
        // carries only the event's mid.
        Integer index = messages.indexOf(message);

        if (index != -1) {
            message = messages.get(index);
            // Only JPG and PNG messages take the new image path as their text; other types are
            // left alone.
            if (message != null &&
                    (message.getType() == Message.Type.JPG || message.getType() == Message.Type.PNG))
            {
                message.setText(event.getImagePath());
                ChatFragment chatFragment = (ChatFragment) pageAdapter.getRegisteredFragment(1);
                if (chatFragment != null) {
                    chatFragment.updateList();
                }
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageUpdate(MessageUpdateEvent event) {
        // Only ids in outgoing_index_map are updated; unknown ids are ignored.
        Integer index = outgoing_index_map.get(event.getMessageId());
        if (index != null) {
            Message message = messages.get(index);
            int status = message.getStatus().getId();
            // Status ids only go up, so a late update cannot move a message back, for example from
            // seen to delivered.
            if (event.getStatus().getId() > status)
                message.setStatus(event.getStatus());

            // The first server time received is kept; later events do not overwrite it.
            if (message.getServerTime() == null)
                message.setServerTime(event.getTimestamp());

            ChatFragment chatFragment = (ChatFragment) pageAdapter.getRegisteredFragment(1);
            if (chatFragment != null) {
                chatFragment.updateList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openGallery(OpenSwipeGalleryEvent event) {
        //Open activity for gallery
        Intent openImage = new Intent(this, ImageContainer.class);
        openImage.putExtra("ImagePaths", event.getPaths());
        openImage.putExtra("Position", event.getPosition());
        // Also passes the page index under ParentPagePosition.
        openImage.putExtra("ParentPagePosition", container.getCurrentItem());
        startActivity(openImage);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleProfileAction(ContactProfileActionEvent event) {
        // Buttons on the profile page choose between the chat page and the game page.
        if (event.isNavigateToChat()) {
            setChatFragment();
        } else {
            setGameFragment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleProfileUpdated(UserProfileReceivedEvent event) {
        // Reloads the contact's profile from the database for getContactProfile. The profile page,
        // if on screen, gets the event's profile directly.
        contactProfile = databaseHelper.getUserProfileById(contact);

        Fragment chatProfileFragment = pageAdapter.getRegisteredFragment(container.getCurrentItem());
        if (chatProfileFragment != null && chatProfileFragment instanceof ChatProfileFragment) {
            ((ChatProfileFragment) chatProfileFragment).updateProfile(event.getProfile());
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGameMessage(GameMessageEvent event) {
        // Messages for other chatrooms are ignored. What happens depends on the page last
        // selected.
        if (event.getGameMessage().getChatroomID().equals(chatroomID)) {
            if (currentIndex == 2) {
                //we are on game -> make the move
                Fragment ticTacToeFragment = pageAdapter.getRegisteredFragment(container.getCurrentItem());
                // On the game page the move is applied at once, and no active flag is stored.
                if (ticTacToeFragment != null && ticTacToeFragment instanceof TicTacToeFragment_normal) {
                    ((TicTacToeFragment_normal) ticTacToeFragment).makeRemoteMove((TicTacToeGameMessage) event.getGameMessage());
                }

            } else if (currentIndex == 1) {
                //we are on chat -> set icon active
                MenuItem gameItem = toolbar.getMenu().findItem(R.id.btn_game);
                // On the chat page the toolbar game button is marked and the flag is stored, so
                // the marker survives page changes and resumes.
                gameItem.setIcon(R.drawable.ic_toolbar_controller_active);

                sharedPreferencesHelper.storeChatroomGameActive(chatroomID, true);

            } else if (currentIndex == 0) {
                Fragment chatProfileFragment = pageAdapter.getRegisteredFragment(container.getCurrentItem());
                if (chatProfileFragment != null && chatProfileFragment instanceof ChatProfileFragment) {
                    ((ChatProfileFragment) chatProfileFragment).setGameIconActive(true);
                    sharedPreferencesHelper.storeChatroomGameActive(chatroomID, true);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleReport(UserReportedEvent event) {
        // Closes the report dialog whatever user the report was for.
        if (reportDialog != null)
            reportDialog.dismiss();

        // Only a report of this contact deletes it locally and leaves the screen.
        if (event.getUserID().equals(contact.getUid())) {
            Toast.makeText(this, String.format(getString(R.string.report_reportUserValue), event.getUserName()), Toast.LENGTH_LONG).show();
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof BaseFragment)
                ((BaseFragment) currentFragment).trackEvent(CHAT_CATEGORY, "report", event.getReason());

            contact.delete();
            // Set before onBackPressed so that method skips updating the deleted contact.
            deletedContact = true;
            onBackPressed();
        }
    }
    /***********************************************************
     * GETTERS / SETTERS
     ************************************************************/

    @Override
    public void setProfileFragment(GameOpponent opponent, Contact.ContactRelation contactRelation) {
        //ChatContainer doesnt contain GameFragment or ContactProfileFragment, they are both subsets of ViewPager
    }

    @Override
    public void playNextRandomGame() {

    }

    public void resetChatIcon() {
        try {
            // Clears the stored chat flag and restores the plain icon. Any failure here is printed
            // and ignored.
            sharedPreferencesHelper.storeChatroomChatActive(chatroomID, false);
            MenuItem chatItem = toolbar.getMenu().findItem(R.id.btn_chat);
            chatItem.setIcon(R.drawable.ic_toolbar_chat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetGameIcon() {
        try {
            // Clears the stored game flag and restores the plain controller icon; failures are
            // printed and ignored.
            sharedPreferencesHelper.storeChatroomGameActive(chatroomID, false);
            MenuItem gameItem = toolbar.getMenu().findItem(R.id.btn_game);
            gameItem.setIcon(R.drawable.ic_toolbar_controller_white);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getChatroomId() {
        return chatroomID;
    }

    @Override
    public void setChatroomId(String chatroomId) {
        this.chatroomID = chatroomId;
    }

    public String getContactUid() {
        // Returns "" rather than null when no contact is loaded.
        return contact != null ? contact.getUid() : "";
    }

    public Contact getContact() {
        return contact;
    }


    private void updateUnseen(List<Message> unseenMessages, boolean insert) {
        if (unseenMessages != null) {
            for (Message m : unseenMessages) {
                // Only the contact's messages are counted. lastContactMsgTime ends at the local
                // time of the last contact message in the order given, so callers pass lists in a
                // known order.
                if (!m.getSender().getUid().equals(myID)) {
                    lastContactMsgTime = m.getLocalTime();

                    // Each contact message below RECIPIENT_SEEN is raised to it, saved and
                    // reported over the socket. Messages already at or above it send nothing.
                    if (m.getStatus().getId() < Message.Status.RECIPIENT_SEEN.getId()) { //higher == better
                        m.setStatus(Message.Status.RECIPIENT_SEEN);
                        m.update();
                        SocketManager.getInstance(this).executeSocketTask(uri, new SendMessageUpdateTask(uri, m));
                    }
                }
                // With insert set, each message not yet in the list, ours or the contact's, is
                // added just before the footer.
                if (insert && !messages.contains(m)) {
                    messages.add(messages.size() - 1, m);
                }
            }
        }
    }

    public void setLastMsg(Message message) {
        if (message != null) {
            // Text keeps its own words and clears decoration. Images and stickers get a localized
            // label with "!" and the BLUE decoration. Other types leave both fields as they were;
            // lastAnyMsgTime is set for any message.
            if (message.getType() == Message.Type.TEXT) {
                lastMsgText = message.getText();
                decoration = "";

            } else if (message.getType() == Message.Type.JPG || message.getType() == Message.Type.PNG) {
                decoration = "BLUE";
                lastMsgText = getString(R.string.chat_newImage) + "!";

            } else if (message.getType() == Message.Type.STICKER) {
                decoration = "BLUE";
                lastMsgText = getString(R.string.chat_newSticker) + "!";
            }
            lastAnyMsgTime = message.getLocalTime();
        }
    }


    //=========================================================================================================================
    //Profile Fragment
    //=========================================================================================================================
    public void setProfileFragment() {
        // Switches to page 0 and hides the toolbar. shouldColorToolbar makes the next chat or game
        // switch show it again with a fade.
        hideSoftKeyboard();

        container.setCurrentItem(0);
        toolbar.setVisibility(View.GONE);
        shouldColorToolbar = true;
        Fragment profileFragment = getCurrentFragment();
        // Copies the stored chat and game flags onto the profile page's own icons, since the
        // toolbar is hidden there.
        if (profileFragment != null && profileFragment instanceof ChatProfileFragment) {
            ((ChatProfileFragment) profileFragment).setChatIconActive(sharedPreferencesHelper.getChatroomChatActive(chatroomID));
            ((ChatProfileFragment) profileFragment).setGameIconActive(sharedPreferencesHelper.getChatroomGameActive(chatroomID));
        }
    }

    //=========================================================================================================================
    //Chat Fragment
    //=========================================================================================================================
    public void setChatFragment() {

        // Opening the chat clears its unread flag; resetChatIcon stores the same value again and
        // restores the icon.
        sharedPreferencesHelper.storeChatroomChatActive(chatroomID, false);
        resetChatIcon();

        container.setCurrentItem(1);
        // Coming from the profile page, the toolbar is shown and faded from transparent to the
        // button color, and the flag is cleared so this runs only once.
        if (shouldColorToolbar) {
            toolbar.setVisibility(View.VISIBLE);
            int colorFrom = getResources().getColor(R.color.transparent);
            int colorTo = getResources().getColor(R.color.button_color);
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    toolbar.setBackgroundColor((Integer) animator.getAnimatedValue());
                }
            });
            colorAnimation.start();
            shouldColorToolbar = false;
        }

        MenuItem chatItem = toolbar.getMenu().findItem(R.id.btn_chat);
        MenuItem gameItem = toolbar.getMenu().findItem(R.id.btn_game);
        // On the chat page its own button is hidden. The game button shows the active icon only
        // when the chatroom's game flag is set.
        chatItem.setVisible(false);
        gameItem.setVisible(true);
        if (sharedPreferencesHelper.getChatroomGameActive(chatroomID)) {
            gameItem.setIcon(R.drawable.ic_toolbar_controller_active);
        } else {
            gameItem.setIcon(R.drawable.ic_toolbar_controller_white);
        }
    }

    //=========================================================================================================================
    //Game Fragment
    //=========================================================================================================================
    public void setGameFragment() { //game is TicTacToeFragment_normal

        // Closes the keyboard, then moves to page 2.
        hideSoftKeyboard();

        container.setCurrentItem(2);

        Fragment gameFragment = getCurrentFragment();
        // Page 2 is cast to TicTacToeFragment_normal, so the adapter must place that type there.
        // The toolbar fade runs only once the page exists.
        if (gameFragment != null) {
            ((TicTacToeFragment_normal)gameFragment).refreshView();

            if (shouldColorToolbar) {
                toolbar.setVisibility(View.VISIBLE);
                int colorFrom = getResources().getColor(R.color.transparent);
                int colorTo = getResources().getColor(R.color.button_color);
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        toolbar.setBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                colorAnimation.start();
                shouldColorToolbar = false;
            }
        }


        /* FIX STATUS ICONS */
        MenuItem chatItem = toolbar.getMenu().findItem(R.id.btn_chat);
        MenuItem gameItem = toolbar.getMenu().findItem(R.id.btn_game);
        // The chat button becomes visible and shows the active icon when the chat flag is set; the
        // game button is hidden here.
        chatItem.setVisible(true);
        if (sharedPreferencesHelper.getChatroomChatActive(chatroomID)) {
            chatItem.setIcon(R.drawable.ic_toolbar_chat_active);
        }
        gameItem.setVisible(false);

    }


    //=========================================================================================================================
    //Emoticon Fragment
    //=========================================================================================================================
    @Override
    public void onEmojiconBackspaceClicked(View view) {
        // An event with no emoji stands for backspace; the click handler below sends one with the
        // emoji.
        EventBus.getDefault().post(new EmoticonEvent());
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        //pass the clicked emoticon on through the bus
        EventBus.getDefault().post(new EmoticonEvent(emojicon));
    }

    public String waitForChatroom() {
        // A known id is reused. Otherwise the first chatroom shared by the contact and us in the
        // database is taken. If there is none, the current id, possibly "", is returned and
        // gameProperties keeps its old value.
        if (getChatroomId() != null && !getChatroomId().isEmpty()) { //if i have chatroomID, use it
            gameProperties.setChatroomID(getChatroomId());

        } else {
            List<ChatroomMember> chatroomMembers = databaseHelper.getChatroomMembers(contact, myAccount);
            if (!chatroomMembers.isEmpty()) {
                chatroomID = chatroomMembers.get(0).getChatroomId();
                gameProperties.setChatroomID(chatroomID);
            }
        }

        return chatroomID;
    }

    /*****************************************************************************************************************
     * HELPERS
     ******************************************************************************************************************/
    private void reportContact() {
        // Any open report dialog is dismissed before a new one is shown for this contact.
        if (reportDialog != null)
            reportDialog.dismiss();

        reportDialog = ReportDialog.newInstance(this.getClass().getSimpleName(), contact.getUid(), contact.getDisplayName(), true, uri);
        reportDialog.show(getSupportFragmentManager(), "report dialog");
    }

    private void deleteContact(final BaseFragment currentFragment) {
        if (deleteContact != null)
            deleteContact.dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.deleteContactQuestion)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Confirming sends the delete to the server, deletes locally and finishes
                        // the activity. deletedContact keeps onBackPressed from touching the
                        // contact, and the event is tracked on the page that opened the dialog.
                        SocketManager.getInstance(getApplicationContext()).executeSocketTask(uri, new DeleteContactTask(uri, contact.getUid()));
                        contact.delete();
                        deletedContact = true;

                        finish();

                        Toast.makeText(ChatContainer.this, R.string.contactDeleted, Toast.LENGTH_LONG).show();

                        currentFragment.trackEvent(CHAT_CATEGORY, "delete", "Contact");
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                });
        // Create the AlertDialog object and show it
        deleteContact = builder.create();
        // The dialog can be dismissed by back or an outside touch, which deletes nothing.
        deleteContact.setCancelable(true);
        deleteContact.setCanceledOnTouchOutside(true);
        deleteContact.show();
    }

    private void navigateToSearch() {
        Intent intent = new Intent(this, HomeContainer.class);
        // CLEAR_TOP with NEW_TASK brings the home screen forward with the search flag.
        // onBackPressed then closes this screen when the chat page is showing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("navigate to search", true);
        startActivity(intent);

        onBackPressed();
    }

    private Fragment getCurrentFragment() {
        // May return null when the adapter has no fragment for the current page.
        return pageAdapter.getRegisteredFragment(container.getCurrentItem());
    }

    public Chatroom getChatroom() {
        return chatroom;
    }

    public UserProfile getContactProfile() {
        return contactProfile;
    }

    public ChatroomMember getMemberMe() {
        return memberMe;
    }

    public ChatroomMember getMemberContact() {
        return memberContact;
    }

    public User getContactUser() {
        // Builds a User from the contact, so contact must be loaded before this is called.
        return contact.convertToUser();
    }

    /***********************************************************
     * REWARD VIDEO
     ************************************************************/
    @Override
    protected void notifyGainedConnection() {
        super.notifyGainedConnection();
        // A regained connection retries the ad load; loadRewardVideo skips it when an ad is
        // already loaded.
        loadRewardVideo();
    }

    private void initRewardVideo() {
        isVideoLoading = false;
        loadingDialog = new ProgressDialog(this);
        // The loading dialog cannot be cancelled by the user. It closes on load, failure, leaving
        // the app, pause or the 5-second timeout.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Loading video...");

        loadingDialogHandler = new Handler();

        // Resetting the retry counter gives each activity instance one automatic reload after a
        // failed load.
        num_video_load_retries = 0;
        rewardVideo = adMobHelper.getRewardVideo(this);
        rewardVideo.setRewardedVideoAdListener(this);
    }

    private void loadRewardVideo() {
        // No load runs when reward videos are disabled, when there is no ad object or when the
        // user already owns every sticker set. A loaded ad is not reloaded.
        if (!sharedPreferencesHelper.isRewardVideoEnabled() || rewardVideo == null || sharedPreferencesHelper.getHasAllStickerSets(myID))
            return;
        if (rewardVideo.isLoaded())
            return;

        AdRequest adRequest = new AdRequest.Builder().build();
        rewardVideo.loadAd(getString(R.string.sticker_buy_reward_video), adRequest);
        // Marked loading until onRewardedVideoAdLoaded, onRewardedVideoAdFailedToLoad or
        // onRewardedVideoAdLeftApplication clears it.
        isVideoLoading = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlekBuyStickers(BuyStickersEvent event) {
        // Acts only when the event's isHasPurchased is true and reward videos are enabled. The
        // title is kept for onRewarded.
        if (event.isHasPurchased() && sharedPreferencesHelper.isRewardVideoEnabled()) {
            unlockStickerSetTitle = event.getTitle();
            if (rewardVideo != null) {
                if (rewardVideo.isLoaded()) {
                    // A loaded ad is shown at once.
                    rewardVideo.show();
                } else {
                    if (isVideoLoading) {
                        if (loadingDialog != null) {
                            // While a load is running, the dialog is shown for at most 5 seconds.
                            // wasLoadingDialogOpened makes the load callback show the video as
                            // soon as it is ready.
                            loadingDialog.dismiss();
                            wasLoadingDialogOpened = true;
                            loadingDialog.show();
                            loadingDialogHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            }, 5 * 1000); //5 sec
                        }
                    } else {
                        // With no load running, one is started, but the video is not shown when it
                        // arrives because the waiting flag is not set.
                        loadRewardVideo();
                    }
                }
            }
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        /* LOADED */
        isVideoLoading = false;
        // The pending 5-second dismiss is dropped, since the dialog is closed here.
        loadingDialogHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();

        // The video opens only when the user was waiting for it; otherwise it stays loaded for the
        // next purchase tap.
        if (wasLoadingDialogOpened)
            rewardVideo.show();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        isVideoLoading = false;
        wasLoadingDialogOpened = false;
        // The reward is stored as a paid sticker set for this user under the title saved from
        // BuyStickersEvent.
        sharedPreferencesHelper.storePaidStickerSet(myID, unlockStickerSetTitle);

        //select gridView
        Fragment fragment = getCurrentFragment();
        // Only a visible BaseFragment page tracks the reward and gets the sticky request to open
        // that sticker set. VideoRewardEvent is posted in every case.
        if (fragment != null && fragment.isVisible() && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).trackEvent("rewardVideo watched", unlockStickerSetTitle);
            EventBus.getDefault().postSticky(new OpenStickersEvent(unlockStickerSetTitle));
        }

        EventBus.getDefault().post(new VideoRewardEvent(unlockStickerSetTitle));

        // Sends the updated paid set list with the other settings, then clears the title and
        // preloads the next video.
        emitSettings();
        unlockStickerSetTitle = "";
        loadRewardVideo();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        // Leaving the app clears the loading and waiting flags and closes the dialog.
        isVideoLoading = false;
        wasLoadingDialogOpened = false;
        loadingDialogHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Fragment fragment = getCurrentFragment();
        // The failure is logged only when a visible BaseFragment page is on screen and the device
        // is connected.
        if (fragment != null && fragment.isVisible() && fragment instanceof BaseFragment && appUtils.isConnected()) {
            SentryHelper.logEvent("rewardVideo failed to load", Sentry.SentryEventBuilder.SentryEventLevel.WARNING, null, "RewardVideo_errorCode", String.valueOf(errorCode), false);
        }
        isVideoLoading = false;
        wasLoadingDialogOpened = false;
        loadingDialogHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();

        // The first failure retries once. The counter is never reset to 0 here, so every later
        // failure shows the snackbar instead.
        if (num_video_load_retries == 0) {
            num_video_load_retries++;
            loadRewardVideo();

        } else if (!isFinishing() && findViewById(R.id.main_container) != null) {
            Snackbar.make(findViewById(R.id.main_container), "Video failed to load. Please check you connection and try again in a few minutes.", Snackbar.LENGTH_LONG).show();
        }
    }

    @Deprecated
    private void emitSettings() {
        // Sends all current settings together, including the paid sticker sets read from shared
        // preferences.
        SocketManager.getInstance(getApplicationContext()).executeSocketTask(uri, new SendSettingsTask(sharedPreferencesHelper,
                uri,
                sharedPreferencesHelper.getLanguageSetting(myID),
                sharedPreferencesHelper.getDisplayLanguageSetting(),
                sharedPreferencesHelper.getHideMeFromSearch(myID),
                sharedPreferencesHelper.getIsPremiumUser(myID),
                sharedPreferencesHelper.getPaidStickerSets(myID)));
    }
}
