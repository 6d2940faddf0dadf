/*
 * Provides the shared screen logic for a two-player noughts-and-crosses game, leaving setup,
 * messaging and tracking to subclasses through abstract hooks. onCreate loads the user's profile
 * and calls initGameProperties, whose result decides whether onCreateView wires the nine cells and
 * hands the chatroom id to the host activity. A tap passes through cellListener into
 * makeLocalMove, which writes to the TicTacToeGame, flips both players' turn flags, checks for
 * game over and asks the subclass to send the move. An incoming move passes through
 * makeRemoteMove, which reloads the state, redraws the board and gives the turn back.
 * checkGameOver sets the title, the score, the win counters and the tracking calls.
 */
package com.evnotec.messenger.main.games.ticTacToe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evnotec.messenger.R;
import com.evnotec.messenger.main.BaseFragment;
import com.evnotec.messenger.main.games.GameContainer;
import com.evnotec.messenger.main.games.GameProperties;
import com.evnotec.messenger.persistance.entities.UserProfile;
import com.evnotec.messenger.rest.JSON.Profile;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.GoogleBanCompliance;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.joshdholtz.sentry.Sentry;

import java.util.Date;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public abstract class TicTacToeFragment extends BaseFragment {

    /**
     * These cause values are sent to SentryHelper.logEvent under the key "cause" when a required
     * object is missing; validateGame uses the game-null and current-state-null ones.
     */
    protected static String TAG_VALUE_BUNDLE_NULL = "bundle null";
    protected static String TAG_VALUE_GAME_PROP_NULL = "game properties null";
    protected static String TAG_VALUE_CHATROOM_NULL = "chatroom empty or null";
    protected static String TAG_VALUE_GAME_OPP_ME_NULL = "game opponent me null";
    protected static String TAG_VALUE_GAME_OPP_OPP_NULL = "game opponent opponent null";
    protected static String TAG_VALUE_CONTACT_NULL = "contact null";
    protected static String TAG_VALUE_CONTACT_PROF_NULL = "contact profile null";
    protected static String TAG_VALUE_GAME_NULL = "game null";
    protected static String TAG_VALUE_CURRENT_STATE_NULL = "current state null";
    protected static String TAG_VALUE_USER_ACCOUNT_NULL = "user account null";
    protected static String TAG_VALUE_USER_NULL = "user null";
    protected static String TAG_VALUE_USER_PROFILE_NULL = "user profile null";

    protected String uri;
    /**
     * Not assigned in this class; validateGame guards the methods that read its current state.
     */
    protected TicTacToeGame game;

    protected GameProperties gameProperties;
    protected TicTacToePlayer playerMe, playerOpponent;

    protected Profile myProfile, opponentProfile;
    protected UserProfile myUserProfile, opponentUserProfile;


    /**
     * Positions 0 to 8 match the indexes of the game state's values array and are filled by
     * initGameCells from the ids cell_0 to cell_8.
     */
    protected ImageView[] cells;

    /**
     * Built once in onCreate, and left null when initGameProperties fails.
     */
    private String myTurnInfo, opponentTurnInfo;
    @Bind(R.id.tv_ticTacToeTitle) protected TextView tvTitle;
    @Bind(R.id.tv_opponentInfoNameAge) protected TextView tvOpponentInfoNameAge;
    @Bind(R.id.tv_opponentInfoCountry) protected TextView tvOpponentInfoCountry;
    @Bind(R.id.tv_ticTacToeScore) protected TextView tvScore;
    @Bind(R.id.tv_ticTacToePlayerYou) protected TextView tvPlayerYou;
    @Bind(R.id.tv_ticTacToePlayerOpponent) protected TextView tvPlayerOpponent;
    @Bind(R.id.tv_ticTacToeTurnInfo) protected TextView tvTurnInfo;
    @Bind(R.id.row_controls) protected TableRow rowControls;
    @Bind(R.id.rl_next_game) protected LinearLayout llNextGame;
    @Bind(R.id.rl_view_profile) protected LinearLayout llOpenProfile;


    /**
     * When false, onCreateView skips the cell wiring, so cells stays null.
     */
    private boolean gameInitOK;

    /**
     * Holds the result of the most recent setCellImage call only, not one value per cell.
     */
    private boolean isProfilePictureSafe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        uri = appUtils.getDomain();

        // setTurnInfo and incrementGameWonMe read this profile later, and checkGameOver reads it
        // for random-game scores.
        myUserProfile = databaseHelper.getUserProfileById(myAccount);

        // A true result must leave opponentProfile set, because the next lines call getDisplayName
        // on it.
        gameInitOK = initGameProperties();
        if (gameInitOK) {
            myTurnInfo = getString(R.string.ticTacToe_myTurn);
            opponentTurnInfo = String.format(getString(R.string.ticTacToe_opponentTurn), opponentProfile.getDisplayName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.game_fragment_tic_tac_toe, container, false);
        // Binding must happen before any @Bind field is touched, including in setStartingUI.
        ButterKnife.bind(this, v);
        if (gameInitOK) {
            // Cells must exist before setStartingUI runs, and the host activity must be a
            // GameContainer, or the cast that follows throws ClassCastException.
            initGameCells(v);
            setStartingUI();

            ((GameContainer) getActivity()).setChatroomId(game.getCurrentGameState().getChatroomId());
        }
        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }







    /**
     * Called by isNewGame when validateGame fails.
     */
    protected abstract void exitGracefully();



    /**
     * A true return enables the turn texts in onCreate and the cell wiring in onCreateView.
     */
    protected abstract boolean initGameProperties();



    /**
     * Runs once per view creation, after the cells are wired.
     */
    protected abstract void setStartingUI();



    /**
     * setGameOverUI calls this after setGameOverCells.
     */
    protected abstract void setGameOverTurnValues();




    /**
     * Shows the offline notice as a side effect; a false return makes cellListener drop the tap.
     */
    protected boolean isConnected() {
        boolean connected = true;
        if (!appUtils.isConnected()) {
            connected = false;
            displayNotConnected();
        }
        return connected;
    }

    /**
     * One listener is shared by all nine cells; the tapped view's id selects the board index.
     */
    protected View.OnClickListener cellListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isConnected()) {
                makeLocalMove(getImageIndex(v));
            }
        }
    };


    /**
     * Maps a cell id to its board index; for example, a tap on cell_4 returns 4. cell_0 has no
     * case and falls to default, which yields 0, its correct index, as does any other id.
     */
    private int getImageIndex(View v) {
        int index = 0;
        switch (v.getId()) {
            case R.id.cell_1:
                index = 1;
                break;
            case R.id.cell_2:
                index = 2;
                break;
            case R.id.cell_3:
                index = 3;
                break;
            case R.id.cell_4:
                index = 4;
                break;
            case R.id.cell_5:
                index = 5;
                break;
            case R.id.cell_6:
                index = 6;
                break;
            case R.id.cell_7:
                index = 7;
                break;
            case R.id.cell_8:
                index = 8;
                break;
            default:
        }
        return index;
    }

    /**
     * Finds each cell by name through getIdentifier, so the layout must contain cell_0 through
     * cell_8 as ImageViews.
     */
    protected void initGameCells(View v) {

        cells = new ImageView[9];
        int resID;

        for (int i = 0; i < cells.length; i++) {
            // The id is resolved at runtime from the string "cell_" + i, so renaming a cell id in
            // the layout breaks this lookup without a compile error.
            resID = getResources().getIdentifier("cell_" + i, "id", getActivity().getPackageName());
            cells[i] = (ImageView) v.findViewById(resID);
            cells[i].setOnClickListener(cellListener);
        }

    }


    /**
     * Draws the player's photo cropped to a circle into cells[index], passing the player's X or
     * circle drawable to displayImage as well. The result overwrites isProfilePictureSafe, which
     * setTurnInfo then reads.
     */
    private void setCellImage(int index, TicTacToePlayer player) {

        BitmapPool bitmapPool = Glide.get(getActivity()).getBitmapPool();
        String pictureURL = player.getPhotoURL();

        isProfilePictureSafe = GoogleBanCompliance.displayImage(
                getContext(),
                cells[index],
                pictureURL,
                player.isCross() ? R.drawable.mark_x : R.drawable.mark_circle,
                new CropCircleTransformation(bitmapPool)
        );

    }


    /**
     * Logs an error event and returns false when the game or its current state is null; the game
     * check comes first because the state check dereferences it.
     */
    public boolean validateGame() {
        boolean valid = true;

        if (game == null) {
            SentryHelper.logEvent(this.getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, "cause", TAG_VALUE_GAME_NULL, true);
            valid = false;
        }
        else if (game.getCurrentGameState() == null) {
            SentryHelper.logEvent(this.getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, "cause", TAG_VALUE_CURRENT_STATE_NULL, true);
            valid = false;
        }
        return valid;
    }



    /**
     * Adds the user's mark to their own turn text when they have no profile picture or the last
     * drawn picture was not safe, so the mark can still be told apart. For example, a cross player
     * gets "X" formatted into ticTacToe_markInfo. myProfile must be non-null.
     */
    protected void setTurnInfo(boolean isMyTurn) {
        String myTurnText = myTurnInfo;
        if (myProfile.getProfilePicture() == null || myProfile.getProfilePicture().isEmpty() || !isProfilePictureSafe) {
            String s = (playerMe.isCross()) ? "X" : "O";
            myTurnText += String.format(getString(R.string.ticTacToe_markInfo), s);
        }
        tvTurnInfo.setText(isMyTurn ? (myTurnText) : opponentTurnInfo);
    }

    /**
     * An empty value clears the cell, a value equal to the user's mark draws the user, and any
     * other non-zero value draws the opponent. For example, with the user on circle (1), a value
     * of 2 shows the opponent's image.
     */
    protected void setUIFromGameState() {
        if (validateGame()) {
            int[] values = game.getCurrentGameState().getValues();
            for (int i = 0; i < values.length; i++) {
                if (values[i] == 0) {
                    cells[i].setImageDrawable(null);
                }
                else if (playerMe.isCross() && values[i] == TicTacToeGame.CROSS_VALUE) {
                    setCellImage(i, playerMe);
                }
                else if (!playerMe.isCross() && values[i] == TicTacToeGame.CIRCLE_VALUE) {
                    setCellImage(i, playerMe);
                }
                else {
                    setCellImage(i, playerOpponent);
                }
            }
        }
    }


    protected abstract void setGameOverCells();

    /**
     * Compares the winning mark with playerMe.getMark() to choose the title, then runs the
     * subclass hooks in the order cells, then turn values.
     */
    protected void setGameOverUI(GameOverOutput gameOverOutput) {
        if (gameOverOutput.wasWon()) {
            if (gameOverOutput.getWiningMoveMark() == playerMe.getMark()) {
                tvTitle.setText(getString(R.string.ticTacToe_youWon));
            }
            else {
                tvTitle.setText(String.format(getString(R.string.ticTacToe_opponentWon), opponentProfile.getDisplayName()));
            }
        }
        else {
            tvTitle.setText(getString(R.string.ticTacToe_gameOver).toUpperCase());
        }

        setGameOverCells();
        setGameOverTurnValues();
    }



    /**
     * Persists the change at once through update().
     */
    protected void incrementGameWonMe() {
        myUserProfile.incrementGamesWon();
        myUserProfile.update();
    }

    protected abstract void incrementGameWonOpponent();


    /**
     * isLocal marks a move made on this device, and shouldIncrement allows counters and tracking
     * to change. A win counts only when shouldIncrement is true. trackGameDraw fires only for a
     * real draw that is local and counted, because a win with shouldIncrement false reaches the
     * else branch but fails its inner test.
     */
    protected GameOverOutput checkGameOver(boolean isLocal, boolean shouldIncrement) {
        GameOverOutput gameOverOutput = game.checkGameOver();

        if (gameOverOutput.isGameOver()) {
            game.getCurrentGameState().setGameOver(true);
            // Both flags are cleared first so that only this round's winner, if there is one, ends
            // up true.
            game.getCurrentGameState().getPlayerMe().setWonLastRound(false);
            game.getCurrentGameState().getPlayerOpponent().setWonLastRound(false);
            setGameOverUI(gameOverOutput);
            //if the game was won with a local move and it is not a random game
            if (gameOverOutput.wasWon() && isLocal && !game.getCurrentGameState().isRandomGame()) {
                //store the last game date for chatroom
                Date date = game.getCurrentGameState().getTimeStamp();
                if (date == null) {
                    date = new Date();
                    game.getCurrentGameState().setTimeStamp(date);
                }
                sharedPreferencesHelper.storeLastGameDateForChatroom(game.getCurrentGameState().getChatroomId(), date);
            }
            // If shouldIncrement is false, a win changes no counter and no wonLastRound flag.
            if (gameOverOutput.wasWon() && shouldIncrement) {
                if (gameOverOutput.getWiningMoveMark() == playerMe.getMark()) {
                    game.getCurrentGameState().getPlayerMe().setWonLastRound(true);
                    incrementGameWonMe();
                    emitGameWon();
                    if (isLocal) {
                        trackGameWon();
                    }
                }
                else {
                    game.getCurrentGameState().getPlayerOpponent().setWonLastRound(true);
                    incrementGameWonOpponent();
                }
            }
            else {
                if (isLocal && shouldIncrement) {
                    trackGameDraw();
                }
            }
            // Random games show the user's lifetime wins against the opponent profile's total
            // wins; other games show the per-game-state counts.
            if (game.getCurrentGameState().isRandomGame()) {
                tvScore.setText(myUserProfile.getGamesWonTotal() + " : " + opponentProfile.getGames().getWon());
            }
            else {
                tvScore.setText(game.getCurrentGameState().getGamesWonMe() + " : " + game.getCurrentGameState().getGamesWonOpponent());
            }
        }
        else {
            // Resets the title while the game is still running.
            tvTitle.setText(R.string.ticTacToe_title);
        }
        return gameOverOutput;
    }

    protected abstract void emitGameWon();
    protected abstract void trackGameWon();
    protected abstract void trackGameDraw();
    protected abstract void emitGameMessage();



    /**
     * An illegal move, such as a taken cell or the opponent's turn, makes makeMove return false,
     * and nothing changes. Turns are flipped before checkGameOver, and the player objects are
     * copied into the state after it, so the message carries the opponent's turn and the winner
     * flags. Any exception, such as a null game, is caught and printed instead of thrown to the
     * click handler.
     */
    protected void makeLocalMove(int moveIndex) {
        try {
            if (game.makeMove(moveIndex, playerMe)) {
                setCellImage(moveIndex, playerMe);
                //toggle turns
                playerMe.setMyTurn(false);
                playerOpponent.setMyTurn(true);
                //set time stamp for last move
                game.getCurrentGameState().setTimeStamp(new Date());
                //update turn info
                setTurnInfo(false);
                // A local move always counts toward win totals and tracking.
                checkGameOver(true, true);
                game.getCurrentGameState().setTicTacToePlayerMe(playerMe);
                game.getCurrentGameState().setTicTacToePlayerOpponent(playerOpponent, myAccount.getUid());
                emitGameMessage();
                trackGameMove();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    protected abstract void trackGameMove();





    /**
     * A non-random game reloads its state from the database by chatroom id, while a random game
     * takes the state carried in the message. The board is then redrawn and the turn passes to the
     * user. Because shouldIncrement is isRandomGame, a remote win changes counters and winner
     * flags only in random games.
     */
    public void makeRemoteMove(TicTacToeGameMessage gameMessage) {
        if (validateGame()) {
            if (!gameMessage.isRandom()) {
                //update games state from database
                game.setStartParameters(databaseHelper.getTicTacToeGameStateByChatroomId(gameMessage.getChatroomID()));
            }
            else {
                //update games state from the message
                game.setStartParameters(gameMessage.getGameState());
            }
            setUIFromGameState();
            //toggle turns
            playerMe.setMyTurn(true);
            playerOpponent.setMyTurn(false);
            setTurnInfo(true);
            //update the player objects
            game.getCurrentGameState().setTicTacToePlayerMe(playerMe);
            game.getCurrentGameState().setTicTacToePlayerOpponent(playerOpponent, myAccount.getUid());
            checkGameOver(false, game.getCurrentGameState().isRandomGame());
        }
    }


    /**
     * Returns true when every value is 0. When validation fails it calls exitGracefully and still
     * returns true.
     */
    protected boolean isNewGame() {
        boolean result = true;
        if (validateGame()) {
            int[] values = game.getCurrentGameState().getValues();
            for (int i = 0; i < values.length; i++) {
                if (values[i] != 0) {
                    result = false;
                    break;
                }
            }
        }
        else {
            exitGracefully();
        }
        return result;
    }





}
