/*
 * Plays tic-tac-toe against one chat contact, starting from a fresh board built from
 * ChatActivity's group and contact and then overlaying any state stored for that group. The base
 * fragment applies each move; this class saves the state after local moves and writes the win
 * counters back to the stored row. The group, players and game are assigned only in
 * initGameProperties, and the other methods read them. A local move made after a round has ended
 * first resets the board, so the next round starts with me to move. On every resume, refreshView
 * reloads the stored state and redraws it, and any exception there sends the user back to
 * HomeActivity.
 */
package com.evnotec.messenger.views.chat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.evnotec.messenger.R;
import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.games.ticTacToe.TicTacToeFragment;
import com.evnotec.messenger.games.ticTacToe.TicTacToeGame;
import com.evnotec.messenger.games.ticTacToe.TicTacToeGameMessage;
import com.evnotec.messenger.games.ticTacToe.TicTacToeGameOverOutput;
import com.evnotec.messenger.games.ticTacToe.TicTacToePlayer;
import com.evnotec.messenger.persistance.entities.Group;
import com.evnotec.messenger.persistance.entities.TicTacToeGameState;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.persistance.queryModels.ContactUserJoined;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.SendGameWonTask;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.views.home.HomeActivity;
import com.joshdholtz.sentry.Sentry;

import java.util.Date;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Tic-tac-toe with a friend, inside the chat. The board of the chat's group is kept in the
 * database, so it survives leaving and reopening the chat.
 */
public class TicTacToeNormalFragment extends TicTacToeFragment {

    /**
     * Handed to the base fragment through getScreenName and getCategory.
     */
    private static final String SCREEN_NAME = "/ticTacToeScreen";
    private static final String CATEGORY = "ticTacToeActivity";

    /**
     * Filled when onCreate runs the component's inject call, together with the base fragment's
     * injected fields.
     */
    @Inject
    ContactApi contactApi;

    /**
     * Both are taken from the hosting ChatActivity in initGameProperties. The group's id is the
     * key for the stored game state, and its chatroom id addresses outgoing game messages.
     */
    private Group group;
    private ContactUserJoined contactUser;

    public static TicTacToeNormalFragment newInstance() {
        return new TicTacToeNormalFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs right after super.onCreate, so injected fields such as messageApi,
        // databaseHelper and sharedPreferencesHelper are set before any later lifecycle step uses
        // them.
        com.evnotec.messenger.Messenger.getInstance().getDependencyComponent().inject(this);
    }

    @Override
    protected String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    protected String getCategory() {
        return CATEGORY;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Returns null and leaves the game untouched when no state is stored for this group.
     * Otherwise the opponent's turn and mark are always set as the inverse of mine before the
     * state is handed to the game.
     */
    private TicTacToeGameState getStateFromDatabase() {
        TicTacToeGameState currentState = databaseHelper.getTicTacToeGameStateByGroupId(group.getId());
        if (currentState != null) {
            playerMe.setMyTurn(currentState.isMyTurn());
            playerMe.setCross(currentState.isPlayerMeCross());
            playerOpponent.setMyTurn(!playerMe.isMyTurn());
            playerOpponent.setCross(!playerMe.isCross());
            // The chatroom id and both player objects are attached again on every load, so the
            // state handed to the game carries the players built in this fragment.
            currentState.setChatroomId(group.getChatroomId());
            currentState.setTicTacToePlayerMe(playerMe);
            currentState.setTicTacToePlayerOpponent(playerOpponent);
            game.setStartParameters(currentState);
        }
        return currentState;
    }

    /**
     * The chat's group and contact come from ChatActivity; without them the screen is left. A
     * new board starts with me moving first as cross, until a stored state replaces it.
     */
    @Override
    protected boolean initGameProperties() {
        // The cast assumes the fragment is hosted by ChatActivity; any other host would throw a
        // ClassCastException here.
        ChatActivity chatActivity = (ChatActivity) getActivity();
        group = chatActivity.getGroup();
        contactUser = chatActivity.getContactUser();
        if (group == null || contactUser == null) {
            SentryHelper.logEvent(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, "cause", TAG_VALUE_CONTACT_NULL, true);
            return false;
        }
        // userMe comes from the base fragment and is checked only after the group and contact, so
        // each failure logs its own cause tag.
        if (userMe == null) {
            SentryHelper.logEvent(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, "cause", TAG_VALUE_USER_NULL, true);
            return false;
        }
        User opponent = contactUser.getUser();
        playerMe = new TicTacToePlayer(userMe, true);
        playerOpponent = new TicTacToePlayer(opponent, false);
        playerMe.setMyTurn(true);
        playerOpponent.setMyTurn(false);
        TicTacToeGameState currentGameState = new TicTacToeGameState();
        currentGameState.setGroup(group);
        currentGameState.setChatroomId(group.getChatroomId());
        currentGameState.setOpponentUid(opponent.getUid());
        currentGameState.setTicTacToePlayerMe(playerMe);
        currentGameState.setTicTacToePlayerOpponent(playerOpponent);
        // One entry for each of the nine cells, indexes 0 to 8, all 0 on a fresh board.
        currentGameState.setValues(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0});
        // -1 marks that no cell has been played yet, since real move indexes run from 0 to 8.
        currentGameState.setLastMoveIndex(-1);
        currentGameState.setTimeStamp(new Date());
        game = TicTacToeGame.getInstance();
        game.setStartParameters(currentGameState);
        // The return value is not needed here: when a stored state exists, getStateFromDatabase
        // has already replaced the fresh state in the game and reset both players' turns and
        // marks.
        getStateFromDatabase();
        return true;
    }

    @Override
    protected void setStartingUI() {
        super.setStartingUI();
        // setPoints reads game.getCurrentGameState(), so it relies on initGameProperties having
        // set game first.
        setPoints();
        tvGameState.setText(getString(R.string.ticTacToe_title));
        setTurnUi();
    }

    @Override
    protected void setCustomGameOverState() {
        // The hint tells the user that a new move starts the next round, which makeLocalMove does
        // by resetting the board.
        tvGameStateExtra.setText(getString(R.string.ticTacToe_startByNewMove));
    }

    @Override
    protected void setPoints() {
        tvPointsMe.setText(String.valueOf(game.getCurrentGameState().getGamesWonMe()));
        tvPointsOpponent.setText(String.valueOf(game.getCurrentGameState().getGamesWonOpponent()));
    }

    @Override
    protected void setGameOverCells() {
        // After a round ends, every cell is enabled, so tapping any cell reaches makeLocalMove,
        // which resets the board before placing the move.
        for (int i = 0; i < cells.length; i++) {
            cells[i].setEnabled(true);
        }
    }

    @Override
    protected void emitGameMessage() {
        // Each message gets a fresh random UUID as its id and carries the whole current game
        // state, not just the last move.
        TicTacToeGameMessage gameMessage = new TicTacToeGameMessage(UUID.randomUUID().toString(), false, game.getCurrentGameState());
        messageApi.sendGameMessage(getContext(), gameMessage, group.getChatroomId());
    }

    @Override
    protected void emitGameWon() {
        // The win is sent as a socket task to the group's chatroom, separately from the game
        // message.
        SocketManager.getInstance(getActivity()).executeSocketTask(uri, new SendGameWonTask(uri, group.getChatroomId()));
    }

    /**
     * Starts a fresh round with me to move, clearing the board, the move count, the last move and
     * both players' won-last-round flags. The win counters and each player's cross or circle mark
     * are left as they are.
     */
    private void resetGame() {
        playerMe.setMyTurn(true);
        playerMe.setWonLastRound(false);
        playerOpponent.setMyTurn(false);
        playerOpponent.setWonLastRound(false);

        tvGameState.setText(getString(R.string.ticTacToe_title));

        game.getCurrentGameState().setMoveCt(0);
        game.getCurrentGameState().setMyTurn(true);
        game.getCurrentGameState().setLastMoveIndex(-1);
        game.getCurrentGameState().setValues(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0});
        game.getCurrentGameState().setGameOver(false);
        game.getCurrentGameState().setTicTacToePlayerMe(playerMe);
        game.getCurrentGameState().setTicTacToePlayerOpponent(playerOpponent);
    }

    @Override
    protected void makeLocalMove(int position) {
        if (game.getCurrentGameState().isGameOver()) {
            // The order matters: the reset and redraw must happen before super.makeLocalMove, so
            // the move lands on an empty board instead of being applied to a finished one.
            resetGame();
            setUIFromGameState();
        }
        super.makeLocalMove(position);
        // Saving after the base move stores the board with this move included, so reopening the
        // chat shows it.
        game.getCurrentGameState().save();
        showRoundUnderWay();
    }

    @Override
    protected void makeRemoteMove(TicTacToeGameMessage ticTacToeGameMessage) {
        super.makeRemoteMove(ticTacToeGameMessage);
        showRoundUnderWay();
    }

    /**
     * Once a move has been made in a round that is not over, the friend's name and age replace
     * the hint to start a new game.
     */
    private void showRoundUnderWay() {
        if (validateGame() && !game.getCurrentGameState().isGameOver()) {
            setOpponentNameAge(playerOpponent.getUser());
        }
    }

    @Override
    protected void incrementGameWonMe() {
        // The base fragment's own handling runs first, then the stored counter is raised and
        // written back with update.
        super.incrementGameWonMe();
        game.getCurrentGameState().incrementGamesWonMe();
        game.getCurrentGameState().update();
    }

    @Override
    protected void incrementGameWonOpponent() {
        // Only the stored opponent counter is raised and written back here.
        game.getCurrentGameState().incrementGamesWonOpponent();
        game.getCurrentGameState().update();
    }

    @Override
    protected void exitGracefully() {
        Intent exitIntent = new Intent(getActivity(), HomeActivity.class);
        // CLEAR_TOP brings an existing HomeActivity to the front and removes the activities above
        // it, instead of stacking a new copy.
        exitIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The toast is shown before the activity change, so the user sees why the game screen
        // closed.
        Toast.makeText(getActivity(), getString(R.string.ticTacToe_startError), Toast.LENGTH_LONG).show();
        startActivity(exitIntent);
    }

    @Override
    protected void trackGameMove() {
        // With a move count of 1 the event is "move first" and with 2 it is "move second"; 0 or
        // any count from 3 up is reported as "move any".
        int moveCt = game.getCurrentGameState().getMoveCt();
        if (moveCt == 1) {
            trackEvent("click", "ticTacToe move first");
        } else if (moveCt == 2) {
            trackEvent("click", "ticTacToe move second");
        } else {
            trackEvent("click", "ticTacToe move any");
        }
    }

    @Override
    protected void trackGameWon() {
        trackEvent("ticTacToe status", "ticTacToe game end WON");
    }

    @Override
    protected void trackGameDraw() {
        trackEvent("ticTacToe status", "ticTacToe game end DRAW");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is rebuilt from the database on each resume, so moves stored while the fragment
        // was paused are shown.
        refreshView();
    }

    public void refreshView() {
        try {
            // Besides returning the stored state, this call pushes it into the game and resets the
            // players, so the redraw below shows the stored board.
            TicTacToeGameState latestState = getStateFromDatabase();
            tvGameState.setText(getString(R.string.ticTacToe_title));
            if (latestState != null) {
                // Once a stored state is shown, the group is marked as having no active game.
                sharedPreferencesHelper.storeGroupGameActive(group.getId(), false);
                setUIFromGameState();
                Date gameDate = sharedPreferencesHelper.getLastGameDateForGroup(group.getId());
                // The strict check applies when no last-game date is stored or when the stored
                // state is newer than that date.
                boolean strictlyDateCheck = gameDate == null || (latestState.getTimeStamp().after(gameDate));
                // The first argument is passed as false, and strictlyDateCheck is computed just
                // above.
                TicTacToeGameOverOutput gameOverOutput = checkGameOver(false, strictlyDateCheck);
                if (!gameOverOutput.isGameOver()) {
                    if (isNewGame()) {
                        game.getCurrentGameState().getPlayerMe().setMyTurn(true);
                        tvGameStateExtra.setText(getString(R.string.ticTacToe_startByNewMove));
                    }
                    setTurnUi();
                }
            }
            // The points are redrawn even when no state is stored, and they then show the counters
            // of the fresh state from initGameProperties.
            setPoints();
        } catch (Exception e) {
            // Any failure while loading or drawing the stored state prints the stack trace and
            // leaves the screen through exitGracefully.
            e.printStackTrace();
            exitGracefully();
        }
    }
}
