/*
 * Runs a tic-tac-toe match against a random opponent by filling in TicTacToeFragment's hooks.
 * newInstance stores the RandomGameProperties in the arguments, and initGameProperties reads them
 * back to build both players and a nine-cell starting board in the shared TicTacToeGame instance.
 * Moves are sent as chat-room messages, and a win is sent as a socket task. At game over the cells
 * shrink by animation and the next-game and profile controls fade in. Both buttons hand off to the
 * QuickGameActivity host.
 */
package com.evnotec.messenger.views.quickGame;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.OnClick;

import com.evnotec.messenger.R;
import com.evnotec.messenger.games.randomGame.RandomGameProperties;
import com.evnotec.messenger.games.ticTacToe.TicTacToeFragment;
import com.evnotec.messenger.games.ticTacToe.TicTacToeGame;
import com.evnotec.messenger.games.ticTacToe.TicTacToeGameMessage;
import com.evnotec.messenger.games.ticTacToe.TicTacToePlayer;
import com.evnotec.messenger.persistance.entities.TicTacToeGameState;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.SendGameWonTask;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.views.home.HomeActivity;
import com.joshdholtz.sentry.Sentry;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TicTacToeRandomFragment extends TicTacToeFragment {
    /**
     * Length of the shrink animation at game over.
     */
    public static final long ANIMATION_DURATION_IN_MS = 400;
    /**
     * Bundle key that newInstance writes and getInitArgs reads.
     */
    public static final String GAME_PROPERTIES_ARGS = "GameProperties";
    /**
     * Set only by getInitArgs; it stays null when the arguments are missing.
     */
    private RandomGameProperties gameProperties;

    @Override
    protected boolean initGameProperties() {
        if (getInitArgs()) {
            boolean meGoesFirst = gameProperties.getWhoGoesFirstUid().equals(userMe.getUid());

            playerMe = new TicTacToePlayer(userMe, meGoesFirst);
            playerOpponent = new TicTacToePlayer(gameProperties.getUserOpponent().mimicUser(), !meGoesFirst);
            playerMe.setMyTurn(meGoesFirst);
            playerOpponent.setMyTurn(!meGoesFirst);

            TicTacToeGameState gameState = new TicTacToeGameState();
            gameState.setChatroomId(gameProperties.getChatroomId());
            gameState.setTicTacToePlayerMe(playerMe);
            gameState.setTicTacToePlayerOpponent(playerOpponent);
            // All nine cells start at 0, and the last-move index starts at -1, which is no cell
            // index.
            gameState.setValues(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0});
            gameState.setLastMoveIndex(-1);
            // The shared instance from getInstance receives this state as its starting point.
            game = TicTacToeGame.getInstance();
            game.setStartParameters(gameState);

            return true;
        }

        return false;
    }

    @Override
    protected void setStartingUI() {
        // Points and the turn display are filled after the superclass's setup.
        super.setStartingUI();
        setPoints();

        tvGameState.setText(getString(R.string.ticTacToe_title));

        setTurnUi();
        // Hide the extra state text on low and medium density screens
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int density = metrics.densityDpi;
        if (density == 120 || density == 160){
            tvGameStateExtra.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setCustomGameOverState() {
        // The size is read once from the first cell's width, and on each frame every cell is set
        // square from it. The animated value ends at 0.24, so the cells end at 76% of that width:
        // 200 px shrinks to round(200 × 0.76) = 152 px.
        final int initialSize = cells[0].getWidth();

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.24f);
        valueAnimator.setDuration(ANIMATION_DURATION_IN_MS);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float realVal = ((float) valueAnimator.getAnimatedValue());
                int size = Math.round(initialSize * (1 - realVal));

                for (ImageView cell : cells) {
                    cell.getLayoutParams().width = size;
                    cell.getLayoutParams().height = size;
                    cell.requestLayout();
                }
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // When present, the controls fade in from alpha 0 over 100 ms. When they are null,
                // a Sentry warning is sent instead, recording whether tvGameState is null and the
                // properties text. Any exception from that report is only printed.
                if (llQuickGameControls != null) {
                    llQuickGameControls.setAlpha(0f);
                    llQuickGameControls.setVisibility(View.VISIBLE);
                    llQuickGameControls.animate().alpha(1f).setDuration(100);
                } else {
                    try {
                        Map<String, String> moreInfo = new HashMap<>();

                        if (tvGameState == null) {
                            moreInfo.put("is tvGameState null", "true");
                        } else {
                            moreInfo.put("is tvGameState null", "false");
                        }

                        moreInfo.put("GameProperties", gameProperties == null ? "null" : gameProperties.toString());
                        SentryHelper.logEvent(
                                "Random game animation end controls are null",
                                Sentry.SentryEventBuilder.SentryEventLevel.WARNING,
                                moreInfo,
                                null,
                               true);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        valueAnimator.start();

        // The extra state text is hidden at game over if it is still shown.
        if (tvGameStateExtra.getVisibility() == View.VISIBLE) {
            tvGameStateExtra.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setGameOverCells() {
        // Disabling every cell stops further taps once the game is over.
        for (ImageView cell : cells) {
            cell.setEnabled(false);
        }
    }

    @Override
    protected void setPoints() {
        // Each label is the player's total wins, a space and the points string; 12 wins reads "12
        // " followed by that string.
        tvPointsMe.setText(String.valueOf(playerMe.getUser().getGamesWonTotal()) + " " + getString(R.string.points));
        tvPointsOpponent.setText(String.valueOf(playerOpponent.getUser().getGamesWonTotal()) + " " + getString(R.string.points));
    }

    @Override
    protected void incrementGameWonOpponent() {
        // The count always rises in memory, but update persists it only when the opponent is
        // already a contact.
        playerOpponent.getUser().incrementGamesWon();
        if (gameProperties.isAlreadyAContact()) {
            playerOpponent.getUser().update();
        }
    }

    @Override
    protected void emitGameMessage() {
        // Each move message gets a fresh random UUID and carries the game's current state to the
        // chat room named in the properties.
        TicTacToeGameMessage ticTacToeGameMessage = new TicTacToeGameMessage(UUID.randomUUID().toString(), true, game.getCurrentGameState());
        messageApi.sendGameMessage(getContext(), ticTacToeGameMessage, gameProperties.getChatroomId());
    }

    @Override
    protected void emitGameWon() {
        SocketManager.getInstance(getActivity()).executeSocketTask(uri, new SendGameWonTask(uri, gameProperties.getChatroomId()));
    }

    @Override
    protected void exitGracefully() {
        // Does nothing when the fragment is detached. Otherwise it shows the start-error toast and
        // opens HomeActivity with CLEAR_TOP and NEW_TASK, so activities above an existing
        // HomeActivity in its task are cleared.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            Toast.makeText(getActivity(), getString(R.string.ticTacToe_startError), Toast.LENGTH_LONG).show();
            startActivity(intent);
        }
    }

    @Override
    protected String getCategory() {
        return "gameContainerActivity";
    }

    @Override
    protected String getScreenName() {
        return "/randomGameTicTacToeScreen";
    }

    @Override
    protected void trackGameMove() {
    }

    @Override
    protected void trackGameWon() {
        trackEvent("gameWon", "randomGameTicTacToe");
    }

    @Override
    protected void trackGameDraw() {
        trackEvent("gameTie", "randomGameTicTacToe");
    }

    /**
     * The properties travel as a Serializable extra, so RandomGameProperties must be Serializable.
     */
    public static TicTacToeRandomFragment newInstance(RandomGameProperties randomGameProperties) {
        TicTacToeRandomFragment fragment = new TicTacToeRandomFragment();
        Bundle args = new Bundle();
        args.putSerializable(GAME_PROPERTIES_ARGS, randomGameProperties);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Logs an ERROR to Sentry and returns false when the bundle is missing or lacks the key.
     * Otherwise it stores the properties and returns true.
     */
    private boolean getInitArgs() {
        Bundle arguments = getArguments();

        if (arguments == null) {
            SentryHelper.logEvent(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, "cause", TAG_VALUE_BUNDLE_NULL, false);
            return false;
        }

        if (!arguments.containsKey(GAME_PROPERTIES_ARGS)) {
            SentryHelper.logEvent(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null, "cause", TAG_VALUE_GAME_PROP_NULL, false);
            return false;
        }

        gameProperties = (RandomGameProperties) arguments.getSerializable(GAME_PROPERTIES_ARGS);
        return true;
    }

    @OnClick(R.id.button_nextGame)
    public void onNextGameClick() {
        // Any exception in this block is printed, and the click has no further effect. That
        // includes a host that is not a QuickGameActivity or a null activity.
        try {
            trackEvent("click", "nextGame");
            ((QuickGameActivity) getActivity()).playNextRandomGame();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.button_openProfile)
    public void onOpenProfileClick() {
        try {
            trackEvent("click", "viewProfileButton");
            ((QuickGameActivity) getActivity()).openOpponentProfile(gameProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False before initGameProperties has set game, and false while the game has no current state.
     */
    public boolean isGameOver() {
        if (game == null) {
            return false;
        }

        return game.getCurrentGameState() != null && game.getCurrentGameState().isGameOver();
    }

    public TicTacToeGameState getGameState() {
        return game.getCurrentGameState();
    }

    public RandomGameProperties getGameProperties() {
        return gameProperties;
    }

    public TicTacToePlayer getPlayerMe() {
        return playerMe;
    }

    public TicTacToePlayer getPlayerOpponent() {
        return playerOpponent;
    }
}
