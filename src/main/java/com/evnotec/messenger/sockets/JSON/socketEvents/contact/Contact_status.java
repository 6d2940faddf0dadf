/*
 * Event wrapper holding a single ContactStatus_JSON as its data, exposed through NonArray_JSON;
 * getData returns the object as set, or null until setData runs.
 */
package com.evnotec.messenger.sockets.JSON.socketEvents.contact;

import com.evnotec.messenger.sockets.JSON.dataContainers.contact.ContactStatus_JSON;
import com.evnotec.messenger.sockets.JSON.util.EmptyBase_JSON;
import com.evnotec.messenger.sockets.JSON.util.NonArray_JSON;

public class Contact_status extends EmptyBase_JSON implements NonArray_JSON {

    protected ContactStatus_JSON data;

    public void setData(ContactStatus_JSON data) {
        this.data = data;
    }

    @Override
    public ContactStatus_JSON getData() {
        return data;
    }


}
