package com.evnotec.messenger.main.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.evnotec.messenger.R;
import com.evnotec.messenger.main.games.GameOpponent;
import com.evnotec.messenger.main.games.GameProperties;
import com.evnotec.messenger.main.games.ticTacToe.GameOverOutput;
import com.evnotec.messenger.main.games.ticTacToe.TicTacToeFragment;
import com.evnotec.messenger.main.games.ticTacToe.TicTacToeGame;
import com.evnotec.messenger.main.games.ticTacToe.TicTacToeGameMessage;
import com.evnotec.messenger.main.games.ticTacToe.TicTacToePlayer;
import com.evnotec.messenger.main.home.HomeContainer;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.TicTacToeGameState;
import com.evnotec.messenger.rest.JSON.Games;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.SendGameMessageTask;
import com.evnotec.messenger.sockets.socketTasks.SendGameWonTask;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.GameHelper;
import com.joshdholtz.sentry.Sentry;

import java.util.Date;
import java.util.UUID;

public class TicTacToeFragment_normal extends TicTacToeFragment {

    private static final String SCREEN_NAME = "/ticTacToeScreen";
    private static final String CATEGORY = "ticTacToeActivity";

    private GameOpponent opponent;
    private GameOpponent me;
    private Contact opponentAsContact;
    private String chatroomID;
    private String opponentID;
    private Bundle startingArguments;

    private static void setBundleArguments(Bundle arguments, String chatroomID, String opponentID) {
        arguments.putString("chatroomID", chatroomID);
        arguments.putString("opponentID", opponentID);
    }

    public static TicTacToeFragment_normal newInstance(String chatroomID, String opponentID) {
        TicTacToeFragment_normal instance = new TicTacToeFragment_normal();
        Bundle arguments = new Bundle();
        setBundleArguments(arguments, chatroomID, opponentID);
        instance.setArguments(arguments);
        return instance;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so at most one error is logged
     * per call. An empty chatroom or opponent ID is treated the same as a missing one. The IDs are
     * stored in fields as a side effect, so a false result can leave chatroomID set while
     * opponentID is still unset.
     */
    private boolean checkInitialParameters(Bundle arguments) {
        boolean canContinue = true;
        if (arguments == null) {
            SentryHelper.logEvent(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, "cause", TAG_VALUE_BUNDLE_NULL, true);
            canContinue = false;
        } else {
            if (!arguments.containsKey("chatroomID")) {
                SentryHelper.logEvent(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, "cause", TAG_VALUE_CHATROOM_NULL, true);
                canContinue = false;
            } else {
                chatroomID = arguments.getString("chatroomID");
                if (chatroomID == null || chatroomID.isEmpty()) {
                    SentryHelper.logEvent(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, "cause", TAG_VALUE_CHATROOM_NULL, true);
                    canContinue = false;
                } else {
                    if (!arguments.containsKey("opponentID")) {
                        SentryHelper.logEvent(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, "cause", TAG_VALUE_CONTACT_NULL, true);
                        canContinue = false;
                    } else {
                        opponentID = arguments.getString("opponentID");
                        if (opponentID == null || opponentID.isEmpty()) {
                            SentryHelper.logEvent(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, "cause", TAG_VALUE_CONTACT_NULL, true);
                            canContinue = false;
                        }
                    }
                }
            }
        }
        return canContinue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments and tracking fields are assigned before super.onCreate runs, so they
        // already hold these values during the base class creation.
        startingArguments = getArguments();
        shouldTrack = true;
        screenName = SCREEN_NAME;
        category = CATEGORY;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Returns null and leaves the game untouched when no state is stored for this chatroom.
     * Otherwise the opponent's turn and mark are always set as the inverse of mine before the
     * state is handed to the game.
     */
    private TicTacToeGameState getStateFromDatabase() {
        TicTacToeGameState currentState = databaseHelper.getTicTacToeGameStateByChatroomId(gameProperties.getChatroomID());
        if (currentState != null) {
            playerMe.setMyTurn(currentState.isMyTurn());
            playerMe.setCross(currentState.isPlayerMeCross());
            playerOpponent.setMyTurn(!playerMe.isMyTurn());
            playerOpponent.setCross(!playerMe.isCross());
            currentState.setTicTacToePlayerMe(playerMe);
            currentState.setTicTacToePlayerOpponent(playerOpponent, myAccount.getUid());
            game.setStartParameters(currentState);
        }
        return currentState;
    }

    /**
     * Every failure branch logs one event, leaves the screen and returns false. Players and the
     * game are only built when every check passes. gameProperties is assigned before the profile
     * check, so it can be set even when this returns false.
     */
    @Override
    protected boolean initGameProperties() {
        boolean canContinue = true;
        //check if arguments from fragment transaction are good
        if (!checkInitialParameters(startingArguments)) {
            exitGracefully();
            canContinue = false;
        } else {
            //check if user account is good
            if (myAccount == null) {
                SentryHelper.logEvent(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, "cause", TAG_VALUE_USER_ACCOUNT_NULL, true);
                exitGracefully();
                canContinue = false;
            } else {
                //check if contact is good
                opponentAsContact = databaseHelper.getContactByUid(opponentID, myAccount.getUid());
                if (opponentAsContact == null) {
                    SentryHelper.logEvent(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, "cause", TAG_VALUE_CONTACT_NULL, true);
                    exitGracefully();
                    canContinue = false;
                } else {
                    //init game properties
                    gameProperties = new GameProperties(GameHelper.getGameID("tic tac toe"), chatroomID, false);
                    //check if user profile is good
                    if (myUserProfile == null) {
                        SentryHelper.logEvent(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, "cause", TAG_VALUE_USER_PROFILE_NULL, true);
                        exitGracefully();
                        canContinue = false;
                    } else {
                        //Set player me
                        myProfile = myUserProfile.convertToProfile(myAccount.getDisplayName());
                        // A profile without game statistics gets a fresh Games object with zero
                        // wins, so later win counting starts from 0.
                        if (myProfile.getGames() == null) {
                            myProfile.setGames(new Games());
                            myProfile.getGames().setWon(0);
                        }
                        me = new GameOpponent(myAccount.getUid(), myProfile);
                        playerMe = new TicTacToePlayer(me.getUid(), myProfile.getDisplayName(), chatroomID, true);
                        playerMe.setPhotoURL(myProfile.getProfilePicture());
                        //Set opponent
                        opponentUserProfile = opponentAsContact.getUserProfile();
                        if (opponentUserProfile == null) {
                        }
                        opponentProfile = opponentUserProfile.convertToProfile(opponentAsContact.getDisplayName());
                        opponent = new GameOpponent(opponentAsContact.getUid(), opponentProfile);
                        playerOpponent = new TicTacToePlayer(opponent.getUid(), opponentAsContact.getDisplayName(), chatroomID, false);
                        playerOpponent.setPhotoURL(opponentProfile.getProfilePicture());

                        //init state
                        playerMe.setMyTurn(true);
                        playerOpponent.setMyTurn(false);
                        TicTacToeGameState currentGameState = new TicTacToeGameState();
                        currentGameState.setChatroom(databaseHelper.getChatroomById(gameProperties.getChatroomID()));
                        currentGameState.setTicTacToePlayerMe(playerMe);
                        currentGameState.setTicTacToePlayerOpponent(playerOpponent, myAccount.getUid());
                        // One value per cell of the 3x3 board, all 0 at start.
                        currentGameState.setValues(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0});
                        // -1 marks that no move has been made yet.
                        currentGameState.setLastMoveIndex(-1);
                        game = TicTacToeGame.getInstance();
                        game.setStartParameters(currentGameState);
                    }
                }
            }
        }
        return canContinue;
    }

    @Override
    protected void setStartingUI() {
        //Set player names
        tvPlayerOpponent.setText(opponent.getProfile().getDisplayName());
        tvPlayerYou.setText(getString(R.string.you));
        //Set opponent info
        int age = 0;
        // An unknown age is shown as 0 rather than hidden.
        if (opponentProfile.getAge() != null) age = opponentProfile.getAge().getValue();
        tvOpponentInfoNameAge.setText(Html.fromHtml(String.format(getText(R.string.ticTacToe_opponentNameAge).toString(), opponentProfile.getDisplayName(), String.valueOf(age))));
        String country = opponentProfile.getLocation();
        if (country == null || country.isEmpty()) {
            // INVISIBLE hides the country but keeps its space in the layout.
            tvOpponentInfoCountry.setVisibility(View.INVISIBLE);
        } else
            tvOpponentInfoCountry.setText(country.toUpperCase());
    }

    @Override
    protected void setGameOverTurnValues() {
        tvTurnInfo.setText(getString(R.string.ticTacToe_startByNewMove));
    }

    @Override
    protected void setGameOverCells() {
        // All cells are re-enabled after a game ends, so a tap on any cell goes to makeLocalMove,
        // which starts the next round.
        for (int i = 0; i < cells.length; i++) {
            cells[i].setEnabled(true);
        }
    }

    @Override
    protected void emitGameMessage() {
        TicTacToeGameMessage gameMessage
                = new TicTacToeGameMessage(
                UUID.randomUUID().toString(),
                gameProperties.getChatroomID(),
                "tic tac toe",
                false,
                new Date().toString(),
                game.getCurrentGameState());
        SocketManager.getInstance(getActivity()).executeSocketTask(uri, new SendGameMessageTask(uri, gameMessage));
    }

    @Override
    protected void emitGameWon() {
        SocketManager.getInstance(getActivity()).executeSocketTask(uri, new SendGameWonTask(uri, gameProperties.getChatroomID()));
    }

    /**
     * Restores the same starting values as initGameProperties, with me moving first. The games-won
     * counters are not touched, so the score carries over between rounds.
     */
    private void resetGame() {
        playerMe.setMyTurn(true);
        playerMe.setWonLastRound(false);
        playerOpponent.setMyTurn(false);
        playerOpponent.setWonLastRound(false);

        tvTitle.setText(getString(R.string.ticTacToe_title));

        game.getCurrentGameState().setMoveCt(0);
        game.getCurrentGameState().setMyTurn(true);
        game.getCurrentGameState().setLastMoveIndex(-1);
        game.getCurrentGameState().setValues(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0});
        game.getCurrentGameState().setGameOver(false);
        game.getCurrentGameState().setTicTacToePlayerMe(playerMe);
        game.getCurrentGameState().setTicTacToePlayerOpponent(playerOpponent, myAccount.getUid());
    }

    @Override
    protected void makeLocalMove(int position) {
        // A move made on a finished board first resets the round and redraws it, then applies the
        // move. The state is saved only after the move.
        if (game.getCurrentGameState().isGameOver()) {
            resetGame();
            setUIFromGameState();
        }
        super.makeLocalMove(position);
        game.getCurrentGameState().save();
    }

    @Override
    protected void incrementGameWonMe() {
        super.incrementGameWonMe();
        game.getCurrentGameState().incrementGamesWonMe();
        // update persists the incremented win count for this chatroom's stored state.
        game.getCurrentGameState().update();
    }

    @Override
    protected void incrementGameWonOpponent() {
        //intentionally left empty
    }

    @Override
    protected void exitGracefully() {
        Intent exitIntent = new Intent(getActivity(), HomeContainer.class);
        // CLEAR_TOP brings an existing HomeContainer to the front and removes the activities above
        // it, instead of stacking a new copy.
        exitIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Toast.makeText(getActivity(), getString(R.string.randomGame_startError), Toast.LENGTH_LONG).show();
        startActivity(exitIntent);
    }

    @Override
    protected void trackGameMove() {
        // The count is read after the move is applied, so 1 is the first move and 2 the second.
        // Every other value, including 0, is tracked as "any".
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

    private TicTacToeGameState checkLatestStateFromDB() {
        return getStateFromDatabase();
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    public void refreshView() {
        try {
            // Reloads the stored state on every resume, so moves saved while the screen was away
            // are shown.
            TicTacToeGameState latestState = checkLatestStateFromDB();
            tvTitle.setText(getString(R.string.ticTacToe_title));
            if (latestState != null) {
                // Once a stored state is shown, the chatroom is marked as having no active game.
                sharedPreferencesHelper.storeChatroomGameActive(chatroomID, false);
                setUIFromGameState();
                game.setStartParameters(latestState);
                Date gameDate = sharedPreferencesHelper.getLastGameDateForChatroom(latestState.getChatroomId());
                // The strict check applies when no last-game date is stored or when the stored
                // state is newer than that date. For example, a state stamped after the saved date
                // gives true.
                boolean strictlyDateCheck = gameDate == null || (latestState.getTimeStamp().after(gameDate));
                GameOverOutput gameOverOutput = checkGameOver(false, strictlyDateCheck);
                if (!gameOverOutput.isGameOver()) {
                    // A state that is not over but counts as a new game always gives me the turn.
                    if (isNewGame()) {
                        game.getCurrentGameState().getPlayerMe().setMyTurn(true);
                        tvTurnInfo.setText(getString(R.string.ticTacToe_startByNewMove));
                        tvTitle.setText(getString(R.string.ticTacToe_title));
                    } else {
                        setTurnInfo(game.getCurrentGameState().getPlayerMe().isMyTurn());
                        tvTitle.setText(getString(R.string.ticTacToe_title));
                    }
                }
            }

            // The score text is posted to the UI thread. It is shown as "wonMe : wonOpponent", for
            // example "3 : 1".
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvScore.setText(game.getCurrentGameState().getGamesWonMe() + " : " + game.getCurrentGameState().getGamesWonOpponent());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            exitGracefully();
        }
    }

}
