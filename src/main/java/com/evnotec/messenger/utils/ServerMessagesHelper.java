/*
 * Converts between the server's JSON responses and the app's message, game and report objects, in
 * both directions. Responses pass through checkWrapperStatus or checkWrapperStatusArray, which
 * throw on any status other than 200 and then unwrap the "data" member. Tic-tac-toe messages flow
 * from JSONtoTicTacToeGameMessage into JSONtoTicTacToeGameState, which builds both players with
 * JSONtoTicTacToePlayer and, for games that are not random, inserts or updates the state through
 * the DatabaseHelper. Outgoing requests for random games and reports are built as new JSONObjects.
 * A missing required key reaches the caller as a JSONException.
 */
package com.evnotec.messenger.utils;

import com.evnotec.messenger.main.games.GameOpponent;
import com.evnotec.messenger.main.games.GameProperties;
import com.evnotec.messenger.main.games.ticTacToe.TicTacToeGameMessage;
import com.evnotec.messenger.main.games.ticTacToe.TicTacToePlayer;
import com.evnotec.messenger.persistance.entities.Chatroom;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.persistance.entities.TicTacToeGameState;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.rest.JSON.Profile;
import com.google.gson.Gson;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerMessagesHelper {


    /*****************************************************************************
     * General purpose
     *****************************************************************************/


    /**
     * Static helper that checks Server wrapper status and then returns the object section from
     * the response
     */
    public static JSONObject checkWrapperStatus(JSONObject jObject) throws JSONException {
        // getInt throws a JSONException when "status" is missing or not numeric, so a response
        // without a status fails the same way as a non-200 one.
        int status = jObject.getInt("status");

        if(!(status == 200)) {
            throw new JSONException("Status was not 200");
        }

        // getJSONObject throws when "data" is absent or is not an object, so this method never
        // returns null; array payloads must go through checkWrapperStatusArray instead.
        JSONObject object =  jObject.getJSONObject("data");
        return object;
    }

    /**
     * Same status check as checkWrapperStatus, for responses whose "data" member is a JSON array.
     */
    public static JSONArray checkWrapperStatusArray(JSONObject jObject) throws JSONException {
        int status = jObject.getInt("status");

        if(!(status == 200)) {
            throw new JSONException("Status was not 200");
        }

        JSONArray object =  jObject.getJSONArray("data");
        return object;
    }

    /**
     * Returns true when the status is 200 and "data" holds an object; every other case leaves
     * checkWrapperStatus by throwing a JSONException rather than returning false.
     */
    public static boolean checkEmptyResponse(JSONObject data) throws JSONException {
        JSONObject jObject = checkWrapperStatus(data);
        if(jObject != null) {
            return true;
        }
        else {
            return false;
        }
    }


    /*****************************************************************************
     * Information about versions
     *****************************************************************************/


    /**
     * Method that parses the Main Server response from version check and returns the minimum
     * compatible Client application version
     */
    public static int JSONtoMinAppVer(JSONObject jObject) throws JSONException {
        jObject = checkWrapperStatus(jObject);
        // Walks data.compatibleVersions.android.minimum, so
        // {"status":200,"data":{"compatibleVersions":{"android":{"minimum":12}}}} yields 12.
        int version = jObject.getJSONObject("compatibleVersions").getJSONObject("android").getInt("minimum");
        return version;
    }



    /*****************************************************************************
     * Random Games
     *****************************************************************************/


    public static JSONObject randomPlayerToJSON(Profile profile) throws JSONException {
        JSONObject jObject = new JSONObject();

        return jObject;
    }

    /**
     * Builds the request body {"game":{"type":gameType},"player":{...}}, with the player object
     * produced by randomPlayerToJSON.
     */
    public static JSONObject randomGameToJSON(String gameType, Profile profile) throws JSONException {

        JSONObject jObject = new JSONObject();

        JSONObject game = new JSONObject();
        game.put("type", gameType);
        jObject.put("game", game);

        jObject.put("player", randomPlayerToJSON(profile));
        return jObject;
    }

    /**
     * Both IDs are optional. A null opponentID leaves out game.opponentId, and a null chatroomID
     * leaves out the top-level chatroomId. For example, ("tictactoe", null, null) gives only
     * {"game":{"type":"tictactoe"}}.
     */
    public static JSONObject leaveRandomGameToJSON(String gameType, String chatroomID, String opponentID) throws JSONException {

        JSONObject jObject = new JSONObject();

        JSONObject game = new JSONObject();
        game.put("type", gameType);
        if(opponentID != null) {
            game.put("opponentId", opponentID);
        }
        jObject.put("game", game);
        if(chatroomID != null) {
            jObject.put("chatroomId", chatroomID);
        }
        return jObject;
    }


    /*****************************************************************************
     * Tic Tac Toe
     *****************************************************************************/


    public static TicTacToePlayer JSONtoTicTacToePlayer(JSONObject data) throws JSONException {
        // Keys contain spaces. "uid", "game chatroom id", "is cross" and "my turn" are required.
        // Display name and photo URL default to "", and "won last round" defaults to false.
        String uid = data.getString("uid");
        String name = data.optString("display name", "");
        String gameChatroomID = data.getString("game chatroom id");
        boolean isCross = data.getBoolean("is cross");
        boolean myTurn = data.getBoolean("my turn");
        String photoURL = data.optString("photo url", "");
        boolean wonLastRound = data.optBoolean("won last round", false);

        TicTacToePlayer player = new TicTacToePlayer(uid, name, gameChatroomID, isCross, photoURL);
        // Turn and last-round result are set after construction because the constructor does not
        // take them.
        player.setMyTurn(myTurn);
        player.setWonLastRound(wonLastRound);

        return player;
    }

    public static TicTacToeGameState JSONtoTicTacToeGameState(DatabaseHelper dHelper, String myUID, JSONObject data, Date time, boolean ofClosedChatroom) throws JSONException {
        String gameChatroomID = data.getString("game chatroom id");
        TicTacToePlayer player1 = JSONtoTicTacToePlayer(data.getJSONObject("player 1"));
        TicTacToePlayer player2 = JSONtoTicTacToePlayer(data.getJSONObject("player 2"));
        JSONArray valuesArray = data.getJSONArray("values");
        // Values are copied in array order, and the length follows the server's array rather than
        // a fixed board size; a non-integer entry throws.
        int[] values = new int[valuesArray.length()];
        for(int i=0;i<valuesArray.length();i++) {
            int val = valuesArray.getInt(i);
            values[i] = val;
        }
        int moveCt = data.getInt("move ct");
        int lastMoveIndex = data.getInt("last move index");
        boolean gameOver = data.getBoolean("game over");

        // saveIfNew becomes true only when no stored state exists and the game belongs to a closed
        // chatroom; it picks insert over update at the end.
        boolean saveIfNew = false;
        // Looking up by chatroom id reuses the stored row, so repeated messages for the same game
        // overwrite one state instead of creating duplicates.
        TicTacToeGameState gameState = dHelper.getTicTacToeGameStateByChatroomId(gameChatroomID);
        if(gameState == null) {
            gameState = new TicTacToeGameState();
            // Persisted games are linked to the stored Chatroom entity. Random games only keep the
            // id and are flagged random, because they are never saved.
            if(ofClosedChatroom) {
                gameState.setChatroom(dHelper.getChatroomById(gameChatroomID));
                saveIfNew = true;
            }
            else {
                gameState.setRandomGame(true);
                gameState.setChatroomId(gameChatroomID);
            }
        }
        gameState.setValues(values);

        // "Me" is chosen by comparing player 1's uid with myUID. If it does not match, player 2
        // becomes "me" even when neither uid matches.
        if(player1.getUid().equals(myUID)) {
            gameState.setTicTacToePlayerMe(player1);
            gameState.setTicTacToePlayerOpponent(player2, myUID);
        }
        else {
            gameState.setTicTacToePlayerMe(player2);
            gameState.setTicTacToePlayerOpponent(player1, myUID);
        }

        gameState.setMoveCt(moveCt);
        gameState.setLastMoveIndex(lastMoveIndex);
        gameState.setGameOver(gameOver);

        // The timestamp is the message's server time, passed in by the caller.
        gameState.setTimeStamp(time);

        // There are three outcomes: a new closed-chatroom state is inserted, an existing one is
        // updated, and a random-game state is only returned, never written.
        if(ofClosedChatroom && saveIfNew)
        {
            gameState.insert();
        }
        else if(ofClosedChatroom)
        {
            gameState.update();
        }


        return gameState;
    }


    public static TicTacToeGameMessage JSONtoTicTacToeGameMessage(DatabaseHelper dHelper, String myUID, JSONObject jObject) throws JSONException {
        String uid = jObject.getString("msgid");
        String chatroomUID = jObject.getString("idchat");

        String time = jObject.getString("ts");
        // Joda parses "ts" as an ISO-8601 string; the raw string itself is also handed to the
        // message unchanged.
        DateTime serverTimeStampRAW = new DateTime(time);
        Date timeStamp = serverTimeStampRAW.toDate();

        JSONObject data = jObject.getJSONObject("msg");
        String gameType = data.getString("gameType");
        // The random flag is inverted to form the ofClosedChatroom argument below.
        boolean gameRandom = data.getBoolean("isGameRandom");
        JSONObject gameState = data.getJSONObject("gameState");

        // only non-random games are persisted
        TicTacToeGameState state = JSONtoTicTacToeGameState(dHelper, myUID, gameState, timeStamp, !gameRandom);

        TicTacToeGameMessage message = new TicTacToeGameMessage(uid, chatroomUID, gameType, gameRandom, time, state);

        return message;
    }


    /*****************************************************************************
     * Messages Start
     *****************************************************************************/


    public static Message JSONtoMessage(DatabaseHelper dHelper, JSONObject jObject, String userUID) throws JSONException {

        String timeStamp = jObject.getString("ts");
        DateTime serverTimeStampRAW = new DateTime(timeStamp);
        // "senderts" falls back to the server time when the key is missing.
        String senderStamp = jObject.optString("senderts", timeStamp);
        // The comparison ignores case, so "NULL" or "Null" is also replaced by the server time.
        if(senderStamp.toLowerCase().equals("null")) {
            senderStamp = timeStamp; // because of the "null" string returned from server
        }
        DateTime senderStampRAW = new DateTime(senderStamp);

        String sender = jObject.getString("sender");

        String chatID = jObject.getString("idchat");
        String mid = jObject.getString("msgid");

        JSONObject msg = jObject.getJSONObject("msg");
        Message.Type type = Message.Type.getById(msg.getString("type"));

        // "data" defaults to empty text; when it holds an object, optString returns that object's
        // JSON text.
        String messageData = msg.optString("data", "");
        if(type.equals(Message.Type.STATUS)) {
            JSONObject status = msg.getJSONObject("data");
            Message.Status messageStatus = Message.Status.getById(status.getInt("status"));
        }

        Message message = new Message();

        message.setServerTime(serverTimeStampRAW.toDate());
        message.setSenderTime(senderStampRAW.toDate());
        // Local time records the moment of parsing, taken as the current instant in UTC.
        message.setLocalTime(new DateTime(DateTimeZone.UTC).toDate());
        // The sender is resolved as a contact by uid and then as a member of this chatroom; the
        // receiver, below, comes from the user's own account.
        message.setSender(dHelper.getChatroomMember(dHelper.getContactByUid(sender, userUID), chatID, userUID));
        Chatroom chatroom = dHelper.getChatroomById(chatID);
        // When the chatroom is not stored locally, a placeholder with an empty display name and
        // the current creation time is inserted before the message refers to it.
        if(chatroom == null) {
            chatroom = new Chatroom();
            chatroom.setDisplayName("");
            chatroom.setCreated(new Date());
            chatroom.insert();
        }
        message.setChatroom(chatroom);
        message.setMid(mid);
        message.setType(type);
        // Every parsed message starts as SERVER_RECEIVED, whatever its payload.
        message.setStatus(Message.Status.SERVER_RECEIVED);
        message.setReceiver(dHelper.getChatroomMember(dHelper.getUserAccount(userUID), chatID, userUID));
        message.setText(messageData);

        return message;
    }

    public static GameProperties JSONtoGameProperties(JSONObject data, String chatroomID, boolean isRandomGame) throws JSONException {
        String firstMove = data.getString("first_move");
        String type = data.getString("type");

        // The type string is mapped to a game id through GameHelper.getGameID, and "first_move" is
        // passed on as the raw string.
        GameProperties gameProperties = new GameProperties(GameHelper.getGameID(type), chatroomID, isRandomGame, firstMove);
        return gameProperties;
    }

    public static GameOpponent JSONtoOpponent(JSONObject data) throws JSONException {
        String uid = data.getString("uid");

        Gson gson = new Gson();
        // The profile sub-object is re-serialized to text and mapped onto Profile by Gson, which
        // matches on field names.
        Profile profile = gson.fromJson(data.getJSONObject("profile").toString(), Profile.class);

        GameOpponent opponent = new GameOpponent(uid, profile);
        return opponent;
    }

    public static Object[] JSONtoRandomGame(JSONObject data) throws JSONException {
        String chatroomID = data.getJSONObject("chatroom").getString("cid");

        GameOpponent opponent = JSONtoOpponent(data.getJSONObject("opponent"));
        GameProperties gameProperties = JSONtoGameProperties(data.getJSONObject("game"), chatroomID, true);

        // Returns an untyped pair: index 0 is the GameOpponent and index 1 is the GameProperties,
        // so callers cast in that order. The chatroom id comes from data.chatroom.cid, and the
        // game is marked random.
        return new Object[] {opponent, gameProperties};
    }

    public static String[] JSONtoRandomGameClosed(JSONObject data) throws JSONException {
        String chatroomID = data.getString("chatroomId");

        String gameType = data.getJSONObject("game").getString("type");

        // Index 0 holds the chatroom id and index 1 the game type.
        return new String[] {chatroomID, gameType};
    }


    /*****************************************************************************
     * Other requests
     *****************************************************************************/


    public static JSONObject reportUserJSON(String uid, int reason, int objectTypeId, boolean isContact) throws JSONException {
        // The reason and object type are sent as plain integer ids alongside the contact uid and
        // contact flag.
        JSONObject report = new JSONObject();
        report.put("contactId", uid);
        report.put("reasonId", reason);
        report.put("objectTypeId", objectTypeId);
        report.put("isContact", isContact);
        return report;
    }

    public static String JSONtoReportedUserID(JSONObject jObject) throws JSONException {
        // Unwraps the status wrapper and reads the reported user's id from data.userId.
        jObject = checkWrapperStatus(jObject);
        String uid = jObject.getString("userId");
        return uid;
    }

}
