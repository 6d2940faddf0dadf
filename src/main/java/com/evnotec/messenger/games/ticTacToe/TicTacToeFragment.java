/*
 * Base screen for a nine-cell tic-tac-toe board against one opponent, with subclasses supplying
 * setup, points, tracking, messaging and exit. Local taps run through cellListener to
 * makeLocalMove, and opponent moves arrive as sticky bus events for makeRemoteMove. Both paths
 * update the shared game state and player objects, redraw cells, then run checkGameOver and
 * setTurnUi. Cell values are 0 for empty and 1 or 2 for a mark; when playerMe is cross, its cells
 * hold 2. The game, both players and the board views must exist before either path runs.
 */
package com.evnotec.messenger.games.ticTacToe;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.games.ticTacToe.busEvents.MakeRemoteMoveEvent;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.GoogleBanCompliance;
import com.evnotec.messenger.views.BaseFragmentWithTracking;
import com.evnotec.messenger.views.utils.CircularProgressView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.joshdholtz.sentry.Sentry;

import java.util.Date;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class TicTacToeFragment extends BaseFragmentWithTracking {
    @BindView(R.id.iv_me)                           protected ImageView ivAvatarMe;
    @BindView(R.id.iv_opponent)                     protected ImageView ivOpponent;
    @BindView(R.id.tv_opponentName)                 protected TextView tvOpponentName;

    @BindView(R.id.tv_gameState)                    protected TextView tvGameState;
    @BindView(R.id.tv_gameStateExtra)               protected TextView tvGameStateExtra;
    @BindView(R.id.tv_pointsMe)                     protected TextView tvPointsMe;
    @BindView(R.id.tv_pointsOpponent)               protected TextView tvPointsOpponent;
    @BindView(R.id.progressAvatarMe)                protected CircularProgressView progressViewMe;
    @BindView(R.id.progressAvatarOpponent)          protected CircularProgressView progressViewOpponent;
    @BindView(R.id.rl_turnIndicatorContainer)       protected RelativeLayout rlTurnIndicatorContainer;
    @BindView(R.id.progressMoveIndicator)           protected CircularProgressView progressMoveIndicator;

    @BindView(R.id.ll_nextGame)                     protected LinearLayout llNextGame;
    @BindView(R.id.ll_openProfile)                  protected LinearLayout llOpenProfile;
    @BindView(R.id.ll_quickGameControls)            protected LinearLayout llQuickGameControls;

    @BindView(R.id.ll_cellContainer)                protected LinearLayout llCellContainer;

    @Inject
    protected MessageApi messageApi;

    /**
     * Cause values for SentryHelper error events; validateGame logs the game-null and
     * current-state-null ones.
     */
    protected static String TAG_VALUE_GAME_PROP_NULL = "game properties null";
    protected static String TAG_VALUE_USER_ACCOUNT_NULL = "user account null";
    protected static String TAG_VALUE_USER_PROFILE_NULL = "user profile null";
    protected static String TAG_VALUE_CONTACT_NULL = "contact null";
    protected static String TAG_VALUE_CONTACT_PROF_NULL = "contact profile null";
    protected static String TAG_VALUE_CHATROOM_NULL = "chatroom empty or null";
    protected static String TAG_VALUE_GAME_NULL = "game null";
    protected static String TAG_VALUE_GAME_OPP_ME_NULL = "game opponent me null";
    protected static String TAG_VALUE_GAME_OPP_OPP_NULL = "game opponent opponent null";
    protected static String TAG_VALUE_CURRENT_STATE_NULL = "current state null";
    protected static String TAG_VALUE_BUNDLE_NULL = "bundle null";
    protected static String TAG_VALUE_USER_NULL = "user null";

    /**
     * The nine board views, indexed 0 to 8 in the same order as the state's values array.
     */
    protected ImageView[] cells;
    protected TicTacToeGame game;
    protected TicTacToePlayer playerMe;
    protected TicTacToePlayer playerOpponent;
    /**
     * While true, cell taps are ignored.
     */
    protected boolean isAnimating;
    /**
     * Loaded once in onCreate and replayed on the turn indicator by setTurnUi: RL when it becomes
     * my turn, LR otherwise.
     */
    private Animation animationRL;
    private Animation animationLR;
    protected boolean arrowPointingMe;
    /**
     * Glide's bitmap pool, shared by the circle-crop and grayscale transformations.
     */
    protected BitmapPool pool;
    /**
     * Set in initParameters. When true, every avatar and cell is drawn with a null picture,
     * leaving only the cross or circle drawable.
     */
    private boolean shouldOverrideBothPictures;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Messenger.getInstance().getDependencyComponent().inject(this);
        this.pool = Glide.get(getActivity()).getBitmapPool();
        animationRL = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_around_center_rl);
        animationLR = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_around_center_lr);
        this.isAnimating = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initGameProperties must set game, playerMe and playerOpponent, because every step below
        // reads them. On failure the subclass cleans up and the hosting activity is finished.
        isStateValid = initGameProperties();
        if (isStateValid) {
            initParameters();
            initGameCells(getView());
            setStartingUI();
        } else {
            exitGracefully();
            getActivity().finish();
        }
    }

    protected View.OnClickListener cellListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A move is made only when no animation is running and handleConnectionCheck passes.
            if (isAnimating) return;
            if (handleConnectionCheck()) {
                makeLocalMove(getImageIndex(v));
            }
        }
    };

    protected abstract boolean initGameProperties();

    protected void initParameters() {
        // True only when GoogleBanCompliance flags both my picture and the opponent's; if just one
        // is flagged, both pictures pass through unchanged.
        shouldOverrideBothPictures = GoogleBanCompliance.isImageFromGoogle(userMe.getProfilePicture()) && GoogleBanCompliance.isImageFromGoogle(playerOpponent.getUser().getProfilePicture());
    }

    protected void initGameCells(View rootView) {
        cells = new ImageView[9];
        for (int i = 0; i < cells.length; i++) {
            // Cells are found by the resource names cell_0 to cell_8. The layout must contain all
            // nine as ImageViews, or findViewById returns null and setting the listener fails.
            int cellResId = getResources().getIdentifier("cell_" + i, "id", getActivity().getPackageName());
            cells[i] = (ImageView) rootView.findViewById(cellResId);
            cells[i].setOnClickListener(cellListener);
        }
    }

    protected void setStartingUI() {
        User opponent = playerOpponent.getUser();
        tvOpponentName.setText(opponent.getDisplayName());
        setProfilePictures(opponent);
        setOpponentNameAge(opponent);
    }

    protected void setOpponentNameAge(User opponent) {
        // Fills the string resource with the opponent's display name and age, then renders it as
        // HTML.
        tvGameStateExtra.setText(Html.fromHtml(String.format(getText(R.string.ticTacToe_opponentNameAge).toString(), opponent.getDisplayName(), opponent.getAgeAsString())));
    }

    /**
     * Maps a clicked view back to its board index; an unrecognised id maps to cell 0.
     */
    private int getImageIndex(View v) {
        switch (v.getId()) {
            case R.id.cell_0: return 0;
            case R.id.cell_1: return 1;
            case R.id.cell_2: return 2;
            case R.id.cell_3: return 3;
            case R.id.cell_4: return 4;
            case R.id.cell_5: return 5;
            case R.id.cell_6: return 6;
            case R.id.cell_7: return 7;
            case R.id.cell_8: return 8;
            default: return 0;
        }
    }

    @Override
    protected @LayoutRes int getContentView() { return R.layout.tic_tac_toe_fragment; }

    /**
     * Draws a player's picture into a cell, circle-cropped and, with addFilter, also grayscaled.
     * The player's cross or circle drawable is passed along with it.
     */
    private void setCellImage(int index, TicTacToePlayer player, boolean addFilter) {
        String image = player.getUser().getProfilePicture();
        if (shouldOverrideBothPictures) {
            image = null;
        }
        if (addFilter) {
            GoogleBanCompliance.displayImage(getContext(), cells[index], image, (player.isCross()) ? R.drawable.icon_cross_big : R.drawable.icon_circle_big,
                    new Transformation[]{new CropCircleTransformation(pool), new GrayscaleTransformation(pool)});
        } else {
            GoogleBanCompliance.displayImage(getContext(), cells[index], image, (player.isCross()) ? R.drawable.icon_cross_big : R.drawable.icon_circle_big, new CropCircleTransformation(pool));
        }
    }

    /**
     * Reports a null game or a null current state to Sentry and returns false, so callers skip the
     * board work.
     */
    public boolean validateGame() {
        if (game == null) {
            SentryHelper.logEvent(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, "cause", TAG_VALUE_GAME_NULL, true);
            return false;
        } else {
            if (game.getCurrentGameState() == null) {
                SentryHelper.logEvent(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, "cause", TAG_VALUE_CURRENT_STATE_NULL, true);
                return false;
            }
            return true;
        }
    }

    /**
     * Redraws each cell from the state values: 0 clears it, the value of my side gets my picture,
     * and anything else gets the opponent's. With me as cross, values [2,1,0,...] put me in cell 0
     * and the opponent in cell 1, and clear cell 2.
     */
    protected void setUIFromGameState() {
        if (validateGame()) {
            int[] values = game.getCurrentGameState().getValues();
            for (int i = 0; i < values.length; i++) {
                if (values[i] == 0) {
                    cells[i].setImageDrawable(null);
                } else if ((playerMe.isCross() && values[i] == 2)) {
                    setCellImage(i, playerMe, false);
                } else if ((!playerMe.isCross() && values[i] == 1)) {
                    setCellImage(i, playerMe, false);
                } else {
                    setCellImage(i, playerOpponent, false);
                }
            }
        }
    }


    /**
     * A win names the winner by comparing the winning mark with mine and grays the losing cells. A
     * draw shows the uppercased game-over text. The subclass hooks then finish the cells and the
     * state.
     */
    protected void setGameOverUI(TicTacToeGameOverOutput output) {
        if (output.hasBeenWon()) {
            if (output.getWiningMoveMark() == playerMe.getMark()) {
                tvGameState.setText(getString(R.string.ticTacToe_youWon));
            } else {
                tvGameState.setText(String.format(getString(R.string.ticTacToe_opponentWon), playerOpponent.getUser().getDisplayName()));
            }
            highlightWinningRow(output.getWiningIndexes());
        } else {
            tvGameState.setText(getString(R.string.ticTacToe_gameOver).toUpperCase());
        }

        setGameOverCells();
        setCustomGameOverState();
    }

    protected void incrementGameWonMe() {
        userMe.incrementGamesWon();
        userMe.update();
    }

    protected abstract void setPoints();


    /**
     * On game over, marks the state finished and clears both wonLastRound flags before setting the
     * winner's, so only this round's winner keeps one. Wins are counted only with addGamesPlayed.
     * A local counted win calls trackGameWon, and a local counted non-win calls trackGameDraw.
     * Points refresh on every game over; otherwise the title text is restored.
     */
    protected TicTacToeGameOverOutput checkGameOver(boolean isLocalMove, boolean addGamesPlayed) {
        TicTacToeGameOverOutput output = game.checkGameOver();
        if (output.isGameOver()) {
            game.getCurrentGameState().setGameOver(true);
            game.getCurrentGameState().getPlayerMe().setWonLastRound(false);
            game.getCurrentGameState().getPlayerOpponent().setWonLastRound(false);
            setGameOverUI(output);
            if (output.hasBeenWon() && isLocalMove && !game.getCurrentGameState().isRandomGame()) {
                // A local win outside random games stamps the state with the current time if it
                // has none.
                Date gameTime = game.getCurrentGameState().getTimeStamp();
                if (gameTime == null) {
                    gameTime = new Date();
                    game.getCurrentGameState().setTimeStamp(gameTime);
                }
                if (game.getCurrentGameState().isRandomGame()) sharedPreferencesHelper.storeLastGameDateForGroup(game.getCurrentGameState().getGroup().getId(), gameTime);
            }
            if (output.hasBeenWon() && addGamesPlayed) {
                if (output.getWiningMoveMark() == playerMe.getMark()) {
                    game.getCurrentGameState().getPlayerMe().setWonLastRound(true);
                    incrementGameWonMe();
                    emitGameWon();
                    if (isLocalMove) trackGameWon();
                } else {
                    game.getCurrentGameState().getPlayerOpponent().setWonLastRound(true);
                    incrementGameWonOpponent();
                }
            } else if (isLocalMove && addGamesPlayed) {
                trackGameDraw();
            }
            setPoints();
        } else {
            tvGameState.setText(R.string.ticTacToe_title);
        }
        return output;
    }

    protected abstract void trackGameWon();

    protected abstract void trackGameDraw();

    protected abstract void trackGameMove();

    /**
     * Nothing changes unless the game accepts the move. Turn flags are flipped on the state and
     * both players, and the players are copied into the state. checkGameOver runs before
     * emitGameMessage, so the game-over and wonLastRound changes are in place when the message is
     * emitted.
     */
    protected void makeLocalMove(int cellClicked) {
        try {
            if (game.makeMove(cellClicked, playerMe)) {
                setCellImage(cellClicked, playerMe, false);
                game.getCurrentGameState().setMyTurn(false);
                playerMe.setMyTurn(false);
                playerOpponent.setMyTurn(true);
                game.getCurrentGameState().setTicTacToePlayerMe(playerMe);
                game.getCurrentGameState().setTicTacToePlayerOpponent(playerOpponent);
                game.getCurrentGameState().setTimeStamp(new Date());

                checkGameOver(true, true);

                emitGameMessage();
                trackGameMove();

                setTurnUi();
                setProfilePictures(game.getCurrentGameState().getPlayerOpponent().getUser());
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so a failing tap does not crash the screen.
            e.printStackTrace();
        }
    }

    /**
     * Adopts the message's state and takes the turn. It copies my side and wonLastRound from the
     * message's players and gives the opponent the opposite side, then redraws the board before
     * checking for game over. Remote results add to win counts only in random games and never call
     * the tracking hooks.
     */
    protected void makeRemoteMove(TicTacToeGameMessage ticTacToeGameMessage) {
        if (validateGame()) {
            game.setStartParameters(ticTacToeGameMessage.getGameState());
            game.getCurrentGameState().setMyTurn(true);
            TicTacToePlayer diffPlayerMe = ticTacToeGameMessage.getGameState().getPlayerMe();
            playerMe.setCross(diffPlayerMe.isCross());
            playerMe.setWonLastRound(diffPlayerMe.getWonLastRound());
            playerOpponent.setCross(!playerMe.isCross());
            playerOpponent.setWonLastRound(ticTacToeGameMessage.getGameState().getPlayerOpponent().getWonLastRound());
            setUIFromGameState();
            playerMe.setMyTurn(true);
            playerOpponent.setMyTurn(false);

            checkGameOver(false, game.getCurrentGameState().isRandomGame());
            setTurnUi();
            setProfilePictures(game.getCurrentGameState().getPlayerOpponent().getUser());
        }
    }

    /**
     * True when every cell value is 0. If validation fails, it calls exitGracefully and still
     * returns true.
     */
    protected boolean isNewGame() {
        if (validateGame()) {
            int[] values = game.getCurrentGameState().getValues();
            for (int i = 0; i < values.length; i++) {
                if (values[i] != 0) {
                    return false;
                }
            }
            return true;
        }
        exitGracefully();
        return true;
    }

    /**
     * On my turn my ring goes to 0 and the opponent's to 100; otherwise the reverse, with the
     * matching indicator rotation.
     */
    protected void setTurnUi() {
        if (playerMe.isMyTurn()) {
            rlTurnIndicatorContainer.startAnimation(animationRL);
            progressViewMe.setProgressWithAnimation(0f);
            progressViewOpponent.setProgressWithAnimation(100f);
            arrowPointingMe = true;
        } else {
            rlTurnIndicatorContainer.startAnimation(animationLR);
            progressViewMe.setProgressWithAnimation(100f);
            progressViewOpponent.setProgressWithAnimation(0f);
            arrowPointingMe = false;
        }
    }

    /**
     * Grays every occupied cell outside the first three winning indexes and leaves the winning
     * cells in colour; a null array skips this. With winning indexes {0,4,8}, an occupied cell 2
     * is redrawn in grayscale.
     */
    private void highlightWinningRow(int[] winningIndexes) {
        if (winningIndexes == null) return;
        int[] values = game.getCurrentGameState().getValues();
        for (int i = 0; i < values.length; i++) {

            if (values[i] != 0) {
                if (i != winningIndexes[0] && i != winningIndexes[1] && i != winningIndexes[2]) {
                    setCellImage(i, (playerMe.getMark() == values[i]) ? playerMe : playerOpponent, true);
                }
            }
        }
    }

    protected abstract void setCustomGameOverState();

    protected abstract void setGameOverCells();

    /**
     * Shows both avatars circle-cropped, each with the cross or circle drawable of that player's
     * side in the current state. The pictures are nulled when shouldOverrideBothPictures is set.
     */
    private void setProfilePictures(User opponent) {
        String myImage = null;
        String opponentImage = null;
        if (!shouldOverrideBothPictures) {
            myImage = userMe.getProfilePicture();
            opponentImage = opponent.getProfilePicture();
        }
        GoogleBanCompliance.displayImage(getContext(), ivAvatarMe, myImage, (game.getCurrentGameState().getPlayerMe().isCross()) ? R.drawable.icon_cross_big : R.drawable.icon_circle_big,
                new CropCircleTransformation(pool));

        GoogleBanCompliance.displayImage(getContext(), ivOpponent, opponentImage, (game.getCurrentGameState().getPlayerOpponent().isCross()) ? R.drawable.icon_cross_big : R.drawable.icon_circle_big,
                new CropCircleTransformation(pool));
    }

    protected abstract void emitGameMessage();

    protected abstract void emitGameWon();

    protected abstract void exitGracefully();

    protected abstract void incrementGameWonOpponent();

    /**
     * Sticky delivery on the main thread lets a move posted before registration still arrive.
     * Removing the sticky event afterwards stops it from being applied again on a later
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleRemoteMoveEvent(MakeRemoteMoveEvent event) {
        makeRemoteMove(event.getGameMessage());
        EventBus.getDefault().removeStickyEvent(event);
    }

}
