/*
 * Acknowledgement wrapper holding one ContactJSON. Its getData narrows NonArray_JSON's
 * DataContainer return type, and it returns null until setData has been called.
 */
package com.evnotec.messenger.sockets.JSON.socketTasks.ack;

import com.evnotec.messenger.sockets.JSON.dataContainers.contact.ContactJSON;
import com.evnotec.messenger.sockets.JSON.util.EmptyBase_JSON;
import com.evnotec.messenger.sockets.JSON.util.NonArray_JSON;

public class Contact_confirmRequestAck extends EmptyBase_JSON implements NonArray_JSON {

    protected ContactJSON data;

    public void setData(ContactJSON data) {
        this.data = data;
    }

    @Override
    public ContactJSON getData() {
        return data;
    }

}
