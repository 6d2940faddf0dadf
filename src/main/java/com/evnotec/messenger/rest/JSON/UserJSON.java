/*
 * Holds a user's fields as read from JSON, with Gson @SerializedName mappings for the keys that
 * differ from the field names, and is made parcelable through the @Parcel wrapper. Besides plain
 * accessors, it parses its two timestamp strings into Dates in UTC and copies itself into a User
 * entity or a LightUser_JSON. Equality is decided by uid alone.
 */
package com.evnotec.messenger.rest.JSON;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.sockets.JSON.dataContainers.user.LightUser_JSON;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.parceler.Parcel;

@Parcel
public class UserJSON implements Serializable {

    /**
     * Fields are package-private so the parcel wrapper in this package can read and assign them
     * directly.
     */
    String uid;
    String contact_uid;
    @SerializedName("displayname")
    String displayName;
    @Nullable
    Properties_JSON properties;
    @SerializedName("appversion")
    int appVersion;
    @SerializedName("last_modified")
    @Nullable
    String lastModified;
    @SerializedName("last_seen")
    @Nullable
    String lastSeen;
    @Nullable
    ProfileJSON profile;

    /**
     * The parcel wrapper's read needs this no-argument constructor to create an empty instance
     * before it fills the fields.
     */
    public UserJSON() {
    }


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

    public void setLastModified(@Nullable String lastModified) {
        this.lastModified = lastModified;
    }

    public void setLastSeen(@Nullable String lastSeen) {
        this.lastSeen = lastSeen;
    }

    public void setProfile(@Nullable ProfileJSON profile) {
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
    public String getLastModified() {
        return lastModified;
    }

    @Nullable
    public String getLastSeen() {
        return lastSeen;
    }

    @Nullable
    public ProfileJSON getProfile() {
        return profile;
    }


    /**
     * Returns null when lastModified is null or empty. Otherwise Joda parses it as an ISO-8601
     * string in UTC, and a string it cannot parse throws IllegalArgumentException.
     */
    public Date getLastModifiedToDate()
    {
        if (TextUtils.isEmpty(lastModified))
        {
            return null;
        }
        DateTime dateTime = new DateTime(lastModified, DateTimeZone.UTC);
        return dateTime.toDate();
    }

    public Date getLastSeenToDate()
    {
        // Follows the same rule as getLastModifiedToDate, with the null and empty checks written
        // out instead of using TextUtils.
        if (lastSeen == null || lastSeen.isEmpty())
        {
            return null;
        }
        DateTime dateTime = new DateTime(lastSeen, DateTimeZone.UTC);
        return dateTime.toDate();
    }

    /**
     * Only uid, displayName and what modifyFromProfileJSON takes from the profile are copied; the
     * profile may be null here.
     */
    public User mimicUser() {
        User user = new User();
        user.setUid(uid);
        user.setDisplayName(displayName);
        user.modifyFromProfileJSON(profile);
        return user;
    }

    public LightUser_JSON toLightUser() {

        LightUser_JSON contact = new LightUser_JSON();
        contact.setUid(uid);
        contact.setDisplayName(displayName);
        contact.setAppVersion(appVersion);
        // lastModified is passed on as the raw string, not parsed.
        contact.setLastUpdated(lastModified);

        // Without a profile, picture, age, gender and points keep LightUser_JSON's defaults. With
        // one, a missing age or games object gives 0, and a missing gender gives null.
        if (profile != null) {
            contact.setProfilePicture(profile.getProfilePicture());
            contact.setAge(profile.getAge() != null ? profile.getAge().getValue() : 0);
            contact.setGenderValue(profile.getGender() != null ? profile.getGender().getValue() : null);
            // Points are taken from the number of games won.
            contact.setPoints(profile.getGames() != null ? profile.getGames().getWon() : 0);
        }

        return contact;
    }

    @Override
    public boolean equals(Object obj) {
        if ((obj == null) || !(obj instanceof UserJSON)) {
            return false;
        }
        // Two users are equal when their uid strings match, whatever their other fields hold.
        return uid.equals(((UserJSON) obj).getUid());
    }
}
