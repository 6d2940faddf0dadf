/*
 * Holds one tic-tac-toe game state for a chat group as a DBFlow model that can also be serialized.
 * The nine-cell board is kept in two forms: an int array and a comma-joined string. Each board
 * setter rebuilds the string from the array, and getValues rebuilds the array from the string when
 * only the string is present. Counters and flags are nullable wrappers whose getters report
 * defaults. modifyFromJSON and copyValuesFrom overwrite the state from a received message or
 * another instance, and checkIfNeedsUpdate compares timestamps to decide whether such an update is
 * newer.
 */
package com.evnotec.messenger.persistance.entities;

import com.evnotec.messenger.games.ticTacToe.TicTacToePlayer;
import com.evnotec.messenger.sockets.JSON.dataContainers.game.ticTacToe.TicTacToeGameStateJSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.game.ticTacToe.TicTacToePlayerJSON;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class TicTacToeGameState extends BaseModel implements Serializable {

    /**
     * Defaults are stored as strings and parsed with Integer.valueOf in the getters, so an unset
     * move count reads as 0 and an unset last move as -1.
     */
    private static final String DEFAULT_MOVE_CT = "0";
    private static final String DEFAULT_LAST_MV_INDEX = "-1";
    private static final String DEFAULT_GAMES_WON_ME = "0";
    private static final String DEFAULT_GAMES_WON_OPPONENT = "0";

    boolean isRandomGame;

    TicTacToePlayer playerMe;
    TicTacToePlayer playerOpponent;

    long id;

    Group group;

    String chatroomId;

    String opponentUid;

    Date timeStamp;

    /**
     * Null here means never set; the int getters substitute the defaults instead of failing on
     * unboxing.
     */
    Integer moveCt;

    Integer lastMoveIndex;

    Integer gamesWonMe;

    Integer gamesWonOpponent;

    /**
     * Comma-joined form of the board, e.g. "0,0,2,0,1,0,0,0,0", kept in step with values by
     * setStringValueFromArray.
     */
    String valuesString;

    Boolean gameOver;

    Boolean playerMeCross;

    Boolean myTurn;

    /**
     * Cells hold 0, 1 or 2 as coded at setValue; the array may be null until setValues or
     * getValues fills it.
     */
    int[] values;

    /**
     * Leaves values and valuesString null, so the board exists only once setValues or getValues
     * supplies it.
     */
    public TicTacToeGameState() {

    }

    /**
     * Starts from nine zeros, so valuesString becomes "0,0,0,0,0,0,0,0,0", and stamps the current
     * time.
     */
    public TicTacToeGameState(Group group) {
        this.group = group;
        values = new int[9];
        setStringValueFromArray();
        timeStamp = new Date();
    }

    //{ SETTERS
    public void setId(long id) {
        this.id = id;
    }

    public void setOpponentUid(String opponentUid){
        this.opponentUid = opponentUid;
    }

    public void setMoveCt(int moveCt) {
        this.moveCt = moveCt;
    }

    public void setValuesString(String valuesString) {
        this.valuesString = valuesString;
    }

    public void setLastMoveIndex(int lastMoveIndex) {
        this.lastMoveIndex = lastMoveIndex;
    }

    public void setPlayerMeCross(Boolean playerMeCross) {
        this.playerMeCross = playerMeCross;
    }

    public void setGameOver(Boolean gameOver) {
        this.gameOver = gameOver;
    }

    public void setMyTurn(Boolean myTurn) {
        this.myTurn = myTurn;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setGamesWonMe(int gamesWonMe) {
        this.gamesWonMe = gamesWonMe;
    }

    public void setGamesWonOpponent(int gamesWonOpponent) {
        this.gamesWonOpponent = gamesWonOpponent;
    }

    public void setGroup(Group group) {
        this.group = group;
    }
    //} SETTERS

    //{ GETTERS
    public long getId() {
        return id;
    }

    public String getOpponentUid() {
        return opponentUid;
    }

    public String getValuesString() {
        return valuesString;
    }

    public int getMoveCt() {
        if(moveCt == null) return Integer.valueOf(DEFAULT_MOVE_CT);
        return moveCt;
    }

    public int getLastMoveIndex() {
        if(lastMoveIndex == null) return Integer.valueOf(DEFAULT_LAST_MV_INDEX);
        return lastMoveIndex;
    }

    public Boolean isGameOver() {
        // Unlike the int getters, these Boolean getters write false back into the field when it is
        // null, so later copies and comparisons see false rather than null.
        if(gameOver == null) gameOver = false;
        return gameOver;
    }

    public Boolean isPlayerMeCross() {
        if(playerMeCross == null) playerMeCross = false;
        return playerMeCross;
    }

    public Boolean isMyTurn() {
        if(myTurn == null) myTurn = false;
        return myTurn;
    }

    public int getGamesWonMe() {
        if(gamesWonMe == null) return Integer.valueOf(DEFAULT_GAMES_WON_ME);
        return gamesWonMe;
    }

    public int getGamesWonOpponent() {
        if(gamesWonOpponent == null) return Integer.valueOf(DEFAULT_GAMES_WON_OPPONENT);
        return gamesWonOpponent;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public Group getGroup() {
        return group;
    }

    public Long getGroupId() {
        // Yields null instead of throwing when no group is attached.
        return group == null? null: group.getId();
    }

    //} GETTERS

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public void setRandomGame(boolean randomGame) {
        isRandomGame = randomGame;
    }

    // val: 0 = empty, 1 = circle, 2 = cross
    public boolean setValue(int i, int val) {
        // Only values 0 to 2 on an existing array are accepted; i is not checked here, so it must
        // lie in 0..8 or the write throws.
        if(values != null && val >= 0 && val <= 2){
            this.values[i] = val;
            if(moveCt == null) moveCt = 0;
            // Every accepted write, including one that clears a cell with 0, counts as a move:
            // with moveCt null, setValue(4, 2) gives moveCt 1 and lastMoveIndex 4.
            moveCt++;
            lastMoveIndex = i;
            setStringValueFromArray();
            return true;
        }
        else {
            return false;
        }
    }

    public void setValues(int[] values) {
        // The given array is stored as is, so later changes by the caller alter this board until
        // the string is rebuilt.
        this.values = values;
        setStringValueFromArray();
    }

    public void setValues(List<Integer> values) {
        // Null list entries leave their cells unchanged; a list longer than the array throws.
        if (this.values == null) this.values = new int[9];
        for (int i = 0; i < values.size(); i++) {
            Integer val = values.get(i);
            if(val != null) this.values[i] = val;
        }
        setStringValueFromArray();
    }

    private void setStringValueFromArray() {
        // Appends each cell but the last with a trailing comma, then the last alone, e.g. {1,0,2}
        // gives "1,0,2"; the array must be non-null and non-empty.
        valuesString = "";
        for (int i = 0; i < values.length - 1; i++) {
            valuesString += String.valueOf(values[i]) + ',';
        }
        valuesString += String.valueOf(values[values.length - 1]);
    }

    public void setTicTacToePlayerMe(TicTacToePlayer playerMe) {
        this.playerMe = playerMe;
        // The player must be non-null; its turn and mark are copied into the stored flags so they
        // match it.
        this.myTurn = this.playerMe.isMyTurn();
        this.playerMeCross = this.playerMe.isCross();
    }

    public void setTicTacToePlayerOpponent(TicTacToePlayer playerOpponent) {
        this.playerOpponent = playerOpponent;
        this.opponentUid = this.playerOpponent.getUser().getUid();
    }

    //{ GETTERS


    public String getChatroomId() {
        return chatroomId;
    }

    public boolean isRandomGame() {
        return isRandomGame;
    }

    public int[] getValues() {
        // Parses only when the array is missing; with fewer than nine entries the remaining cells
        // stay 0, and once built the array is returned without reparsing.
        if(values == null && valuesString != null){
            values = new int[9];
            String[] vals = valuesString.split(",");
            for (int i = 0; i < vals.length; i++) {
                values[i] = Integer.parseInt(vals[i]);
            }
        }
        return values;
    }

    public TicTacToePlayer getPlayerMe() {
        return playerMe;
    }

    public TicTacToePlayer getPlayerOpponent() {
        return playerOpponent;
    }
    //}

    public int getMyMark() {
        // Uses the same coding as setValue: 2 for cross, 1 for circle, with circle when the flag
        // is unset.
        if (isPlayerMeCross()) return 2;
        else return 1;
    }

    public boolean checkIfNeedsUpdate(Date timeStamp){
        // True when nothing is stored yet or the incoming stamp is strictly later; an equal stamp
        // is not newer.
        return this.timeStamp == null || this.timeStamp.before(timeStamp);
    }

    public void modifyFromJSON(String myUid, Date timeStamp, TicTacToeGameStateJSON gameStateJSON){

        // The board is merged before the counters are overwritten; players are picked by myUid so
        // this device stays "me", and setting them refreshes myTurn, playerMeCross and
        // opponentUid. The timestamp is set last.
        setValues(gameStateJSON.getValues());
        this.moveCt = gameStateJSON.getMoveCt();
        this.lastMoveIndex = gameStateJSON.getLastMoveIndex();
        setGameOver(gameStateJSON.getGameOver());
        TicTacToePlayerJSON playerMeJSON = gameStateJSON.getPlayerMe(myUid);
        TicTacToePlayerJSON playerOpponentJSON = gameStateJSON.getPlayerOpponent(myUid);
        setTicTacToePlayerMe(playerMeJSON.mimicTicTacToePlayer());
        setTicTacToePlayerOpponent(playerOpponentJSON.mimicTicTacToePlayer());
        this.timeStamp = timeStamp;
    }

    public void copyValuesFrom(TicTacToeGameState gameState, boolean onlyValues) {

        this.opponentUid = gameState.getOpponentUid();
        this.valuesString = gameState.valuesString;
        // getValues may parse valuesString here; the resulting array is the source's own, so both
        // instances share it.
        this.values = gameState.getValues();
        this.moveCt = gameState.getMoveCt();
        this.lastMoveIndex = gameState.getLastMoveIndex();
        this.gameOver = gameState.isGameOver();
        this.playerMeCross = gameState.isPlayerMeCross();
        this.myTurn = gameState.isMyTurn();
        this.timeStamp = gameState.getTimeStamp();

        // With onlyValues true, this instance keeps its own win tallies.
        if (!onlyValues) {
            this.gamesWonMe = gameState.getGamesWonMe();
            this.gamesWonOpponent = gameState.getGamesWonOpponent();
        }

        // Players are replaced only as a pair, when the source has both.
        if (gameState.getPlayerMe() != null && gameState.getPlayerOpponent() != null){
            this.playerMe = gameState.getPlayerMe();
            this.playerOpponent = gameState.getPlayerOpponent();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof TicTacToeGameState){
            TicTacToeGameState gameState = ((TicTacToeGameState) obj);
            // Equality rests on id alone, so two states with the same id are equal even if their
            // boards differ.
            return gameState.getId() == this.id;
        }
        return false;
    }

    //compares all data
    public boolean deepEquals(TicTacToeGameState gameState, boolean compareId) {
        // Compares field by field, mostly through the defaulting getters; this instance's
        // opponentUid, valuesString and timeStamp must be non-null or the call throws.
        if(compareId && this.id != gameState.getId()) return false;
        if(!this.opponentUid.equals(gameState.getOpponentUid())) return false;
        if(!this.valuesString.equals(gameState.getValuesString())) return false;
        if(this.getMoveCt() != gameState.getMoveCt()) return false;
        if(this.getLastMoveIndex() != gameState.getLastMoveIndex()) return false;
        if(this.isGameOver() != gameState.isGameOver()) return false;
        if(this.isPlayerMeCross() != gameState.isPlayerMeCross()) return false;
        if(this.isMyTurn() != gameState.isMyTurn()) return false;
        if(this.getGamesWonMe() != gameState.getGamesWonMe()) return false;
        if(this.getGamesWonOpponent() != gameState.getGamesWonOpponent()) return false;
        if(!this.timeStamp.equals(gameState.getTimeStamp())) return false;
        return true;
    }

    public void incrementGamesWonMe() {
        // An unset tally counts as 0, so the first win yields 1.
        if(gamesWonMe == null) gamesWonMe = 0;
        gamesWonMe++;
    }

    public void incrementGamesWonOpponent() {
        if(gamesWonOpponent == null) gamesWonOpponent = 0;
        gamesWonOpponent++;
    }



}
