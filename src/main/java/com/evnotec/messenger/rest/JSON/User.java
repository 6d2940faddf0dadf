/*
 * Holds a user record as received over REST, with Gson key mappings and Parceler support, plus
 * helpers that parse its timestamp strings and derive a lighter user object. The fields are
 * package-private so that the Parcelable wrapper in this package can read and assign them
 * directly.
 */
package com.evnotec.messenger.rest.JSON;

import android.support.annotation.Nullable;

import com.evnotec.messenger.sockets.JSON.dataContainers.user.LightUser_JSON;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.parceler.Parcel;

@Parcel
public class User {

    /**
     * readUser in the Parcelable wrapper calls this no-argument constructor before filling in
     * fields from a parcel, so it must remain.
     */
    public User() {
    }

    String uid;
    String contact_uid;
    /**
     * Gson maps the JSON key named in each annotation onto its field. Renaming a field keeps the
     * mapping, but changing an annotation value breaks it.
     */
    @SerializedName("last_updated")
    @Nullable
    String lastUpdated;
    @SerializedName("displayname")
    String displayName;
    @SerializedName("appversion") int appVersion;
    @SerializedName("last_seen")
    @Nullable
    String lastSeen;
    @Nullable Properties_JSON properties;
    @Nullable Profile profile;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setContact_uid(String contact_uid) {
        this.contact_uid = contact_uid;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setProperties(@Nullable Properties_JSON properties) {
        this.properties = properties;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setLastUpdated(@Nullable String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setLastSeen(@Nullable String lastSeen) {
        this.lastSeen = lastSeen;
    }

    public void setProfile(@Nullable Profile profile) {
        this.profile = profile;
    }

    public String getUid() {
        return uid;
    }

    public String getContact_uid() {
        return contact_uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public Properties_JSON getProperties() {
        return properties;
    }

    public int getAppVersion() {
        return appVersion;
    }

    @Nullable
    public String getLastUpdated() {
        return lastUpdated;
    }

    @Nullable
    public String getLastSeen() {
        return lastSeen;
    }

    @Nullable
    public Profile getProfile() {
        return profile;
    }

    /**
     * Returns null for a missing or empty string. Otherwise Joda parses the string as an ISO-8601
     * timestamp, using UTC when it carries no offset, and throws IllegalArgumentException on a
     * malformed value.
     */
    public Date getLastUpdatedToDate() {
        return lastUpdated == null || lastUpdated.isEmpty()
                ? null
                : new DateTime(lastUpdated, DateTimeZone.UTC).toDate();
    }

    public Date getLastSeenToDate() {
        return lastSeen == null || lastSeen.isEmpty()
                ? null
                : new DateTime(lastSeen, DateTimeZone.UTC).toDate();
    }

    /**
     * Copies uid, display name, lastUpdated and profile into a LightUser_JSON; contact_uid,
     * appVersion, lastSeen and properties are left out.
     */
    public LightUser_JSON toLightUser() {
        LightUser_JSON lightUser = new LightUser_JSON();
        lightUser.setUid(uid);
        lightUser.setDisplayName(displayName);
        lightUser.setLastUpdated(lastUpdated);
        lightUser.setProfile(profile);
        return lightUser;
    }

    /**
     * Overriden equals method to compare between instances that will have the same User ID.
     * @param obj Object to compare for the same User
     * @return True if they are the same User (have the same uid)
     */
    @Override
    public boolean equals(Object obj) {
        boolean response = false;

        if (obj != null && obj instanceof User) {
            // Reads this instance's uid directly, so it must be set before comparing. A null uid
            // on the other user simply yields false.
            response = uid.equals(((User)obj).getUid());
        }

        return response;
    }

}
