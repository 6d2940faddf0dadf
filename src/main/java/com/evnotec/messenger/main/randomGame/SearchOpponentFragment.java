/*
 * Screen where the user starts or stops a search for a random tic tac toe opponent and sees the
 * match before the game opens. One click listener toggles between entering and leaving the server
 * queue, deciding from the current button label. enterGameQueue and leaveGameQueue send socket
 * tasks and switch the screen through setGameQueueUI and setStartUI. EventBus delivers match and
 * network events to this fragment only between onStart and onStop. A match fills the opponent side
 * and, 1100 ms later, hands off to the container activity's game fragment unless leaveGameQueue
 * cancels it. chatroomID, opponentID and the two flags are shared by these paths, and
 * displayGameClosed checks them before offering a new search.
 */
package com.evnotec.messenger.main.randomGame;

import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evnotec.messenger.R;
import com.evnotec.messenger.main.BaseFragment;
import com.evnotec.messenger.main.games.GameOpponent;
import com.evnotec.messenger.main.games.GameProperties;
import com.evnotec.messenger.main.randomGame.BusEvents.EnterRandomGameEvent;
import com.evnotec.messenger.persistance.entities.UserProfile;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.busEvents.NetworkStateEvent;
import com.evnotec.messenger.sockets.socketTasks.EnterRandomGameQueueTask;
import com.evnotec.messenger.sockets.socketTasks.LeaveRandomGameQueueTask;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.GoogleBanCompliance;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.joshdholtz.sentry.Sentry;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchOpponentFragment extends BaseFragment {

    /**
     * Delay between showing the matched opponent and opening the game; leaveGameQueue removes the
     * pending callback from transitionHandler.
     */
    private static final int TRANSITION_LENGTH_IN_MS = 1100;
    private static final String TAG_VALUE_GAME_OPP_NULL = "GameOpponent null";
    private static final String TAG_VALUE_GAME_PROP_NULL = "GameProperties null";

    /**
     * opponentID and chatroomID are set when a match arrives and cleared on each enterGameQueue,
     * so a leave request sent before any match carries null ids.
     */
    private String opponentID;
    private UserProfile myProfile;
    private GameOpponent gameOpponent;
    private GameProperties gameProperties;
    /**
     * Server domain from appUtils, used both as the socket target and as a task argument.
     */
    private String uri;
    private String chatroomID;
    private Handler transitionHandler;
    /**
     * searchingOpponent and gameStarted are sent as tags in displayGameClosed; gameStarted also
     * stops leaveGameQueue from tracking a stop click once a match is shown.
     */
    private boolean searchingOpponent;
    private boolean gameStarted;


    @Bind(R.id.ll_random_game_start) protected LinearLayout ll_start;
    @Bind(R.id.iv_random_game_circle) protected ImageView iv_random_circle;
    @Bind(R.id.iv_random_game_profile_me) protected ImageView iv_profile_me;
    @Bind(R.id.iv_random_game_profile_opponent) protected ImageView iv_profile_opponent;
    @Bind(R.id.tv_title) protected TextView tv_title;
    @Bind(R.id.tv_subtitle) protected TextView tv_subtitle;
    @Bind(R.id.tv_random_game_name_tag_me) protected TextView tv_name_tag_me;
    @Bind(R.id.tv_random_game_name_tag_opponent) protected TextView tv_name_tag_opponent;
    @Bind(R.id.tv_random_game_games_won_me) protected TextView tv_games_won_me;
    @Bind(R.id.tv_random_game_games_won_opponent) protected TextView tv_games_won_opponent;
    @Bind(R.id.tv_enter_random_que) protected TextView tv_enter_random_que;
    /**
     * Read from the fragment arguments in onCreate; when true, onCreateView joins the queue
     * without waiting for a click.
     */
    private boolean startAndEnterQue;

    /**
     * Shared by ll_start and iv_random_circle. The mode comes from the label text, compared by
     * uppercasing both sides. The label reads start before searching and stop while in the queue,
     * as set by setStartUI and setGameQueueUI. The clicked view's type only picks which tracking
     * label is sent.
     */
    private View.OnClickListener searchControl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(tv_enter_random_que.getText().toString().toUpperCase().equals(getString(R.string.start).toUpperCase())){
                // Without a connection the queue is not entered and the label stays on start.
                if(!appUtils.isConnected()){
                    displayNotConnected();
                }else {
                    enterGameQueue();

                    if(v instanceof LinearLayout){
                        //START BUTTON - click on text
                        eventHelper.trackEvent("click", "random game search START button");
                    }else if(v instanceof ImageView){
                        //START BUTTON - click on image
                        eventHelper.trackEvent("click", "random game search START image");
                    }
                }
            } else {
                if(v instanceof LinearLayout){
                    //STOP BUTTON - click on text
                    eventHelper.trackEvent("click", "random game search STOP button");
                }else if(v instanceof ImageView){
                    //STOP BUTTON - click on image
                    eventHelper.trackEvent("click", "random game search STOP image");
                }
                leaveGameQueue(false);
            }
        }
    };

    /**
     * Stores the flag in the arguments bundle so it survives fragment recreation; onCreate reads
     * it back with false as the default.
     */
    public static SearchOpponentFragment newInstance(boolean startAndEnterQue) {
        SearchOpponentFragment searchOpponentFragment = new SearchOpponentFragment();

        Bundle args = new Bundle();
        args.putBoolean("startAndEnterQue", startAndEnterQue);
        searchOpponentFragment.setArguments(args);

        return searchOpponentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracking fields are assigned before super.onCreate, so they are already set when the
        // base class's onCreate runs.
        screenName = "/randomGameSearchScreen";
        category = "randomGameSearchActivity";
        shouldTrack = true;
        super.onCreate(savedInstanceState);


        Bundle args = getArguments();

        if(args != null){
            startAndEnterQue = args.getBoolean("startAndEnterQue",false);
        }


        uri = appUtils.getDomain();
        // Loaded once here and read by initUI and enterGameQueue; setStartUI reloads it to refresh
        // the win count.
        myProfile = databaseHelper.getUserProfileById(myID);


        //initialize handler for starting game
        transitionHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.random_game_fragment_search_opponent, container, false);
        // Binding must come before initUI, which dereferences the bound views.
        ButterKnife.bind(this,view);

        initUI(view);

        // Auto-start path: the queue request is sent as soon as the view exists, and no click is
        // tracked.
        if(startAndEnterQue){
            enterGameQueue();
        }

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();

        // Registering here and unregistering in onStop means match and network events reach this
        // fragment only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only the flag is cleared here; the server queue itself is not left on pause.
        searchingOpponent = false;
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }




    private void initUI(View view) {
        //get screen size
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Each picture, the circle and the name tags take a third of the screen width. For
        // example, a 1080 px wide screen gives 360 by 360 px images.
        int width = size.x / 3;
        int height = size.y;

        //profile picture me
        iv_profile_me.getLayoutParams().width = width;
        iv_profile_me.getLayoutParams().height = width;

        // init pool to reuse old bitmap
        BitmapPool mPool = Glide.get(getActivity()).getBitmapPool();

        //load image using glide
        GoogleBanCompliance.displayImage(getContext(), iv_profile_me,myProfile.getProfilePicture(),new CropCircleTransformation(mPool));


        //profile picture opponent
        iv_profile_opponent.getLayoutParams().width = width;
        iv_profile_opponent.getLayoutParams().height = width;
        // The opponent slot shows a placeholder drawable until setTransition loads the real
        // picture.
        Glide.with(getActivity())
                .load(R.drawable.user_random).into(iv_profile_opponent);

        //random circle
        iv_random_circle.getLayoutParams().width = width;
        iv_random_circle.getLayoutParams().height = width;
        iv_random_circle.setOnClickListener(searchControl);

        ll_start.setOnClickListener(searchControl);

        //name tag me
        tv_name_tag_me.getLayoutParams().width = width;
        tv_name_tag_me.setText(myAccount.getDisplayName());

        //games won me
        tv_games_won_me.getLayoutParams().width = width;
        // The win count is formatted into the localized string; setStartUI repeats this with a
        // freshly loaded profile.
        int gamesWon = myProfile.getGamesWonTotal();
        tv_games_won_me.setText(String.format(getString(R.string.randomGame_numWins), gamesWon));





    }








    /**
     * Fills the opponent side once a match arrives. The opponent's tags copy tv_name_tag_me's
     * measured width, so both columns line up.
     */
    private void setTransition(GameOpponent gameOpponent) {
        String url = gameOpponent.getProfile().getProfilePicture();

        // init pool to reuse old bitmap
        BitmapPool mPool = Glide.get(getActivity()).getBitmapPool();

        //load image using glide
        GoogleBanCompliance.displayImage(getContext(), iv_profile_opponent,url,new CropCircleTransformation(mPool));

        tv_name_tag_opponent.setText(gameOpponent.getProfile().getDisplayName());
        tv_name_tag_opponent.getLayoutParams().width = tv_name_tag_me.getWidth();

        // Falls back to 0 wins when the opponent profile has no games object.
        int gamesWon = 0;
        if(gameOpponent.getProfile().getGames() != null ){
            gamesWon = gameOpponent.getProfile().getGames().getWon();
        }
        tv_games_won_opponent.setText(String.format(getString(R.string.randomGame_numWins), gamesWon));
        tv_games_won_opponent.getLayoutParams().width = tv_name_tag_me.getWidth();

        tv_title.setText(getString(R.string.randomGame_startingTicTacToe).toUpperCase());
        // Hiding start and disabling the circle removes both click targets of searchControl, so
        // the search cannot be stopped during the transition. setStartUI re-enables them.
        ll_start.setVisibility(View.INVISIBLE);
        iv_random_circle.setEnabled(false);


    }

    /**
     * Called with the id of a closed chatroom. The dialog appears only when that id matches the
     * stored chatroomID (or none is stored) and the current gameProperties. Each failed check is
     * instead logged as a warning, tagged with the search and game flags. Confirming the dialog
     * restores the start UI and joins the queue again.
     */
    public void displayGameClosed(String chatroomID) {
        Map<String ,String> extraTags = new HashMap<>();
        extraTags.put("is searching", Boolean.toString(searchingOpponent));
        extraTags.put("game started", Boolean.toString(gameStarted));

        // A null stored chatroomID skips this test and leaves the decision to the gameProperties
        // checks below.
        if(this.chatroomID != null && !this.chatroomID.equals(chatroomID)){
            SentryHelper.logWrongChatroom(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.WARNING, extraTags, true);

        }else{


            if(gameOpponent == null){

                SentryHelper.logEvent(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.WARNING, extraTags,
                        "cause", TAG_VALUE_GAME_OPP_NULL, true);
            }else if(gameProperties == null){

                SentryHelper.logEvent(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.WARNING, extraTags,
                        "cause", TAG_VALUE_GAME_PROP_NULL, true);
            }else if(gameProperties.getChatroomID() == null){


                SentryHelper.logChatroomNull(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.WARNING, extraTags, true);
            }else if(!gameProperties.getChatroomID().equals(chatroomID)){


                SentryHelper.logWrongChatroom(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.WARNING, extraTags, true);
            }else{
                if(isAdded() && getActivity() != null) {
                    // The dialog is built inside runOnUiThread; gameStarted is cleared right after
                    // posting, before the user answers.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new AlertDialog.Builder(getActivity())
                                    .setTitle(getString(R.string.randomGame_gameClosedTitle))
                                    .setMessage(String.format(getString(R.string.randomGame_gameClosedMessage),
                                            gameOpponent.getProfile().getDisplayName()))
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            setStartUI();
                                            enterGameQueue();
                                        }
                                    })
                                    .show();
                        }
                    });

                    gameStarted = false;
                }else{
                    SentryHelper.logActivityNull(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.WARNING, extraTags, true);
                }
            }
        }
    }

    /*****************************************************************************
     *******************************EventBus**************************************
     *****************************************************************************/

    /**
     * Shows the found opponent and opens the game after a short transition.
     * @param event event carrying the game properties and the opponent
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEnterRandomGame(final EnterRandomGameEvent event){
        // Stores the match for setTransition and the delayed hand-off; gameStarted marks that the
        // search is over.
        gameProperties = event.getGameProperties();
        gameOpponent = event.getGameOpponent();
        opponentID = gameOpponent.getUid();
        chatroomID = gameProperties.getChatroomID();
        gameStarted = true;
        setTransition(gameOpponent);

        // After the transition, the container activity switches to the game. It receives the
        // stored properties, the opponent and a GameOpponent built for the local user. The switch
        // is skipped if the fragment was detached in the meantime, and leaveGameQueue cancels this
        // runnable entirely.
        transitionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isAdded() && getActivity() != null){

                    ((RandomGameContainer)getActivity()).setTicTacToeFragment(gameProperties,null,
                            gameOpponent,new GameOpponent(myID,myProfile.convertToProfile(myAccount.getDisplayName())));
                }
            }
        }, TRANSITION_LENGTH_IN_MS);
    }


    /**
     * Leaves the queue when the connection is lost.
     * @param event new connection state
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNetworkStatusEven(NetworkStateEvent event){
        // On disconnect the queue is left as a non-back-button leave and the not-connected message
        // is shown; reconnect events do nothing.
        if (!event.isConnected()){
            leaveGameQueue(false);
            displayNotConnected();
        }
    }


    /*****************************************************************************
     *******************************Socket communication**************************
     *****************************************************************************/
    /**
     * enterGameQueue method enters the random game queue on the server. It also sets UI to state of already
     * searching game.
     */
    private void enterGameQueue(){
        // The UI switches first, so the label reads stop and the next searchControl click leaves
        // the queue.
        setGameQueueUI();
        searchingOpponent = true;

        //reset values
        chatroomID = null;
        // Clearing the ids means a leave sent before the next match carries no ids from a previous
        // game.
        opponentID = null;


        // Queue request for the tic tac toe game type carrying the local user's profile; a match
        // is handled in handleEnterRandomGame.
        SocketManager.getInstance(getActivity()).executeSocketTask(uri, new EnterRandomGameQueueTask(uri, "tic tac toe",
                myProfile.convertToProfile(myAccount.getDisplayName())));
    }


    /**
     * leaveGameQueue method leaves the random game queue and sets UI to beginning state
     */
    public void leaveGameQueue(boolean isBackButton){
        if(transitionHandler != null){
            // Drops any pending hand-off to the game, so leaving during the transition keeps the
            // user on this screen.
            transitionHandler.removeCallbacksAndMessages(null);
        }

        // A stop is tracked only while searching without a match, which is detected by the stop
        // label; isBackButton picks the tracking label.
        if(!gameStarted && tv_enter_random_que.getText().toString().toUpperCase().equals(getString(R.string.stop).toUpperCase())){
            if(isBackButton){
                eventHelper.trackEvent("click", "random game search STOP back");
            }else{
                trackEvent("click", "random game search STOP pause");
            }

        }

        // Sent on every call, even when not in the queue, with the current chatroom and opponent
        // ids, which are null before a match.
        SocketManager.getInstance(getActivity()).executeSocketTask(uri, new LeaveRandomGameQueueTask(uri, "tic tac toe",
                chatroomID, opponentID));

        searchingOpponent = false;
        gameStarted= false;


        // Resets the screen to the start state; if the fragment is detached, setStartUI only logs
        // a warning.
        setStartUI();




    }


    /*****************************************************************************
     *******************************Setting UI*******************************
     *****************************************************************************/
    private void setStartUI() {
        if(getActivity() != null && isAdded()){

            // Pending transactions of both fragment managers are run synchronously before the UI
            // is reset.
            if (getFragmentManager() != null) {
                getFragmentManager().executePendingTransactions();
            }

            if (getChildFragmentManager() != null) {
                getChildFragmentManager().executePendingTransactions();
            }
            gameStarted = false;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The profile is reread from the database, so the shown win total reflects the
                    // stored value at this moment.
                    myProfile = databaseHelper.getUserProfileById(myID);
                    int gamesWon = myProfile.getGamesWonTotal();
                    tv_games_won_me.setText(String.format(getString(R.string.randomGame_numWins), gamesWon));

                    iv_random_circle.setEnabled(true);
                    tv_title.setText(getString(R.string.randomGame_title).toUpperCase());
                    tv_subtitle.setVisibility(View.VISIBLE);
                    ll_start.setVisibility(View.VISIBLE);
                    tv_enter_random_que.setText(getString(R.string.start).toUpperCase());

                    Glide.with(getActivity())
                            .load(R.drawable.user_random).into(iv_profile_opponent);
                    // The opponent side goes back to the placeholder with empty name and win
                    // texts.
                    tv_name_tag_opponent.setText("");
                    tv_games_won_opponent.setText("");
                }
            });
        }else{
            // Without an activity the UI is left unchanged and a warning with no extra tags is
            // logged.
            SentryHelper.logActivityNull(getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.WARNING, null, true);
        }
    }

    /**
     * Shows the searching state. The stop label set here is what searchControl and leaveGameQueue
     * compare against, and nothing happens when the fragment is detached.
     */
    private void setGameQueueUI(){
        if(isAdded() && getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_title.setText(getString(R.string.searching));
                    tv_subtitle.setVisibility(View.GONE);
                    tv_enter_random_que.setText(getString(R.string.stop).toUpperCase());
                }
            });
        }

    }


}
