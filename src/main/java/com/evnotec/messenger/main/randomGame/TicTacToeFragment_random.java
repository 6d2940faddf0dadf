/*
 * Runs one tic-tac-toe round against a random opponent on top of the shared tic-tac-toe fragment.
 * newInstance packs the game properties, both opponents, and an optional pending message and
 * cached state into the arguments, and onCreate keeps them. initGameProperties validates them,
 * builds both players and a fresh state on the shared TicTacToeGame singleton, restores a cached
 * finished round and replays a pending move. setStartingUI then reads the profiles and the cached
 * state it left behind to fill the views. Moves and wins go out as socket tasks, and a closed
 * chatroom shows a dialog offering the next random game.
 */
package com.evnotec.messenger.main.randomGame;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.evnotec.messenger.R;
import com.evnotec.messenger.main.games.GameContainer;
import com.evnotec.messenger.main.games.GameOpponent;
import com.evnotec.messenger.main.games.GameProperties;
import com.evnotec.messenger.main.games.ticTacToe.TicTacToeFragment;
import com.evnotec.messenger.main.games.ticTacToe.TicTacToeGame;
import com.evnotec.messenger.main.games.ticTacToe.TicTacToeGameMessage;
import com.evnotec.messenger.main.games.ticTacToe.TicTacToePlayer;
import com.evnotec.messenger.main.home.HomeContainer;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.TicTacToeGameState;
import com.evnotec.messenger.rest.JSON.Games;
import com.evnotec.messenger.rest.JSON.Profile;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.SendGameMessageTask;
import com.evnotec.messenger.sockets.socketTasks.SendGameWonTask;
import com.evnotec.messenger.tracking.SentryHelper;
import com.joshdholtz.sentry.Sentry;

import java.util.Date;
import java.util.UUID;

import org.parceler.Parcels;

public class TicTacToeFragment_random extends TicTacToeFragment {


    /***************************************************************************/
    /*****************************CONSTANTS*************************************/
    /***************************************************************************/

    private static final String CATEGORY = "gameContainerActivity";
    /**
     * Both constants are copied into the inherited screenName and category fields in onCreate.
     */
    private static final String SCREEN_NAME = "/randomGameTicTacToeScreen";

    /***************************************************************************/
    /******************************FIELDS***************************************/
    /***************************************************************************/
    private Bundle startingArguments;
    /**
     * Set only when the arguments carry a saved state. When it is non-null, setStartingUI shows
     * the finished round instead of a fresh board.
     */
    private TicTacToeGameState cachedGameState;
    /**
     * Both are unwrapped from the arguments in initGameProperties, and opponent is later handed to
     * the profile screen.
     */
    private GameOpponent me, opponent;
    /**
     * Looked up in the local database and left null when the opponent is not a stored contact of
     * this account.
     */
    private Contact opponentAsContact;
    /**
     * Kept so onPause can dismiss it, and null until displayGameClosed builds one.
     */
    private AlertDialog gameClosedDialog;
    /**
     * Starts as UNKNOWN in onCreate and takes the stored contact's relation when one is found.
     */
    private Contact.ContactRelation contactRelation;


    /***************************************************************************/
    /*************************UTILITY METHODS***********************************/
    /***************************************************************************/

    private static void setBundleArguments(Bundle args, GameProperties gameProperties, TicTacToeGameMessage gameMessage,
                                           GameOpponent opponent, GameOpponent me, TicTacToeGameState cachedGameState)
    {
        // The message and cached state are optional and stored only when non-null, because
        // initGameProperties tests for them with containsKey. The other three are Parceler-wrapped
        // and required by checkInitialParameters.
        if(gameMessage != null)
        {
            args.putSerializable("game message", gameMessage);
        }
        if(cachedGameState != null)
        {
            args.putSerializable("cached game state", cachedGameState);
        }
        args.putParcelable("game properties", Parcels.wrap(gameProperties));
        args.putParcelable("game opponent me", Parcels.wrap(me));
        args.putParcelable("game opponent opponent", Parcels.wrap(opponent));

    }
    
    /**
     * Builds the fragment with its inputs stored as arguments. gameMessage and cachedGameState may
     * be null.
     */
    public static TicTacToeFragment_random newInstance(GameProperties gameProperties, TicTacToeGameMessage gameMessage, GameOpponent opponent, GameOpponent me, TicTacToeGameState cachedGameState)
    {
        TicTacToeFragment_random ticTacToeFragment = new TicTacToeFragment_random();
        Bundle args = new Bundle();
        setBundleArguments(args,gameProperties, gameMessage, opponent, me, cachedGameState);
        ticTacToeFragment.setArguments(args);
        return ticTacToeFragment;
    }

    /**
     * Tests the bundle, then the required keys in a fixed order. Only the first problem is
     * reported to Sentry, and the result is false for a null bundle or any missing required key;
     * the optional keys are not checked.
     */
    private boolean checkInitialParameters(Bundle bundle)
    {
        boolean correctParameters = true;

        // A null bundle is only logged here, and the caller starts the exit when false comes back.
        if(bundle == null)
        {
            SentryHelper.logEvent(this.getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null
                    ,"cause", TAG_VALUE_BUNDLE_NULL, true);

            correctParameters = false;
        }
        else if(!bundle.containsKey("game properties"))
        {
            SentryHelper.logEvent(this.getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null
                    ,"cause", TAG_VALUE_GAME_PROP_NULL, true);

            correctParameters = false;
            exitGracefully();
        }
        else if(!bundle.containsKey("game opponent me"))
        {
            SentryHelper.logEvent(this.getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null
                    ,"cause", TAG_VALUE_GAME_OPP_ME_NULL, true);

            correctParameters = false;
            exitGracefully();
        }
        else if(!bundle.containsKey("game opponent opponent"))
        {
            SentryHelper.logEvent(this.getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null
                    ,"cause", TAG_VALUE_GAME_OPP_OPP_NULL, true);

            correctParameters = false;
            exitGracefully();
        }
        return correctParameters;
    }



    /***************************************************************************/
    /******************************OVERRIDES************************************/
    /***************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments and tracking fields are assigned before super.onCreate, so they are
        // already in place while the parent's onCreate runs.
        startingArguments = getArguments();
        contactRelation = Contact.ContactRelation.UNKNOWN;

        shouldTrack = true;
        screenName = SCREEN_NAME;
        category = CATEGORY;

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        // Dismisses the game-closed dialog when the screen pauses. The field itself keeps its
        // reference.
        if(gameClosedDialog != null)
            gameClosedDialog.dismiss();
        super.onPause();
    }

    /***************************************************************************/
    /******************ABSTRACT METHOD IMPLEMENTATION***************************/
    /***************************************************************************/
    @Override
    protected boolean initGameProperties() {
        boolean correctParameters = true;

        // Each failed check sets the result to false and leaves for the home screen. Only the
        // success path fills the fields that setStartingUI and the game use later.
        if(!checkInitialParameters(startingArguments))
        {
            correctParameters = false;
            exitGracefully();
        }
        else if(myAccount == null)
        {
            correctParameters = false;

            SentryHelper.logEvent(this.getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null
                    ,"cause", TAG_VALUE_USER_ACCOUNT_NULL, true);

            exitGracefully();
        }
        else
        {
            gameProperties = Parcels.unwrap(startingArguments.getParcelable("game properties"));
            boolean iStart = gameProperties.getFirstMoveUID().equals(myAccount.getUid());

            me = Parcels.unwrap(startingArguments.getParcelable("game opponent me"));

            if(myUserProfile == null)
            {
                SentryHelper.logEvent(this.getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.ERROR, null
                        ,"cause", TAG_VALUE_USER_PROFILE_NULL, true);
            correctParameters = false;
            exitGracefully();
            }
            else
            {
                // myProfile combines the stored user profile with the account's display name.
                myProfile = myUserProfile.convertToProfile(myAccount.getDisplayName());

                // Missing stats become a zero win count, so the score text can call getWon on both
                // profiles.
                if (myProfile.getGames() == null)
                {
                    myProfile.setGames(new Games());
                    myProfile.getGames().setWon(0);
                }

                playerMe = new TicTacToePlayer(myAccount.getUid(), myProfile.getDisplayName(), gameProperties.getChatroomID(), iStart);
                playerMe.setPhotoURL(myProfile.getProfilePicture());

                opponent = Parcels.unwrap(startingArguments.getParcelable("game opponent opponent"));
                opponentProfile = opponent.getProfile();

                // An opponent without a profile gets a placeholder named UNKNOWN, so the later
                // display-name and win-count reads do not meet null.
                if (opponentProfile == null) {
                    opponentProfile = new Profile();
                    opponentProfile.setDisplayName("UNKNOWN");
                }
                if (opponentProfile.getGames() == null)
                {
                    opponentProfile.setGames(new Games());
                    opponentProfile.getGames().setWon(0);
                }

                playerOpponent = new TicTacToePlayer(opponent.getUid(), opponentProfile.getDisplayName(), gameProperties.getChatroomID(), gameProperties.getFirstMoveUID().equals(opponent.getUid()));
                playerOpponent.setPhotoURL(opponentProfile.getProfilePicture());
                try
                {
                        // If the opponent is one of my stored contacts, the host activity receives
                        // the contact and contactRelation is taken from it. The opponent's stored
                        // profile is also loaded so incrementGameWonOpponent can persist wins. The
                        // cast requires a RandomGameContainer host.
                        opponentAsContact = databaseHelper.getContactByUid(opponent.getUid(), myAccount.getUid());
                        if(opponentAsContact != null)
                        {
                            ((RandomGameContainer)getActivity()).setContact(opponentAsContact);
                            contactRelation = opponentAsContact.getRelation();
                            opponentUserProfile = databaseHelper.getUserProfileById(opponentAsContact);
                        }



                }
                catch (Exception e)
                {
                    // A failed lookup or cast is printed and starts the exit to the home screen.
                    e.printStackTrace();
                    exitGracefully();
                }
                playerMe.setMyTurn(iStart);
                playerOpponent.setMyTurn(!iStart);



                // A fresh board has nine empty cells (0) and a last move index of -1, which lies
                // outside the cell range 0 to 8.
                TicTacToeGameState initialState = new TicTacToeGameState();
                initialState.setRandomGame(true);
                initialState.setChatroomId(gameProperties.getChatroomID());
                initialState.setTicTacToePlayerMe(playerMe);
                initialState.setTicTacToePlayerOpponent(playerOpponent,myAccount.getUid());
                initialState.setValues(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0});
                initialState.setLastMoveIndex(-1);

                // The singleton first gets the fresh state, which a cached state then replaces
                // when one was passed.
                game = TicTacToeGame.getInstance();
                game.setStartParameters(initialState);

                trackEvent("gameStarted","randomGameTicTacToe");

                if (startingArguments.containsKey("cached game state")) {
                    cachedGameState = (TicTacToeGameState) startingArguments.getSerializable("cached game state");
                    game.setStartParameters(cachedGameState);

                    // A cached round the opponent won adds one to the opponent's win counter in
                    // the now-current state.
                    if(cachedGameState.getPlayerOpponent().getWonLastRound())
                        game.getCurrentGameState().incrementGamesWonOpponent();
                }

                // A pending opponent message is applied at once through makeRemoteMove, on top of
                // whichever state was set above. getArguments returns the same bundle that
                // onCreate stored in startingArguments.
                if (startingArguments.containsKey("game message")) {
                    TicTacToeGameMessage initGameMessage = (TicTacToeGameMessage) getArguments().getSerializable("game message");
                    makeRemoteMove(initGameMessage);

                }
            }
        }
        return correctParameters;
    }

    @Override
    protected void setStartingUI() {

        // Relies on opponentProfile, myProfile, playerMe and cachedGameState from
        // initGameProperties.
        tvPlayerOpponent.setText(opponentProfile.getDisplayName());
        tvPlayerYou.setText(getString(R.string.you));

        // Age shows as 0 when the profile has none, and the formatted name/age string is parsed as
        // HTML.
        int age = 0;
        if(opponentProfile.getAge() != null)
            age =  opponentProfile.getAge().getValue();

        tvOpponentInfoNameAge.setText(Html.fromHtml(String.format(getText(R.string.ticTacToe_opponentNameAge).toString(),opponentProfile.getDisplayName(), String.valueOf(age))));
        String country = opponentProfile.getLocation();
        // INVISIBLE keeps the country view's layout space, whereas GONE would drop it.
        if (country == null || country.isEmpty()) {
            tvOpponentInfoCountry.setVisibility(View.INVISIBLE);
        } else {
            tvOpponentInfoCountry.setText(country.toUpperCase());
        }
        // Shows my wins first, then the opponent's, e.g. "3 : 1".
        tvScore.setText(myProfile.getGames().getWon() + " : " + opponentProfile.getGames().getWon());
        // With no cached state the round is new, so it gets the plain title and the turn
        // indicator. Otherwise the board is redrawn, the controls are shown, the cells are locked,
        // and the title names the last round's winner or says game over.
        if(cachedGameState == null)
        {
            tvTitle.setText(getString(R.string.ticTacToe_title));
            setTurnInfo(playerMe.isMyTurn());
        }
        else
        {
            setUIFromGameState();
            setGameOverTurnValues();
            setGameOverCells();

            if(game.getCurrentGameState().getPlayerMe().getWonLastRound()) {
                tvTitle.setText(getString(R.string.ticTacToe_youWon));
            }
            else if(game.getCurrentGameState().getPlayerOpponent().getWonLastRound()){
                tvTitle.setText(String.format(getString(R.string.ticTacToe_opponentWon), opponentProfile.getDisplayName()));
            }
            else {
                tvTitle.setText(getString(R.string.ticTacToe_gameOver).toUpperCase());
            }
        }

    }

    @Override
    protected void setGameOverTurnValues() {
        // At game over the turn text is removed from the layout and the next-game and profile
        // controls appear.
        tvTurnInfo.setVisibility(View.GONE);
        rowControls.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setGameOverCells() {
        // Disables every cell, so no further move can be entered.
        for(View cell : cells){
            cell.setEnabled(false);
        }
    }

    @Override
    protected void emitGameMessage() {
        // Each message gets a random UUID and the send time as Date.toString text. It carries the
        // whole current game state, not only the last move.
        TicTacToeGameMessage gameMessage = new TicTacToeGameMessage(
                UUID.randomUUID().toString(),
                gameProperties.getChatroomID(),
                "tic tac toe",
                true,
                new Date().toString(),
                game.getCurrentGameState());

        // Sent through the activity's SocketManager, keyed by the inherited uri.
        SocketManager.getInstance(getActivity()).executeSocketTask(uri,new SendGameMessageTask(uri , gameMessage));
    }

    @Override
    protected void emitGameWon() {
        // The win report carries only the chatroom ID.
        SocketManager.getInstance(getActivity()).executeSocketTask(uri,new SendGameWonTask(uri , gameProperties.getChatroomID()));
    }

    @Override
    protected void incrementGameWonOpponent() {
        // The stored opponent profile exists only for a saved contact, and it is updated there.
        // The in-memory opponentProfile used for the score is incremented in every case.
        if(opponentUserProfile != null) {
            opponentUserProfile.incrementGamesWon();
            opponentUserProfile.update();
        }
        opponentProfile.incrementGamesWon();
    }

    @Override
    protected void exitGracefully() {

        // Does nothing once the fragment has no activity. Otherwise it shows an error toast and
        // opens HomeContainer, and CLEAR_TOP removes any activities above an existing home
        // instance.
        if(getActivity() != null)
        {
            Intent exitIntent = new Intent(getActivity(), HomeContainer.class);
            exitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            Toast.makeText(getActivity(),getString(R.string.ticTacToe_startError), Toast.LENGTH_LONG).show();
            startActivity(exitIntent);
        }
    }

    /**
     * Left empty, so single moves send no tracking event on this screen.
     */
    @Override
    protected void trackGameMove() {
    }

    @Override
    protected void trackGameWon() {
        trackEvent("gameWon","randomGameTicTacToe");
    }

    @Override
    protected void trackGameDraw() {
        trackEvent("gameTie","randomGameTicTacToe");
    }


    /***************************************************************************/
    /****************************UI EVENT HANDLING******************************/
    /***************************************************************************/

    @OnClick(R.id.rl_next_game)
    public void onNextGameClick(){
        // Asks the host container to start another random game. A failed cast, or a null activity,
        // throws and is only printed.
        try
        {
            trackEvent("click","nextGame");
            ((GameContainer)getActivity()).playNextRandomGame();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.rl_view_profile)
    public void onOpenProfileClick()
    {
        try
        {
            // Opens the opponent's profile with the relation found during setup, which is UNKNOWN
            // when the opponent is not a contact.
            trackEvent("click","viewProfileButton");
            ((GameContainer)getActivity()).setProfileFragment(opponent, contactRelation);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /***************************************************************************/
    /********************************METHODS************************************/
    /***************************************************************************/

    public void displayGameClosed(String chatroomID) {
        // Acts only for this game's chatroom, when validateGame passes and the round is not over
        // yet. A detached fragment logs to Sentry and exits instead.
        if(isAdded() && getActivity() != null)
        {
            if(validateGame() && gameProperties.getChatroomID().equals(chatroomID) && !game.getCurrentGameState().isGameOver()) {

                // The dialog is built inside runOnUiThread, so this method can be called from any
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Back and outside touches cannot cancel it, so the user must choose. OK
                        // starts the next random game, and cancel goes back.
                        gameClosedDialog = new AlertDialog.Builder(getActivity())
                                .setTitle(R.string.randomGame_gameClosedTitle)
                                .setMessage(String.format(getString(R.string.randomGame_gameClosedMessage), opponentProfile.getDisplayName()))
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if(getActivity() != null)
                                            ((GameContainer)getActivity()).playNextRandomGame();
                                        else
                                        {
                                            SentryHelper.logActivityNull(this.getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.WARNING, null,true);
                                            exitGracefully();
                                        }
                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if(getActivity() != null)
                                            getActivity().onBackPressed();

                                    }
                                })
                                .setCancelable(false)
                                .create();
                        gameClosedDialog.setCanceledOnTouchOutside(false);
                        gameClosedDialog.show();
                    }
                });

                // Tracked as soon as the dialog is posted, not when the user answers it.
                trackEvent("gameDisbanded", "randomGameTicTacToe");
            }
        }
        else
        {
            SentryHelper.logActivityNull(this.getClass().getName(), Sentry.SentryEventBuilder.SentryEventLevel.WARNING, null,true);
            exitGracefully();
        }
    }

    /***************************************************************************/
    /***************************GETTER & SETTER*********************************/
    /***************************************************************************/

    public TicTacToeGameState getGameState() {
        // These getters read the shared game singleton, so they reflect its state at call time,
        // including remote moves.
        return game.getCurrentGameState();
    }

    public boolean getIsGameOver() {
        return game.getCurrentGameState().isGameOver();
    }

    public String getChatroomID() {
        return game.getCurrentGameState().getChatroomId();
    }

    /**
     * Only valid after initGameProperties has built playerOpponent.
     */
    public String getOpponentID() { return playerOpponent.getUid(); }


}
