/*
 * Robolectric tests drive this screen against a TestSession holding a test server and a second
 * user, the friend, whose socket gathers the listed events into a received list. Each test puts
 * players in the random queue with "enter random game" emits and waits with await on server state
 * or views. It then plays by sending game messages with hand-built states and by clicking board
 * cells, checking what the friend received. The tests cover matching and closing, a close within
 * the start delay, a win with a friend request and requeue, a loss, and a draw.
 */
package com.evnotec.messenger.views.quickGame;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnotec.messenger.R;
import com.evnotec.messenger.TestSession;
import com.evnotec.messenger.games.ticTacToe.TicTacToeGame;
import com.evnotec.messenger.views.home.HomeActivity;
import com.evnotec.messenger.views.profile.user.UserProfileActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.socket.client.Socket;

import static com.evnotec.messenger.TestSession.await;
import static com.evnotec.messenger.TestSession.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A quick game from the home screen's tile, against a second user waiting in the queue. */
@RunWith(RobolectricTestRunner.class)
public class QuickGameActivityTest {

    /**
     * Created anew before each test and closed after it, so no test sees another's server state.
     */
    private TestSession session;

    @Before
    public void start() throws Exception {
        session = new TestSession();
    }

    @After
    public void stop() throws Exception {
        session.close();
    }

    @Test
    public void aQuickGameIsMatchedPlayedBothWaysAndClosedWhenTheOpponentLeaves() throws Exception {
        session.startLoggedIn();
        // Synchronized because socket callbacks add to it off the test thread while the test reads
        // it.
        List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());
        Socket opponent = session.connect(session.friend, received, "random game started", "game message");
        // The friend queues before this screen opens, so clicking the queue controls matches at
        // once with the friend as the one who waited.
        opponent.emit("enter random game", new JSONObject().put("game", new JSONObject().put("type", "tic tac toe"))
                .put("player", new JSONObject().put("profile", new JSONObject().put("displayname", "Friend"))));
        await(() -> session.server.randomQueue.containsKey(session.friend.uid));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        home.findViewById(R.id.rl_random_game).performClick();
        // The screen is built from the intent the home tile started, so it gets the same extras a
        // real launch would.
        Intent next = shadowOf(home).getNextStartedActivity();
        QuickGameActivity quickGame = Robolectric.buildActivity(QuickGameActivity.class, next).setup().visible().get();
        quickGame.findViewById(R.id.vg_queueControls).performClick();

        // matched: the one who waited moves first and plays cross
        await(() -> quickGame.findViewById(R.id.cell_0) != null && received.size() == 1);
        // The friend's "random game started" payload gives the chatroom id that later messages and
        // the leave are addressed with.
        String chatroomId = received.get(0).getJSONObject("chatroom").getString("cid");
        assertTrue(TicTacToeGame.getInstance().getCurrentGameState().getPlayerOpponent().isCross());
        assertFalse(TicTacToeGame.getInstance().getCurrentGameState().getPlayerMe().isCross());

        // the opponent's cross comes in, my circle goes out
        JSONObject state = new JSONObject().put("game chatroom id", chatroomId)
                .put("values", new JSONArray("[2,0,0,0,0,0,0,0,0]")).put("last move index", 0).put("move ct", 1).put("game over", false)
                .put("player 1", new JSONObject().put("uid", session.friend.uid).put("is cross", true).put("my turn", false).put("won last round", false))
                .put("player 2", new JSONObject().put("uid", session.me.uid).put("is cross", false).put("my turn", true).put("won last round", false));
        // isGameRandom is true, so the activity forwards this message to the board as a sticky
        // move event.
        opponent.emit("game message", new JSONObject().put("msgid", "r-1").put("idchat", chatroomId).put("destination", session.me.uid)
                .put("msg", new JSONObject().put("gameType", "tic tac toe").put("isGameRandom", true).put("gameState", state)));
        await(() -> TicTacToeGame.getInstance().getCurrentGameState().getValues()[0] == TicTacToeGame.CROSS_VALUE);
        // the played cell shows its mark
        await(() -> ((ImageView) quickGame.findViewById(R.id.cell_0)).getDrawable() != null);
        quickGame.findViewById(R.id.cell_4).performClick();
        await(() -> received.size() == 2);
        // The second received item is my move; its board must hold my circle in cell 4.
        assertEquals(TicTacToeGame.CIRCLE_VALUE, received.get(1).getJSONObject("msg").getJSONObject("gameState").getJSONArray("values").getInt(4));

        // the opponent leaves: the game closes with its dialog
        opponent.emit("leave random game", new JSONObject().put("game", new JSONObject().put("type", "tic tac toe")).put("chatroomId", chatroomId));
        String closed = String.format(quickGame.getString(R.string.randomGame_gameClosedMessage), "Friend");
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.findViewById(android.R.id.message) != null
                && closed.equals(((TextView) dialog.findViewById(android.R.id.message)).getText().toString())));
        // its OK goes back into the queue, and the screen says so
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog click posted before the queue is checked.
        ShadowLooper.idleMainLooper();
        await(() -> session.server.randomQueue.containsKey(session.me.uid));
        // The search screen is back in its searching state, offering stop.
        assertEquals(quickGame.getString(R.string.searching), ((TextView) quickGame.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(quickGame.getString(R.string.stop), ((TextView) quickGame.findViewById(R.id.tv_queueControls)).getText().toString());
    }

    @Test
    public void aMatchClosedWithinTheStartDelayStaysOnTheSearchScreen() throws Exception {
        session.startLoggedIn();
        List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());
        Socket opponent = session.connect(session.friend, received, "random game started");
        opponent.emit("enter random game", new JSONObject().put("game", new JSONObject().put("type", "tic tac toe"))
                .put("player", new JSONObject().put("profile", new JSONObject().put("displayname", "Friend"))));
        await(() -> session.server.randomQueue.containsKey(session.friend.uid));
        QuickGameActivity quickGame = Robolectric.buildActivity(QuickGameActivity.class).setup().visible().get();
        quickGame.findViewById(R.id.vg_queueControls).performClick();

        // matched, and the opponent leaves before the board comes up
        await(() -> received.size() == 1);
        String chatroomId = received.get(0).getJSONObject("chatroom").getString("cid");
        opponent.emit("leave random game", new JSONObject().put("game", new JSONObject().put("type", "tic tac toe")).put("chatroomId", chatroomId));
        String closed = String.format(quickGame.getString(R.string.randomGame_gameClosedMessage), "Friend");
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.findViewById(android.R.id.message) != null
                && closed.equals(((TextView) dialog.findViewById(android.R.id.message)).getText().toString())));
        // Advancing the main looper by 2 s, more than the 1.5 s delay, runs the delayed board
        // start; cell_0 staying null shows it did not swap the board in.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(quickGame.findViewById(R.id.cell_0));
    }

    /** The friend's answer to my last move: their circle in the given cell, my turn again. */
    private JSONObject answer(JSONObject myMove, int cell) throws Exception {
        // Edits my last sent message in place: puts a circle in the given cell, bumps move ct by
        // one, sets player 1's turn and clears player 2's, and reuses its msg and chat id.
        JSONObject state = myMove.getJSONObject("msg").getJSONObject("gameState");
        state.getJSONArray("values").put(cell, TicTacToeGame.CIRCLE_VALUE);
        state.put("last move index", cell).put("move ct", state.getInt("move ct") + 1)
                .put("player 1", state.getJSONObject("player 1").put("my turn", true))
                .put("player 2", state.getJSONObject("player 2").put("my turn", false));
        return new JSONObject().put("msgid", "a-" + cell).put("idchat", myMove.getString("idchat"))
                .put("destination", session.me.uid).put("msg", myMove.getJSONObject("msg").put("gameState", state));
    }

    /**
     * I queue first, so once the friend is matched I move first with the cross; then my cells and
     * the friend's answers alternate.
     */
    private QuickGameActivity playFirst(int[] mine, int[] theirs) throws Exception {
        session.startLoggedIn();
        QuickGameActivity quickGame = Robolectric.buildActivity(QuickGameActivity.class).setup().visible().get();
        quickGame.findViewById(R.id.vg_queueControls).performClick();
        await(() -> session.server.randomQueue.containsKey(session.me.uid));
        List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());
        Socket opponent = session.connect(session.friend, received, "game message");
        opponent.emit("enter random game", new JSONObject().put("game", new JSONObject().put("type", "tic tac toe"))
                .put("player", new JSONObject().put("profile", new JSONObject().put("displayname", "Friend"))));
        // Waits for the board and for my turn, since a click before either would not send a move.
        await(() -> quickGame.findViewById(R.id.cell_0) != null && TicTacToeGame.getInstance().getCurrentGameState().getPlayerMe().isMyTurn());

        int[] cells = {R.id.cell_0, R.id.cell_1, R.id.cell_2, R.id.cell_3, R.id.cell_4, R.id.cell_5, R.id.cell_6, R.id.cell_7, R.id.cell_8};
        for (int move = 0; move < mine.length; move++) {
            // Applies pending UI work from the previous answer before the next cell is clicked.
            ShadowLooper.idleMainLooper();
            quickGame.findViewById(cells[mine[move]]).performClick();
            int sent = move + 1;
            // My n-th move is the n-th received message, since this socket gathers only game
            // messages.
            await(() -> received.size() == sent);
            // The last of my moves gets no answer once theirs is used up; playFirst({0,1,2},{3,4})
            // runs 0, 3, 1, 4, 2 and ends on my third.
            if (move < theirs.length) {
                opponent.emit("game message", answer(received.get(move), theirs[move]));
                int cell = theirs[move];
                await(() -> TicTacToeGame.getInstance().getCurrentGameState().getValues()[cell] == TicTacToeGame.CIRCLE_VALUE);
            }
        }
        return quickGame;
    }

    @Test
    public void aWonQuickGameIsCountedTheOpponentIsAskedAsFriendAndTheNextGameQueuesUntilStopped() throws Exception {
        // a row of three wins
        QuickGameActivity quickGame = playFirst(new int[]{0, 1, 2}, new int[]{3, 4});
        // The win is counted on my server record, so the test waits for 1 point before reading the
        // label.
        await(() -> session.me.points == 1);
        assertEquals("1 " + quickGame.getString(R.string.points), ((TextView) quickGame.findViewById(R.id.tv_pointsMe)).getText().toString());

        // the opponent's profile, opened from the finished game, sends a friend request
        quickGame.findViewById(R.id.button_openProfile).performClick();
        // A non-contact opponent opens UserProfileActivity, whose started intent is reused to
        // build that screen.
        ShadowActivity.IntentForResult profileIntent = shadowOf(quickGame).getNextStartedActivityForResult();
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, profileIntent.intent).setup().visible().get();
        ViewGroup fab = profile.findViewById(R.id.fab_options);
        // The last child of the options button opens its menu, and the "Add friend" label's parent
        // is the clickable entry.
        fab.getChildAt(fab.getChildCount() - 1).performClick();
        ((View) find(fab, "Add friend").getParent()).performClick();
        await(() -> session.server.contacts.containsKey(session.friend.uid) && session.server.contacts.get(session.friend.uid).containsKey(session.me.uid));
        // The request is stored from the friend's side as pending until accepted.
        assertEquals("pending", session.server.contacts.get(session.friend.uid).get(session.me.uid).state);
        // Hands the profile's result intent back so onActivityResult runs as after a real return.
        shadowOf(quickGame).receiveResult(profileIntent.intent, Activity.RESULT_OK, shadowOf(profile).getResultIntent());

        // the next game queues again, and stopping the search leaves the queue
        quickGame.findViewById(R.id.button_nextGame).performClick();
        // The next game enters the queue by itself, without a click on the queue controls.
        await(() -> session.server.randomQueue.containsKey(session.me.uid));
        await(() -> quickGame.findViewById(R.id.vg_queueControls) != null);
        // The queue controls now act as stop, and the server's queue drops me.
        quickGame.findViewById(R.id.vg_queueControls).performClick();
        await(() -> !session.server.randomQueue.containsKey(session.me.uid));
    }

    @Test
    public void aQuickGameLostToTheOpponentIsShownAndNotReported() throws Exception {
        session.startLoggedIn();
        List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());
        Socket opponent = session.connect(session.friend, received, "random game started", "game message");
        opponent.emit("enter random game", new JSONObject().put("game", new JSONObject().put("type", "tic tac toe"))
                .put("player", new JSONObject().put("profile", new JSONObject().put("displayname", "Friend"))));
        await(() -> session.server.randomQueue.containsKey(session.friend.uid));
        QuickGameActivity quickGame = Robolectric.buildActivity(QuickGameActivity.class).setup().visible().get();
        quickGame.findViewById(R.id.vg_queueControls).performClick();
        await(() -> quickGame.findViewById(R.id.cell_0) != null && received.size() == 1);
        String chatroomId = received.get(0).getJSONObject("chatroom").getString("cid");

        // the opponent, crosses first, takes the top row while I play the middle one
        int[][] boards = {{2, 0, 0, 0, 0, 0, 0, 0, 0}, {2, 2, 0, 1, 0, 0, 0, 0, 0}, {2, 2, 2, 1, 1, 0, 0, 0, 0}};
        int[] mine = {R.id.cell_3, R.id.cell_4};
        for (int move = 0; move < boards.length; move++) {
            // last move index follows the friend's cells 0, 1, 2 and move ct runs 1, 3, 5; only
            // the third state has game over and the friend's win.
            JSONObject state = new JSONObject().put("game chatroom id", chatroomId)
                    .put("values", new JSONArray(boards[move])).put("last move index", move).put("move ct", move * 2 + 1)
                    .put("game over", move == 2)
                    .put("player 1", new JSONObject().put("uid", session.friend.uid).put("is cross", true).put("my turn", false).put("won last round", move == 2))
                    .put("player 2", new JSONObject().put("uid", session.me.uid).put("is cross", false).put("my turn", move < 2).put("won last round", false));
            opponent.emit("game message", new JSONObject().put("msgid", "l-" + move).put("idchat", chatroomId).put("destination", session.me.uid)
                    .put("msg", new JSONObject().put("gameType", "tic tac toe").put("isGameRandom", true).put("gameState", state)));
            int cell = move;
            await(() -> TicTacToeGame.getInstance().getCurrentGameState().getValues()[cell] == TicTacToeGame.CROSS_VALUE);
            if (move < mine.length) {
                ShadowLooper.idleMainLooper();
                quickGame.findViewById(mine[move]).performClick();
                // received already holds the start payload, so my first move is item 2 and my
                // second is item 3.
                int sent = move + 2;
                await(() -> received.size() == sent);
            }
        }
        ShadowLooper.idleMainLooper();
        assertEquals(String.format(quickGame.getString(R.string.ticTacToe_opponentWon), "Friend"),
                ((TextView) quickGame.findViewById(R.id.tv_gameState)).getText().toString());
        // A loss adds no point to my record.
        assertEquals(0, session.me.points);
    }

    @Test
    public void aQuickGameOfNineMovesWithoutALineIsADraw() throws Exception {
        // Nine moves: my crosses in 4, 2, 3, 1, 8 and the friend's circles in 0, 6, 5, 7 leave no
        // row, column or diagonal for either side.
        QuickGameActivity quickGame = playFirst(new int[]{4, 2, 3, 1, 8}, new int[]{0, 6, 5, 7});
        ShadowLooper.idleMainLooper();
        // The draw title is the game-over string in upper case, and no point is counted.
        assertEquals(quickGame.getString(R.string.ticTacToe_gameOver).toUpperCase(), ((TextView) quickGame.findViewById(R.id.tv_gameState)).getText().toString());
        assertEquals(0, session.me.points);
    }
}
