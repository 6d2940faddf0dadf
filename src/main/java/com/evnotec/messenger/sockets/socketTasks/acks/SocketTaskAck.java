/*
 * Base for socket.io acknowledgement callbacks. The call method parses the first callback argument
 * into the subclass's JSON type with Gson and then runs a fixed sequence of hooks. A reply without
 * a data key is first wrapped in a status 200 envelope, so bare and enveloped payloads parse into
 * the same shape. A valid reply goes through setData, additionalCheck and doAck in that order; an
 * invalid one goes to handleAckNotValid. Any exception is printed and swallowed.
 */
package com.evnotec.messenger.sockets.socketTasks.acks;

import com.evnotec.messenger.exceptions.InvalidApplicationStateException;
import com.evnotec.messenger.sockets.JSON.util.EmptyBase_JSON;
import com.evnotec.messenger.sockets.socketTasks.SocketTaskDaggerWrapper;
import com.google.gson.Gson;

import io.socket.client.Ack;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SocketTaskAck<T extends EmptyBase_JSON> extends SocketTaskDaggerWrapper implements Ack {

    protected T ack;

    protected Class<T> ackClass;

    public SocketTaskAck(Class<T> type){
        this.ackClass = type;
    }

    @Override
    public void call(Object... args) {

        Gson gson ;

        try{
            gson = new Gson();
            // args[0] must be a JSONObject; a missing argument or another type throws, and the
            // catch below only prints it.
            ack = gson.fromJson(wrapIfNeeded((JSONObject)args[0]).toString(), ackClass);
            // The order matters: setData stores the parsed data that additionalCheck and doAck
            // then read.
            if (ack.checkValid() && checkAckTypeValid()) {
                setData();
                if(additionalCheck(args)){
                    doAck(args);
                }
            }
            else{
                handleAckNotValid(ack.getStatus(), ack.getMessage(), args);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private JSONObject wrapIfNeeded(JSONObject jsonObject) throws JSONException {
        // Example: {"messageId":5} becomes {"status":200,"message":"","data":{"messageId":5}},
        // while an object that already has a data key is returned unchanged.
        if(jsonObject.has("data"))
            return jsonObject;

        JSONObject wrappedObject = new JSONObject();
        wrappedObject.put("status", 200);
        wrappedObject.put("message", "");
        wrappedObject.put("data", jsonObject);

        return wrappedObject;
    }

    abstract boolean checkAckTypeValid();

    abstract boolean additionalCheck(Object... args) throws JSONException;

    abstract void setData();

    abstract void doAck(Object... args) throws JSONException, InvalidApplicationStateException;

    abstract void handleAckNotValid(int status, String message, Object... args);

}
