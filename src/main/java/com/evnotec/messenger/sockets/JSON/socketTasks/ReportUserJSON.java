/*
 * Gson-mapped payload for reporting a user, made of a user id, two numeric ids and a contact flag.
 * With the no-argument constructor the ints default to 0 and the flag to false.
 */
package com.evnotec.messenger.sockets.JSON.socketTasks;

import com.evnotec.messenger.sockets.JSON.util.DataContainer;
import com.google.gson.annotations.SerializedName;

public class ReportUserJSON implements DataContainer {
    /**
     * The wire key is "contactId", not the Java field name contactUid.
     */
    @SerializedName("contactId")
    public String contactUid;

    @SerializedName("reasonId")
    public int reasonId;

    @SerializedName("objectTypeId")
    public int objectTypeId;

    @SerializedName("isContact")
    public boolean isContact;

    public ReportUserJSON() {}

    public ReportUserJSON(String contactUid, int reasonId, int objectTypeId, boolean isContact) {
        this.contactUid = contactUid;
        this.reasonId = reasonId;
        this.objectTypeId = objectTypeId;
        this.isContact = isContact;
    }
}
