/*
 * Acknowledgement wrapper holding one ProfileGet_JSON. Its getData narrows NonArray_JSON's
 * DataContainer return type, and it returns null until setData has been called.
 */
package com.evnotec.messenger.sockets.JSON.socketTasks.ack;

import com.evnotec.messenger.sockets.JSON.dataContainers.user.ProfileGet_JSON;
import com.evnotec.messenger.sockets.JSON.util.EmptyBase_JSON;
import com.evnotec.messenger.sockets.JSON.util.NonArray_JSON;

public class User_getProfileAck extends EmptyBase_JSON implements NonArray_JSON {

    protected ProfileGet_JSON data;

    public void setData(ProfileGet_JSON data) {
        this.data = data;
    }

    @Override
    public ProfileGet_JSON getData() {
        return data;
    }

}
