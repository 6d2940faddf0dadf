/*
 * Hosts a random-opponent game in one container, swapping the opponent search, a tic tac toe
 * board, the opponent's profile and an image gallery by replace, so each screen is found by its
 * tag and only one fills the container at a time. setTicTacToeFragment caches the match's
 * properties and players, and opening the profile saves the board's state. navigateToGame then
 * rebuilds the board from those caches plus any opponent move kept in gameMessage meanwhile. Event
 * bus handlers on the main thread route moves, closed-game notices, contact changes and
 * notifications to whichever screen is visible. Back, pause and exitInGame leave the queue or the
 * game over the socket and clear the caches.
 */
package com.evnotec.messenger.main.randomGame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.OpenSwipeGalleryEvent;
import com.evnotec.messenger.R;
import com.evnotec.messenger.SwipeImageContainerFragment;
import com.evnotec.messenger.main.CanStoreProfileFragment;
import com.evnotec.messenger.main.ProfileFragment;
import com.evnotec.messenger.main.SocketActivity;
import com.evnotec.messenger.main.chat.ChatProfileFragment;
import com.evnotec.messenger.main.chat.busEvents.ContactProfileActionEvent;
import com.evnotec.messenger.main.games.GameContainer;
import com.evnotec.messenger.main.games.GameMessage;
import com.evnotec.messenger.main.games.GameOpponent;
import com.evnotec.messenger.main.games.GameProperties;
import com.evnotec.messenger.main.games.busEvents.GameMessageEvent;
import com.evnotec.messenger.main.games.ticTacToe.TicTacToeFragment;
import com.evnotec.messenger.main.games.ticTacToe.TicTacToeGameMessage;
import com.evnotec.messenger.main.home.HomeContainer;
import com.evnotec.messenger.main.home.busEvents.ContactEvent;
import com.evnotec.messenger.main.home.helpers.ContactInfo;
import com.evnotec.messenger.main.nonFragmentProfile.AcceptContactProfileFragment;
import com.evnotec.messenger.main.nonFragmentProfile.busEvents.AcceptContactEvent;
import com.evnotec.messenger.main.randomGame.BusEvents.RandomGameClosedEvent;
import com.evnotec.messenger.main.search.SearchProfileFragment;
import com.evnotec.messenger.main.search.busEvents.AddContactEvent;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.TicTacToeGameState;
import com.evnotec.messenger.rest.JSON.User;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.busEvents.NotificationPendingEvent;
import com.evnotec.messenger.sockets.socketTasks.LeaveRandomGameQueueTask;
import com.evnotec.messenger.sockets.socketTasks.SendFriendRequestTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RandomGameContainer extends SocketActivity implements GameContainer, CanStoreProfileFragment {

    /**
     * The name assigned to the inherited activityName in setActivityName.
     */
    public static final String ACTIVITY_NAME = "RANDOM_GAME_CONTAINER";

    @Bind(R.id.toolbar)
    protected Toolbar toolbar;

    @Bind(R.id.randomGame_container)
    protected FrameLayout container;

    /**
     * The server domain from appUtils, passed both as the socket endpoint and into each socket
     * task.
     */
    private String uri;
    /**
     * The opponent profile shown by the profile fragments; setProfileFragment fills it from the
     * opponent.
     */
    private User userCache;
    /**
     * Set when openSpecificUserProfileUI finds a friend, or when a request is added or accepted;
     * read through getIsFriendCache.
     */
    private boolean isFriendCache;
    /**
     * Created in onCreate on the main thread and used for the one-second delay in
     * handleGameClosed.
     */
    private Handler handler;
    /**
     * Always the newest random-game move. It is overwritten by each later message, so only the
     * latest kept move is replayed by navigateToGame.
     */
    private GameMessage gameMessage;
    /**
     * Match data kept from setTicTacToeFragment, plus the board state saved in setProfileFragment,
     * so the board can be rebuilt after the profile or gallery; exitInGame clears all of these
     * except cachedMe.
     */
    private GameOpponent cachedMe;
    private GameOpponent cachedOpponent;
    private GameProperties cachedGameProperties;
    private TicTacToeGameState cachedGameState;
    private String chatroomId;

    /**
     * The contact given through setContact; notifications about its uid go to the open profile's
     * icons instead of the notification tray.
     */
    private Contact contact;
    private Contact.ContactRelation contactRelation;

    @Override
    public void setActivityName() {
        activityName = ACTIVITY_NAME;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.random_game_activity_container);
        ButterKnife.bind(this);
        // Locked to portrait; only the gallery unlocks rotation, and leaving the gallery restores
        // portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        uri = appUtils.getDomain();
        userCache = new User();

        handler = new Handler();
        toolbar.setNavigationIcon(R.drawable.ic_profile_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow runs the same back logic as the device back key.
                onBackPressed();
            }
        });
        toolbar.setTitle(getString(R.string.randomGame_toolBarTitle));

        // The search screen is the first content; its tag lets the back and game-closed handling
        // find it.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.randomGame_container, new SearchOpponentFragment(), "search_opponent_fragment");
        ft.commit();
    }

    @Override
    public void onPause() {
        // Pausing passes true, so a board is left only while its game validates and is not over,
        // while a visible search leaves the queue.
        exitInGame(true);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Checks run in order: a visible board is left first; otherwise a visible profile returns
        // to the board, a visible gallery returns to the profile, and anything else falls to the
        // default back after leaving the queue when the search is visible.
        if (!exitInGame(false)) {
            ProfileFragment profileFragment = (ProfileFragment) getSupportFragmentManager().findFragmentByTag("profile_fragment");
            if (profileFragment != null && profileFragment.isVisible()) {
                navigateToGame();
            }
            else {
                SwipeImageContainerFragment swipeGalleryFragment = (SwipeImageContainerFragment) getSupportFragmentManager().findFragmentByTag("swipe_gallery_fragment");
                if (swipeGalleryFragment != null && swipeGalleryFragment.isVisible()) {
                    // Undoes the sensor orientation set by openGallery.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    // Picks the same profile fragment as openSpecificUserProfileUI from the stored
                    // relation, but slides in from the right as a return.
                    Contact contact = databaseHelper.getContactByUid(cachedOpponent.getUid(), myID);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                    if (contact != null && contact.getRelation() == Contact.ContactRelation.FRIENDS) {
                        ft.replace(R.id.randomGame_container, ChatProfileFragment.newInstance(userCache), "profile_fragment");
                    } else if (contact != null && contact.getRelation() == Contact.ContactRelation.REQUESTED) {
                        ft.replace(R.id.randomGame_container, AcceptContactProfileFragment.newInstance(userCache), "profile_fragment");
                    } else {
                        ft.replace(R.id.randomGame_container, SearchProfileFragment.newInstance(userCache, true), "profile_fragment");
                    }
                    ft.commit();
                }
                else {
                    SearchOpponentFragment searchOpponentFragment = (SearchOpponentFragment) getSupportFragmentManager().findFragmentByTag("search_opponent_fragment");
                    if (searchOpponentFragment != null && searchOpponentFragment.isVisible()) {
                        // This same visible fragment already got leaveGameQueue(false) from
                        // exitInGame, so both calls run on back, false first.
                        searchOpponentFragment.leaveGameQueue(true);
                    }
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGameMessage(GameMessageEvent event) {
        // Only random-game messages are handled. The message is kept in gameMessage and cleared
        // once a board has used it or its game is left.
        if (event.getGameMessage().isRandom()) {
            gameMessage = event.getGameMessage();
            switch (gameMessage.getGameType()) {
                case "tic tac toe":
                    // The board is looked up by tag and gets the move only while visible;
                    // otherwise the move stays kept.
                    TicTacToeFragment ticTacToeFragment = (TicTacToeFragment_random) getSupportFragmentManager().findFragmentByTag("ticTacToe_fragment");
                    if (ticTacToeFragment != null && ticTacToeFragment.isVisible()) {
                        ticTacToeFragment.makeRemoteMove((TicTacToeGameMessage) gameMessage);
                        gameMessage = null;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNotificationPending(NotificationPendingEvent event) {
        // Matches on the stored contact. For that contact a visible ChatProfileFragment lights its
        // chat or game icon and nothing else happens, so a CONTACT type or a hidden profile drops
        // the event.
        if (contact != null && event.getContactUid().equals(contact.getUid())) {
            Fragment chatProfileFragment = getSupportFragmentManager().findFragmentByTag("profile_fragment");
            if (chatProfileFragment != null && chatProfileFragment.isVisible() && chatProfileFragment instanceof ChatProfileFragment) {
                if (event.getNotificationType() == NotificationPendingEvent.NotificationType.MESSAGE) {
                    ((ChatProfileFragment) chatProfileFragment).setChatIconActive(true);
                }
                else if (event.getNotificationType() == NotificationPendingEvent.NotificationType.GAME) {
                    ((ChatProfileFragment) chatProfileFragment).setGameIconActive(true);
                }
            }
        }
        else {
            // Every other sender, and every event while contact is null, becomes a system
            // notification of the matching kind.
            switch (event.getNotificationType()) {
                case CONTACT:
                    notificationHelper.addContRequestNotification(event.getContactUid(), event.getAvatar(), event.getDisplayName());
                    break;
                case MESSAGE:
                    notificationHelper.addMessageNotification(event.getContactUid(), event.getAvatar(), event.getDisplayName(), event.getText(), event.getDateTime());
                    break;
                case GAME:
                    notificationHelper.addGameMessageNotification(event.getContactUid(), event.getAvatar(), event.getDisplayName(), event.getDateTime());
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addContact(AddContactEvent event) {
        // The relation is recorded as FRIENDS as soon as the request is sent, before any reply.
        isFriendCache = true;
        contactRelation = Contact.ContactRelation.FRIENDS;
        SocketManager.getInstance(getApplicationContext()).executeSocketTask(uri, new SendFriendRequestTask((Messenger) getApplicationContext(), uri, event.getUser()));
        // Runs the back logic, which returns to the board when the profile is still visible.
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void acceptContact(AcceptContactEvent event) {
        // Only the caches change here; this activity sends no socket task for an acceptance.
        isFriendCache = true;
        contactRelation = Contact.ContactRelation.FRIENDS;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleProfileNavigation(ContactProfileActionEvent event) {
        // Hands the opponent uid to HomeContainer under the chat or game key; CLEAR_TOP closes
        // activities above an existing HomeContainer, and this activity finishes.
        Intent intent = new Intent(this, HomeContainer.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (event.isNavigateToChat()) {
            intent.putExtra("navigate to chat", cachedOpponent.getUid());
        } else {
            intent.putExtra("navigate to game", cachedOpponent.getUid());
        }
        startActivity(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openGallery(OpenSwipeGalleryEvent event) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.randomGame_container, SwipeImageContainerFragment.newInstance(event.getPaths(), event.getPosition()), "swipe_gallery_fragment");
        ft.commit();
        // The toolbar slides up by its own height over 120 ms and is hidden only when the
        // animation ends; the visibility check skips the animation when the bar is already gone.
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.animate().translationY(-toolbar.getHeight()).setInterpolator(new LinearInterpolator()).setDuration(120L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    toolbar.setVisibility(View.GONE);
                }
            });
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGameClosed(final RandomGameClosedEvent event) {
        // When the search screen is shown, the notice waits one second and is rerouted if the
        // board has replaced the search by then; otherwise a visible board gets it at once.
        final SearchOpponentFragment searchOpponentFragment = (SearchOpponentFragment) getSupportFragmentManager().findFragmentByTag("search_opponent_fragment");
        if (searchOpponentFragment != null && searchOpponentFragment.isVisible()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This is the instance captured before the delay, so a newer search fragment
                    // from playNextRandomGame or exitInGame is not checked and the board lookup
                    // runs instead.
                    if (searchOpponentFragment.isVisible()) {
                        searchOpponentFragment.displayGameClosed(event.getChatroomID());
                    } else {
                        TicTacToeFragment_random ticTacToeFragment = (TicTacToeFragment_random) getSupportFragmentManager().findFragmentByTag("ticTacToe_fragment");
                        if (ticTacToeFragment != null && ticTacToeFragment.isVisible()) {
                            ticTacToeFragment.displayGameClosed(event.getChatroomID());
                        }
                    }
                }
            }, 1000L);
        } else {
            TicTacToeFragment_random ticTacToeFragment = (TicTacToeFragment_random) getSupportFragmentManager().findFragmentByTag("ticTacToe_fragment");
            if (ticTacToeFragment != null && ticTacToeFragment.isVisible()) {
                ticTacToeFragment.displayGameClosed(event.getChatroomID());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleContactEvent(ContactEvent event) {
        Fragment profileFragment = getSupportFragmentManager().findFragmentByTag("profile_fragment");
        // Acts only on a single-contact update about the user in userCache whose relation is
        // REQUESTED, and only while a profile fragment exists. The profile is then rebuilt from
        // the relation stored for cachedOpponent.
        if (profileFragment != null && userCache != null && event.getContacts().size() == 1 && ((ContactInfo) event.getContacts().get(0)).getContact().getId().equals(userCache.getUid()) && ((ContactInfo) event.getContacts().get(0)).getContact().getRelation() == Contact.ContactRelation.REQUESTED) {
            openSpecificUserProfileUI();
        }
    }

    @Override
    public void setProfileFragment(GameOpponent opponent, Contact.ContactRelation contactRelation) {
        // Requires the board to be in the fragment manager; its state is saved so navigateToGame
        // can restore it.
        cachedGameState = ((TicTacToeFragment_random) getSupportFragmentManager().findFragmentByTag("ticTacToe_fragment")).getGameState();
        toolbar.animate().translationY(-toolbar.getHeight()).setInterpolator(new LinearInterpolator()).setDuration(120L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                toolbar.setVisibility(View.GONE);
            }
        });
        // The opponent is copied into userCache for display, but the relation lookup in
        // openSpecificUserProfileUI uses cachedOpponent, which setTicTacToeFragment must already
        // have set.
        userCache.setUid(opponent.getUid());
        userCache.setDisplayName(opponent.getProfile().getDisplayName());
        userCache.setProfile(opponent.getProfile());
        openSpecificUserProfileUI();
    }

    @Override
    public String getChatroomId() {
        return chatroomId;
    }

    @Override
    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    /**
     * The local database relation picks the screen: FRIENDS gives the chat profile and sets
     * isFriendCache, REQUESTED gives the accept profile, and no contact or any other relation
     * gives the search profile with its flag true; all share the tag that back and
     * handleContactEvent look up.
     */
    private void openSpecificUserProfileUI() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        Contact contact = databaseHelper.getContactByUid(cachedOpponent.getUid(), myID);
        if (contact != null && contact.getRelation() == Contact.ContactRelation.FRIENDS) {
            isFriendCache = true;
            ft.replace(R.id.randomGame_container, ChatProfileFragment.newInstance(userCache), "profile_fragment");
        } else if (contact != null && contact.getRelation() == Contact.ContactRelation.REQUESTED) {
            ft.replace(R.id.randomGame_container, AcceptContactProfileFragment.newInstance(userCache), "profile_fragment");
        } else {
            ft.replace(R.id.randomGame_container, SearchProfileFragment.newInstance(userCache, true), "profile_fragment");
        }
        ft.commit();
    }

    @Override
    public void playNextRandomGame() {
        // Starts a new search built by newInstance(true), unlike the plain constructor used on
        // create and after leaving a game.
        SearchOpponentFragment searchOpponentFragment = SearchOpponentFragment.newInstance(true);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        ft.replace(R.id.randomGame_container, searchOpponentFragment, "search_opponent_fragment");
        ft.commit();
    }

    public void setTicTacToeFragment(GameProperties gameProperties, TicTacToeGameMessage gameMessage, GameOpponent gameOpponent, GameOpponent me) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        // Passing null as the state starts a fresh board; navigateToGame passes the cached state
        // instead.
        ft.replace(R.id.randomGame_container, TicTacToeFragment_random.newInstance(gameProperties, gameMessage, gameOpponent, me, null), "ticTacToe_fragment");
        // Allows the swap even after the activity's state has been saved, at the cost that this
        // change can be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
        // Read later by navigateToGame, the profile lookups and handleProfileNavigation.
        cachedGameProperties = gameProperties;
        cachedOpponent = gameOpponent;
        cachedMe = me;
    }

    /**
     * Returns true only when a visible board was left. The server is then told over the socket
     * with the board's chatroom and opponent ids, and a new search replaces the board.
     */
    private boolean exitInGame(boolean isPause) {
        boolean exited = false;
        TicTacToeFragment_random ticTacToeFragment = (TicTacToeFragment_random) getSupportFragmentManager().findFragmentByTag("ticTacToe_fragment");
        if (ticTacToeFragment != null && ticTacToeFragment.isVisible()) {
            // With isPause false the game is always left; with true, only while validateGame holds
            // and the game is not over, so pausing on a finished board keeps it.
            if (!isPause || (ticTacToeFragment.validateGame() && !ticTacToeFragment.getIsGameOver())) {
                SocketManager.getInstance(getApplicationContext()).executeSocketTask(uri, new LeaveRandomGameQueueTask(uri, "tic tac toe", ticTacToeFragment.getChatroomID(), ticTacToeFragment.getOpponentID()));
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                ft.replace(R.id.randomGame_container, new SearchOpponentFragment(), "search_opponent_fragment");
                ft.commit();
                // The caches and any kept move are cleared, so navigateToGame cannot restore this
                // game afterwards.
                cachedOpponent = null;
                cachedGameState = null;
                cachedGameProperties = null;
                gameMessage = null;
                exited = true;
            }
        } else {
            // Without a visible board, a visible search leaves the queue with false; the result
            // stays false so onBackPressed goes on to its other checks.
            SearchOpponentFragment searchOpponentFragment = (SearchOpponentFragment) getSupportFragmentManager().findFragmentByTag("search_opponent_fragment");
            if (searchOpponentFragment != null && searchOpponentFragment.isVisible()) {
                searchOpponentFragment.leaveGameQueue(false);
            }
        }
        return exited;
    }

    private void navigateToGame() {
        // Reverses the slide-up done for the profile and gallery and shows the bar when the
        // animation ends.
        toolbar.animate().translationY(0).setInterpolator(new LinearInterpolator()).setDuration(120L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                toolbar.setVisibility(View.VISIBLE);
            }
        });
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        // Passes the cached state, which rebuilds the board as it was when the profile was opened,
        // and any opponent's move kept while the board was hidden, which is applied on top.
        ft.replace(R.id.randomGame_container, TicTacToeFragment_random.newInstance(cachedGameProperties, (TicTacToeGameMessage) gameMessage, cachedOpponent, cachedMe, cachedGameState), "ticTacToe_fragment");
        ft.commit();
        // Cleared so that a kept move is replayed only once.
        gameMessage = null;
    }

    public boolean getIsFriendCache() {
        return isFriendCache;
    }

    /**
     * Sets the contact compared in handleNotificationPending; while it is null, every notification
     * goes to the system tray.
     */
    public void setContact(Contact contact) {
        this.contact = contact;
    }
}
