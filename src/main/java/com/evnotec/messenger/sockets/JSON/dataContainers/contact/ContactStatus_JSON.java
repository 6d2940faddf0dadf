/*
 * Presence update for one contact, holding a raw timestamp and status string. Its two converters
 * turn them into a java.util.Date and a Contact.OnlineStatus, each with a fallback for null or
 * empty input.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.contact;

import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.sockets.JSON.util.DataContainer;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class ContactStatus_JSON implements DataContainer {

    @SerializedName("contact_user_id")
    String contactUid;

    String timestamp;
    String status;

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setContactUid(String contactUid) {
        this.contactUid = contactUid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getStatus() {
        return status;
    }

    public String getContactUid() {
        return contactUid;
    }

    public Date getTimestampToDate() {
        if (timestamp != null && !timestamp.isEmpty()) {
            // Joda parses the string as ISO 8601, and UTC is used for the zone; an unparseable
            // non-empty string throws IllegalArgumentException.
            return new DateTime(timestamp, DateTimeZone.UTC).toDate();
        }
        // Null and empty timestamps both yield null, so callers must check the result.
        return null;
    }

    public Contact.OnlineStatus getOnlineStatus() {
        if (status != null && !status.isEmpty()) {
            return Contact.OnlineStatus.getById(status);
        }
        // A missing or empty status is treated as offline rather than passed to getById.
        return Contact.OnlineStatus.OFFLINE;
    }

}
