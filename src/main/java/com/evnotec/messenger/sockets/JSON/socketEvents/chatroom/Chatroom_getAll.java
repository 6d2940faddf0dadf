/*
 * Event wrapper whose data is the list of chatrooms, exposed through Array_JSON; getData returns
 * the list exactly as set, or null if setData was never called.
 */
package com.evnotec.messenger.sockets.JSON.socketEvents.chatroom;

import com.evnotec.messenger.sockets.JSON.dataContainers.chatroom.ChatroomJSON;
import com.evnotec.messenger.sockets.JSON.util.Array_JSON;
import com.evnotec.messenger.sockets.JSON.util.EmptyBase_JSON;

import java.util.List;

public class Chatroom_getAll extends EmptyBase_JSON implements Array_JSON<ChatroomJSON> {

    protected List<ChatroomJSON> data;

    public void setData(List<ChatroomJSON> data) {
        this.data = data;
    }

    @Override
    public List<ChatroomJSON> getData() {
        return data;
    }

}
