/*
 * Event wrapper holding a list of ContactJSON as its data, exposed through Array_JSON; the list is
 * returned as set, with no copy, and is null until setData.
 */
package com.evnotec.messenger.sockets.JSON.socketEvents.contact;

import com.evnotec.messenger.sockets.JSON.dataContainers.contact.ContactJSON;
import com.evnotec.messenger.sockets.JSON.util.Array_JSON;
import com.evnotec.messenger.sockets.JSON.util.EmptyBase_JSON;

import java.util.List;

public class LightContact_getAll extends EmptyBase_JSON implements Array_JSON<ContactJSON> {

    protected List<ContactJSON> data;

    public void setData(List<ContactJSON> data) {
        this.data = data;
    }

    @Override
    public List<ContactJSON> getData() {
        return data;
    }

}
