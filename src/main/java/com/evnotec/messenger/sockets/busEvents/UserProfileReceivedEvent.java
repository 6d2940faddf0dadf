/*
 * Immutable event delivering a profile for a given uid along with a java.util.Date of its last
 * update. The Date reference is stored as passed. Because Date is mutable, the sender and every
 * receiver share the same object.
 */
package com.evnotec.messenger.sockets.busEvents;

import com.evnotec.messenger.rest.JSON.ProfileJSON;

import java.util.Date;

public class UserProfileReceivedEvent {
    private String uid;
    private ProfileJSON profile;
    private Date lastUpdated;

    public UserProfileReceivedEvent(String uid, ProfileJSON profile, Date lastUpdated) {
        this.uid = uid;
        this.profile = profile;
        this.lastUpdated = lastUpdated;
    }

    public String getUid() {
        return uid;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public ProfileJSON getProfile() {
        return profile;
    }
}
