/*
 * Shows the player's own avatar, name and win count beside an opponent slot, and lets the player
 * join or leave a socket-based tic-tac-toe queue. onCreate reads the start flag from the
 * arguments, and onCreateView fills the UI and may enter the queue at once. The click listener on
 * the queue controls tells idle from searching by the label text, so it either enters the queue or
 * leaves the current game through the QuickGameActivity host. The public handleGameStarted and
 * displayGameClosed methods, together with the network event listener, move the views between the
 * start, searching and opponent-found states. Each view change is posted through uiHandler, so the
 * changes land in the order they were requested.
 */
package com.evnotec.messenger.views.quickGame;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evnotec.messenger.R;
import com.evnotec.messenger.games.randomGame.RandomGameProperties;
import com.evnotec.messenger.games.utils.GameHelper;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.busEvents.NetworkStateEvent;
import com.evnotec.messenger.sockets.socketTasks.EnterRandomGameQueueTask;
import com.evnotec.messenger.utils.GoogleBanCompliance;
import com.evnotec.messenger.views.BaseFragmentWithTracking;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchOpponentFragment extends BaseFragmentWithTracking {
    private static final String TAG_VALUE_GAME_PROP_NULL = "GameProperties null";
    @BindView(R.id.root_view)
    protected RelativeLayout rootView;
    @BindView(R.id.tv_title)
    protected TextView tv_title;

    @BindView(R.id.tv_subtitle)
    protected TextView tv_subtitle;

    @BindView(R.id.iv_avatarMe)
    protected ImageView ivAvatarMe;

    @BindView(R.id.tv_displayNameMe)
    protected TextView tvDisplayNameMe;

    @BindView(R.id.tv_pointsMe)
    protected TextView tvPointsMe;

    @BindView(R.id.iv_avatarOpponent)
    protected ImageView ivAvatarOpponent;

    @BindView(R.id.tv_emptyOpponent)
    protected TextView tvEmptyOpponent;

    @BindView(R.id.tv_displayNameOpponent)
    protected TextView tvDisplayNameOpponent;

    @BindView(R.id.ll_pointsContainerOpponent)
    protected LinearLayout llPointsContainerOpponent;

    @BindView(R.id.tv_pointsOpponent)
    protected TextView tvPointsOpponent;

    /**
     * The clickable start/stop container; initUI gives it searchControl as its listener.
     */
    @BindView(R.id.vg_queueControls)
    protected ViewGroup vgQueueControls;

    /**
     * Its text doubles as the queue state: the start string means idle and anything else means
     * searching, which is how searchControl and trackLeaveGameQueue read it.
     */
    @BindView(R.id.tv_queueControls)
    protected TextView tvQueueControls;

    /**
     * Set by handleGameStarted and cleared by setStartUI and displayGameClosed; while it is true,
     * trackLeaveGameQueue records nothing.
     */
    private boolean gameStarted;
    /**
     * Read once from the arguments in onCreate; when it is true, onCreateView enters the queue
     * without a tap.
     */
    private boolean startAndEnterQueue;
    /**
     * True from enterGameQueue until setStartUI or onPause clears it.
     */
    private boolean searchingOpponent;

    @Override
    protected String getCategory() {
        return "randomGameSearchActivity";
    }

    @Override
    protected String getScreenName() {
        return "/randomGameSearchScreen";
    }

    @Override
    @LayoutRes
    protected int getContentView() {
        return R.layout.quick_game_search_opponent_fragment;
    }

    /**
     * The key written here must match the one read in readArguments character for character.
     */
    public static SearchOpponentFragment newInstance(boolean startAndEnterQueue) {
        SearchOpponentFragment searchOpponentFragment = new SearchOpponentFragment();
        Bundle args = new Bundle();
        args.putBoolean("startAndEnterQue", startAndEnterQueue);
        searchOpponentFragment.setArguments(args);
        return searchOpponentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs in onCreate, before onCreateView, because onCreateView branches on
        // startAndEnterQueue.
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // initUI and enterGameQueue come after the super call, so the view they update already
        // exists.
        initUI();

        if (startAndEnterQueue) {
            enterGameQueue();
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the flag is cleared here; the views and the queue request are left as they are.
        searchingOpponent = false;
    }

    private void readArguments() {
        Bundle arguments = getArguments();

        // Without arguments the flag stays false, so the queue is entered only on a tap.
        if (arguments != null) {
            startAndEnterQueue = arguments.getBoolean("startAndEnterQue", false);
        }
    }

    /**
     * A start/stop toggle. It upper-cases both the label and the start string before comparing
     * them, so the match ignores case. On a match it enters the queue after a connection check;
     * otherwise it leaves the game through the activity and restores the start views. The tapped
     * view's type only chooses the tracking label.
     */
    private View.OnClickListener searchControl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (tvQueueControls.getText().toString().toUpperCase().equals(getString(R.string.start).toUpperCase())) {
                // When the check fails, the queue is not entered and no click is tracked.
                if (handleConnectionCheck()) {
                    enterGameQueue();

                    if (v instanceof LinearLayout) {
                        trackEvent("click", "random game search START button");
                    } else if (v instanceof ImageView) {
                        trackEvent("click", "random game search START image");
                    }
                }
            } else {
                if (v instanceof LinearLayout) {
                    trackEvent("click", "random game search STOP button");
                } else if (v instanceof ImageView) {
                    trackEvent("click", "random game search STOP image");
                }

                ((QuickGameActivity) getActivity()).leaveCurrentGame();
                // This must run before setStartUI, whose posted text change will replace the stop
                // label that trackLeaveGameQueue looks for.
                trackLeaveGameQueue(false);
                setStartUI();
            }
        }
    };

    /**
     * Fills the own-player side from userMe, puts the random-user placeholder in the opponent slot
     * and attaches searchControl.
     */
    private void initUI() {
        BitmapPool bitmapPool = Glide.get(getActivity()).getBitmapPool();
        // The circle-crop transformation uses Glide's shared bitmap pool.
        GoogleBanCompliance.displayImage(getContext(), ivAvatarMe, userMe.getProfilePicture(), new CropCircleTransformation(bitmapPool));
        tvDisplayNameMe.setText(userMe.getDisplayName());
        tvPointsMe.setText(String.valueOf(userMe.getGamesWonTotal()));

        Glide.with(getActivity())
                .load(R.drawable.ic_user_random)
                .into(ivAvatarOpponent);

        vgQueueControls.setOnClickListener(searchControl);
    }

    /**
     * The flags are reset at once, while the views are changed later through uiHandler. The queue
     * UI goes through uiHandler too, so one set after this one is not overwritten by it.
     */
    void setStartUI() {
        searchingOpponent = false;
        gameStarted = false;
        uiHandler.tryToPost(new Runnable() {
            @Override
            public void run() {
                // userMe is read again, so a win total that changed since initUI is shown.
                tvPointsMe.setText(String.valueOf(userMe.getGamesWonTotal()));
                tv_title.setText(getString(R.string.find_next_buddy));
                tv_subtitle.setVisibility(View.VISIBLE);
                vgQueueControls.setVisibility(View.VISIBLE);
                tvQueueControls.setText(getString(R.string.start));

                Glide.with(getActivity())
                        .load(R.drawable.ic_user_random)
                        .into(ivAvatarOpponent);

                // Returns the opponent slot to empty: the placeholder text is shown and the name
                // and points are hidden, the reverse of setTransition.
                tvEmptyOpponent.setVisibility(View.VISIBLE);
                tvDisplayNameOpponent.setVisibility(View.GONE);
                llPointsContainerOpponent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Nothing runs when the fragment is detached. The text change is posted through uiHandler
     * because this is also reached from the dialog and from start paths, after setStartUI's post.
     */
    private void setGameQueueUI() {
        if (isAdded() && getActivity() != null) {
            uiHandler.tryToPost(new Runnable() {
                @Override
                public void run() {
                    tv_title.setText(getString(R.string.searching));
                    tv_subtitle.setVisibility(View.GONE);
                    tvQueueControls.setText(getString(R.string.stop));
                }
            });
        }
    }

    /**
     * Posts the opponent-found views. The queue controls become INVISIBLE rather than GONE, so
     * they keep their space in the layout.
     */
    private void setTransition(final RandomGameProperties gameProperties) {
        uiHandler.tryToPost(new Runnable() {
            @Override
            public void run() {
                    // The avatar and win count come from the mimicUser result, while the displayed
                    // name is read from getUserOpponent itself.
                    User opponentMimic = gameProperties.getUserOpponent().mimicUser();
                    String profilePicture = opponentMimic.getProfilePicture();
                    BitmapPool bitmapPool = Glide.get(getActivity()).getBitmapPool();

                    GoogleBanCompliance.displayImagewithPlaceholder(
                            getContext(),
                            ivAvatarOpponent,
                            profilePicture,
                            R.drawable.ic_user_random,
                            new CropCircleTransformation(bitmapPool));

                tvEmptyOpponent.setVisibility(View.GONE);
                llPointsContainerOpponent.setVisibility(View.VISIBLE);
                tvDisplayNameOpponent.setVisibility(View.VISIBLE);
                tvDisplayNameOpponent.setText(gameProperties.getUserOpponent().getDisplayName());
                tvPointsOpponent.setText(String.valueOf(opponentMimic.getGamesWonTotal()));
                tv_title.setText(getString(R.string.randomGame_startingTicTacToe));
                vgQueueControls.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Posts a dialog that appears one second later. gameStarted is cleared at once, before the
     * dialog shows. Pressing OK restores the start views and then enters the queue again straight
     * away.
     */
    public void displayGameClosed(final String opponentName) {
        uiHandler.tryToPostDelayed(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.randomGame_gameClosedTitle));
                // The message resource is a format pattern that takes the opponent name as its
                // only argument.
                builder.setMessage(String.format(getString(R.string.randomGame_gameClosedMessage), opponentName))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                setStartUI();
                                enterGameQueue();
                            }
                        })
                        .show();
            }
        }, 1000L);

        gameStarted = false;
    }

    /**
     * Posts the searching views, sets the flag, and then asks the socket manager to run an
     * EnterRandomGameQueueTask for the tic-tac-toe game type with the user's profile JSON.
     */
    void enterGameQueue() {
        setGameQueueUI();
        searchingOpponent = true;
        SocketManager.getInstance(getActivity()).executeSocketTask(uri,
                new EnterRandomGameQueueTask(
                        uri,
                        GameHelper.GameType.TIC_TAC_TOE.getId(),
                        userMe.getProfileJSON()));
    }

    /**
     * Records a stop only while searching: no game has started and the label equals the stop
     * string exactly. Unlike searchControl, this comparison keeps case. cameFromBack chooses the
     * back label, and false gives the pause label.
     */
    private void trackLeaveGameQueue(boolean cameFromBack) {
        if (!gameStarted && tvQueueControls.getText().toString().equals(getString(R.string.stop))) {
            if (cameFromBack) {
                trackEvent("click", "random game search STOP back");
            } else {
                trackEvent("click", "random game search STOP pause");
            }
        }
    }

    /**
     * gameStarted is set before the post, so a stop tracked in between is already suppressed.
     */
    public void handleGameStarted(RandomGameProperties gameProperties) {
        gameStarted = true;
        setTransition(gameProperties);
    }

    /**
     * EventBus delivers this on the main thread; a lost connection resets to the start views, and
     * a regained one changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNetworkStatusEven(NetworkStateEvent networkStateEvent) {
        if (!networkStateEvent.isConnected()) {
            setStartUI();
        }
    }
}
