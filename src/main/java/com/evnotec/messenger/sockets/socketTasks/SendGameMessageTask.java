/*
 * Runnable that sends one tic-tac-toe move over the socket for the given server uri. run wraps the
 * move and chatroom id in GameMessageJSON, turns it into a JSONObject through Gson, and emits it
 * as a "game message" event. The ack is built from the game state's id.
 */
package com.evnotec.messenger.sockets.socketTasks;

import com.evnotec.messenger.games.ticTacToe.TicTacToeGameMessage;
import com.evnotec.messenger.sockets.JSON.dataContainers.game.GameMessageJSON;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.acks.SendGameMessageAck;
import com.google.gson.Gson;

import io.socket.client.Socket;

import org.json.JSONObject;

public class SendGameMessageTask implements Runnable {
    private static final String EVENT_NAME = "game message";
    private String uri;
    private TicTacToeGameMessage gameMessage;
    private String chatroomId;

    public SendGameMessageTask(String uri, TicTacToeGameMessage gameMessage, String chatroomId){
        this.uri = uri;
        this.gameMessage = gameMessage;
        this.chatroomId = chatroomId;
    }

    @Override
    public void run() {
        try {
            GameMessageJSON gameMessageJSON = new GameMessageJSON(this.gameMessage, this.chatroomId);
            Gson gson = new Gson();
            // Gson writes the container as a JSON string, which is parsed back into an org.json
            // object so the socket library sends a JSON object rather than a plain string.
            JSONObject jsonSendObject = new JSONObject(gson.toJson(gameMessageJSON));
            Socket socket = SocketManager.getInstance(null).getSocket(this.uri).getSocket();
            // The game state id reaches the ack as text. If getGameState or the socket lookup
            // yields null, the exception is caught and printed, and the move is not sent.
            socket.emit(EVENT_NAME, jsonSendObject, new SendGameMessageAck(String.valueOf(gameMessage.getGameState().getId())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
