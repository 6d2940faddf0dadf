/*
 * Runs a quick tic-tac-toe game against a random opponent in one container, swapping a search
 * fragment and a board fragment under fixed tags and tracking the matched game in currentGame.
 * Socket events arrive over the event bus on the main thread. A match is first shown on the search
 * screen and, after a delay, replaced by the board. A close whose chatroom matches currentGame
 * returns to search with a message. Back, a lost player and some profile outcomes send a leave
 * task for the game or the queue before swapping screens, and the random-game flag in shared
 * preferences is true only between onResume and onPause.
 */
package com.evnotec.messenger.views.quickGame;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.AnimRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.evnotec.messenger.R;
import com.evnotec.messenger.games.randomGame.RandomGameContainer;
import com.evnotec.messenger.games.randomGame.RandomGameProperties;
import com.evnotec.messenger.games.ticTacToe.busEvents.MakeRemoteMoveEvent;
import com.evnotec.messenger.games.ticTacToe.busEvents.TicTacToeMessageEvent;
import com.evnotec.messenger.games.utils.GameHelper;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.busEvents.EnterRandomGameEvent;
import com.evnotec.messenger.sockets.busEvents.RandomGameClosedEvent;
import com.evnotec.messenger.sockets.socketTasks.LeaveRandomGameQueueTask;
import com.evnotec.messenger.views.BaseSocketActivity;
import com.evnotec.messenger.views.home.HomeActivity;
import com.evnotec.messenger.views.profile.busEvents.UserEvent;
import com.evnotec.messenger.views.profile.contact.ContactProfileActivity;
import com.evnotec.messenger.views.profile.contact.ContactRequestProfileActivity;
import com.evnotec.messenger.views.profile.user.UserProfileActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

/**
 * Quick game against a random opponent: the opponent search, then the board, and the opponent's
 * profile, whose results come back here.
 */
public class QuickGameActivity extends BaseSocketActivity implements RandomGameContainer {

    public static final String ACTIVITY_NAME = "RANDOM_GAME_CONTAINER";
    /**
     * Passed to startActivityForResult for the opponent's profile and checked in onActivityResult,
     * so results of other requests are ignored.
     */
    private static final int OPPONENT_PROFILE_REQUEST = 11;
    /**
     * Time the match stays on the search screen before the board replaces it; a close within it
     * leaves the board unshown.
     */
    private static final long GAME_START_DELAY_MS = 1500L;
    /**
     * Both tags are given to replace() and looked up by visibleFragment, which is how the code
     * tells which screen is showing.
     */
    private static final String SEARCH_TAG = "search_opponent_fragment";
    private static final String GAME_TAG = "ticTacToe_fragment";

    /**
     * Null while searching. It decides whether leaveCurrentGame leaves a game or the queue,
     * filters close events by chatroom id, and is compared by identity in the delayed board start.
     */
    private RandomGameProperties currentGame;

    @Override
    protected String getActivityName() {
        return ACTIVITY_NAME;
    }

    @Override
    @LayoutRes
    protected int getContentView() {
        return R.layout.quick_game_activity;
    }

    @Override
    protected View getRootView() {
        return findViewById(R.id.randomGame_container);
    }

    @Override
    protected void clearMemoryResources(int level) {
    }

    @Override
    protected void clearUiResources() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.randomGame_toolBarTitle));
        toolbar.setNavigationIcon(R.drawable.ic_profile_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only a first creation adds the search screen; after recreation the fragment manager
        // restores whichever fragment was showing. Passing false means the screen does not enter
        // the queue by itself.
        if (savedInstanceState == null) {
            setSearchFragment(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stored true on resume and false on pause, so it is true only while this screen is in the
        // foreground.
        sharedPreferencesHelper.storeCanHandleRandomGameEvents(true);
    }

    @Override
    public void onPause() {
        sharedPreferencesHelper.storeCanHandleRandomGameEvents(false);
        super.onPause();
    }

    /**
     * A fragment found under the tag but no longer added counts as absent, so callers read null as
     * "that screen is not showing".
     */
    private Fragment visibleFragment(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isAdded() ? fragment : null;
    }

    @Override
    public void playNextRandomGame() {
        // Cleared first so a later leave targets the queue rather than the finished game; true
        // makes the new search screen queue at once.
        currentGame = null;
        setSearchFragment(true);
    }

    @Override
    public void setSearchFragment(boolean isGameLive) {
        setSearchFragment(isGameLive, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * isGameLive makes the search screen enter the queue at once.
     */
    @Override
    public void setSearchFragment(boolean isGameLive, @AnimRes int enterAnim, @AnimRes int exitAnim) {
        // replace() keeps only one of the two screens in the container. commitAllowingStateLoss
        // lets the swap run after state is saved, for example when an event lands while paused, at
        // the cost of that swap being lost on restore.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(enterAnim, exitAnim)
                .replace(R.id.randomGame_container, SearchOpponentFragment.newInstance(isGameLive), SEARCH_TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void setRandomGameFragment(RandomGameProperties randomGameProperties) {
        // Set before the transaction, so currentGame already names this game while the board is
        // still being added.
        currentGame = randomGameProperties;
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.randomGame_container, TicTacToeRandomFragment.newInstance(randomGameProperties), GAME_TAG)
                .commitAllowingStateLoss();
    }

    /**
     * A game that lost one of its players goes back to the search screen.
     */
    @Override
    public void checkShouldExitGame(boolean bothAlive) {
        // Acts only while the board shows; once the search screen is up, further calls do nothing.
        if (!bothAlive && visibleFragment(GAME_TAG) != null) {
            leaveCurrentGame();
            // The left-side animations reverse the forward slide used when entering a game.
            setSearchFragment(false, R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Leaves the running game, or the queue when no game runs.
     */
    public void leaveCurrentGame() {
        // With a game, the leave task also carries the chatroom id and opponent uid; clearing
        // currentGame afterwards makes the next leave target the queue.
        if (currentGame != null) {
            SocketManager.getInstance(getApplicationContext()).executeSocketTask(uri,
                    new LeaveRandomGameQueueTask(uri, GameHelper.GameType.TIC_TAC_TOE.getId(),
                            currentGame.getChatroomId(), currentGame.getUserOpponent().getUid()));
            currentGame = null;
        } else {
            SocketManager.getInstance(getApplicationContext()).executeSocketTask(uri,
                    new LeaveRandomGameQueueTask(uri, GameHelper.GameType.TIC_TAC_TOE.getId()));
        }
    }

    /**
     * A friend opens as a contact profile, someone who asked to be a friend as a request, anyone
     * else as a user profile; each returns what was done in its result.
     */
    @Override
    public void openOpponentProfile(RandomGameProperties randomGameProperties) {
        String uid = randomGameProperties.getUserOpponent().getUid();
        // Looked up by the opponent's uid under my account; a null contact, or any relation other
        // than the two below, opens the plain user profile.
        Contact contact = databaseHelper.getContactByUid(uid, myAccountID);
        Intent intent;
        if (contact != null && contact.getRelation() == Contact.ContactRelation.FRIENDS) {
            intent = new Intent(this, ContactProfileActivity.class);
            intent.putExtra("profileType", 2);
            intent.putExtra(ContactProfileActivity.CONTACT_CID_ARGS, contact.getCid());
        } else if (contact != null && contact.getRelation() == Contact.ContactRelation.REQUESTED) {
            intent = new Intent(this, ContactRequestProfileActivity.class);
            intent.putExtra("profileType", 1);
        } else {
            intent = new Intent(this, UserProfileActivity.class);
            intent.putExtra(UserProfileActivity.IS_RANDOM_GAME_ARGS, true);
        }
        // Each of the three branches gets the opponent wrapped by Parceler under the same key.
        intent.putExtra("user", Parcels.wrap(randomGameProperties.getUserOpponent()));
        startActivityForResult(intent, OPPONENT_PROFILE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled profiles, missing data and other request codes change nothing.
        if (requestCode != OPPONENT_PROFILE_REQUEST || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Recorded only while a game is current; after playNextRandomGame the flag has nowhere to
        // go.
        if (data.getBooleanExtra("confirmedRequest", false) && currentGame != null) {
            currentGame.setAlreadyAContact(true);
        }
        // A result with no eventType gets TYPE_NONE and falls through to default.
        switch (data.getIntExtra("eventType", UserEvent.TYPE_NONE)) {
            case UserEvent.TYPE_SEND_REQUEST:
                Toast.makeText(this, String.format(getString(R.string.search_addedToContacts), data.getStringExtra("displayName")), Toast.LENGTH_LONG).show();
                break;
            case UserEvent.TYPE_REPORTED_USER:
            case UserEvent.TYPE_DELETE_CONTACT:
                leaveCurrentGame();
                setSearchFragment(false, R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case UserEvent.TYPE_OPEN_CHAT:
                // Leaves the game before home is started and this screen finished. The extra's key
                // depends on "select game" and its value is the contact's uid, or null when no
                // contact has that cid.
                leaveCurrentGame();
                Intent home = new Intent(this, HomeActivity.class);
                home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                String cid = data.getStringExtra("contact cid");
                Contact contact = databaseHelper.getContactByCid(cid, myAccountID);
                home.putExtra(data.getBooleanExtra("select game", false) ? "navigate to game" : "navigate to chat",
                        contact != null ? contact.getUid() : null);
                startActivity(home);
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEnterRandomGame(final EnterRandomGameEvent event) {
        // Ignored unless the search screen shows, so a match arriving while the board is up
        // changes nothing.
        SearchOpponentFragment search = (SearchOpponentFragment) visibleFragment(SEARCH_TAG);
        if (search == null) {
            return;
        }
        search.handleGameStarted(event.getRandomGameProperties());
        // Stored before the delay so a close within it can clear the field; the runnable compares
        // by reference. Example: a close at 1000 ms nulls currentGame, and at 1500 ms the check
        // fails and no board appears.
        currentGame = event.getRandomGameProperties();
        uiHandler.tryToPostDelayed(new Runnable() {
            @Override
            public void run() {
                // A game closed or left within the delay is no longer the current one.
                if (currentGame == event.getRandomGameProperties()) {
                    setRandomGameFragment(event.getRandomGameProperties());
                }
            }
        }, GAME_START_DELAY_MS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRandomGameClosed(RandomGameClosedEvent event) {
        // Ignores a close when no game is current or when its chatroom id differs from the current
        // game's.
        if (currentGame == null || !currentGame.getChatroomId().equals(event.getChatroomId())) {
            return;
        }
        // Read before currentGame is cleared below, since the dialog needs the name.
        String opponentName = currentGame.getUserOpponent().getDisplayName();
        TicTacToeRandomFragment game = (TicTacToeRandomFragment) visibleFragment(GAME_TAG);
        currentGame = null;
        // A finished game keeps its board so its result stays visible; currentGame is still
        // cleared.
        if (game != null && game.isGameOver()) {
            return;
        }
        setSearchFragment(false, R.anim.slide_in_left, R.anim.slide_out_right);
        // Runs the replace at once so the new search fragment is added and found by its tag on the
        // next line; without it the lookup would not find it.
        getSupportFragmentManager().executePendingTransactions();
        ((SearchOpponentFragment) visibleFragment(SEARCH_TAG)).displayGameClosed(opponentName);
    }

    /**
     * Random-game moves are handed to the board, which takes them as a sticky event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGameMessage(TicTacToeMessageEvent event) {
        if (event.getGameMessage().isRandom()) {
            // Non-random game messages are ignored here. Posting sticky lets a board that
            // registers after the post still receive the move.
            EventBus.getDefault().postSticky(new MakeRemoteMoveEvent(event.getGameMessage()));
        }
    }

    /**
     * Back leaves the game for the search screen, or the queue and the screen.
     */
    @Override
    public void onBackPressed() {
        // On the board, back leaves the game but stays on this screen; on the search screen it
        // leaves the queue and closes the screen.
        if (visibleFragment(GAME_TAG) != null) {
            leaveCurrentGame();
            setSearchFragment(false, R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            leaveCurrentGame();
            super.onBackPressed();
        }
    }
}
