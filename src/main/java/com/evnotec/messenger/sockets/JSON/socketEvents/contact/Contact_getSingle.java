/*
 * Event wrapper holding one ContactJSON as its data, exposed through NonArray_JSON; getData
 * returns null until setData has been called.
 */
package com.evnotec.messenger.sockets.JSON.socketEvents.contact;

import com.evnotec.messenger.sockets.JSON.dataContainers.contact.ContactJSON;
import com.evnotec.messenger.sockets.JSON.util.EmptyBase_JSON;
import com.evnotec.messenger.sockets.JSON.util.NonArray_JSON;

public class Contact_getSingle extends EmptyBase_JSON implements NonArray_JSON {

    protected ContactJSON data;

    public void setData(ContactJSON data) {
        this.data = data;
    }

    @Override
    public ContactJSON getData() {
        return data;
    }

}
