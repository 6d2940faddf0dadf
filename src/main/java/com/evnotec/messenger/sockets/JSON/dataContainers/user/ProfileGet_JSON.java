/*
 * Holds a user's uid, last-updated string and REST profile read from JSON, and can turn the
 * timestamp string into a Date.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.user;

import com.evnotec.messenger.rest.JSON.ProfileJSON;
import com.evnotec.messenger.sockets.JSON.util.DataContainer;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class ProfileGet_JSON implements DataContainer {

    String uid;

    @SerializedName("last_updated")
    String lastUpdated;

    ProfileJSON profile;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setProfile(ProfileJSON profile) {
        this.profile = profile;
    }


    public String getUid() {
        return uid;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public ProfileJSON getProfile() {
        return profile;
    }

    public Date getLastUpdatedToDate() {
        // Null or empty gives null rather than an exception.
        if(lastUpdated == null || lastUpdated.isEmpty()) return null;
        // Joda parses the string as ISO 8601 and interprets it in UTC when it has no offset; a
        // string it cannot parse throws IllegalArgumentException.
        DateTime lastUpdatedDt = new DateTime(lastUpdated, DateTimeZone.UTC);
        return lastUpdatedDt.toDate();
    }

}
