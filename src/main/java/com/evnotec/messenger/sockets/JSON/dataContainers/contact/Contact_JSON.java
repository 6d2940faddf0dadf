/*
 * Holds one contact as Gson maps it from JSON: ids under the keys cid and contact_uid, optional
 * contact properties, a User and an optional chatroom. Besides plain accessors, several getters
 * forward to the nested User, so those calls need a user from the JSON or from setUser first.
 * isFbFriend reads the optional properties.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.contact;

import android.support.annotation.Nullable;

import com.evnotec.messenger.rest.JSON.Profile;
import com.evnotec.messenger.rest.JSON.User;
import com.evnotec.messenger.sockets.JSON.dataContainers.chatroom.Chatroom_JSON;
import com.evnotec.messenger.sockets.JSON.util.DataContainer;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Contact_JSON implements DataContainer{

    @SerializedName("cid")
    String id;
    @SerializedName("contact_uid")
    String uid;
    @SerializedName("contact_properties")
    @Nullable
    ContactProperties_JSON contactProperties;
    User user;
    @Nullable
    Chatroom_JSON chatroom;


    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setContactProperties(@Nullable ContactProperties_JSON contactProperties) {
        this.contactProperties = contactProperties;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setChatroom(@Nullable Chatroom_JSON chatroomJSON) {
        this.chatroom = chatroomJSON;
    }

    public String getId() {

        return id;
    }

    public String getUid() {
        return uid;
    }

    @Nullable
    public ContactProperties_JSON getContactProperties() {
        return contactProperties;
    }

    public User getUser() {
        return user;
    }

    @Nullable
    public Chatroom_JSON getChatroom() {
        return chatroom;
    }

    public boolean isFbFriend(){
        // Stops at a missing properties object or a null type field before calling getContactType,
        // so a contact without properties counts as not Facebook.
        return contactProperties != null && contactProperties.type != null && contactProperties.getContactType() == ContactProperties_JSON.ContactType.Facebook;
    }

    /**
     * Reads through user with no null check, so this method and the four getters below throw
     * NullPointerException while user is null.
     */
    public String getDisplayName(){
        return user.getDisplayName();
    }

    public int getAppVersion(){
        return user.getAppVersion();
    }

    @Nullable
    public Profile getProfile()
    {
        return user.getProfile();
    }

    public Date getLastUpdated(){
        return user.getLastUpdatedToDate();
    }

    public Date getLastSeen(){
        return user.getLastSeenToDate();
    }
}
