/*
 * Contact record sent over the socket. The cid, uid fields and contact properties map straight
 * from JSON, and display data is delegated to the nested UserJSON, so display name, app version,
 * profile and dates all depend on user being set. Contact-type checks go through
 * ContactProperties_JSON, whose lookup throws on unknown types; isFbFriend absorbs that.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.contact;

import android.support.annotation.Nullable;

import com.evnotec.messenger.rest.JSON.ProfileJSON;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.chatroom.ChatroomJSON;
import com.evnotec.messenger.sockets.JSON.util.DataContainer;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ContactJSON implements DataContainer {

    //TODO: more explicit, either rename or add @SerializedName
    UserJSON user;

    @SerializedName("cid")
    String cid;

    /**
     * The JSON key "uid" lands in destinationUid, while "contact_uid" lands in uid below, so the
     * Java names differ from the wire names.
     */
    @SerializedName("uid")
    String destinationUid;

    @SerializedName("contact_uid")
    String uid;

    @SerializedName("contact_properties")
    @Nullable
    ContactProperties_JSON contactProperties;

    @Nullable
    ChatroomJSON chatroom;

    //region Setters
    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDestinationUid(String destinationUid) {
        this.destinationUid = destinationUid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setContactProperties(@Nullable ContactProperties_JSON contactProperties) {
        this.contactProperties = contactProperties;
    }

    public void setUserJSON(UserJSON user) {
        this.user = user;
    }

    public void setChatroom(@Nullable ChatroomJSON chatroom) {
        this.chatroom = chatroom;
    }
    //endregion

    //region Getters
    public String getCid() {
        return cid;
    }

    public String getDestinationUid() {
        return destinationUid;
    }

    public String getUid() {
        return uid;
    }

    @Nullable
    public ContactProperties_JSON getContactProperties() {
        return contactProperties;
    }

    public UserJSON getUserJSON() {
        return user;
    }

    @Nullable
    public ChatroomJSON getChatroom() {
        return chatroom;
    }

    /**
     * The type null check comes first because getById throws on a null type; a type that getById
     * rejects is treated as not a Facebook friend.
     */
    public boolean isFbFriend() {
        try {
            if (contactProperties != null && contactProperties.type != null && contactProperties.getContactType() == ContactProperties_JSON.ContactType.Facebook) {
                return true;
            }
        } catch (IllegalArgumentException e) {
            return false;
        }
        return false;
    }

    public String getDisplayName() {
        // Throws NullPointerException if user was never set by Gson or setUserJSON; the same holds
        // for the four getters below.
        return user.getDisplayName();
    }

    public int getAppVersion() {
        return user.getAppVersion();
    }

    @Nullable
    public ProfileJSON getProfile() {
        return user.getProfile();
    }

    public Date getLastUpdated() {
        // Both date getters hand conversion of the stored strings to the user object.
        return user.getLastModifiedToDate();
    }

    public Date getLastSeen() {
        return user.getLastSeenToDate();
    }
    //endregion

}
