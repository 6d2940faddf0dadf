/*
 * Holds one chatroom as Gson maps it to and from JSON under the keys cid, displayname, members,
 * created, last_modified and last_used. Setters and getters read and write the fields directly,
 * with no checks or conversion.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.chatroom;

import com.evnotec.messenger.sockets.JSON.util.DataContainer;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Chatroom_JSON implements DataContainer{

    @SerializedName("cid")
    String id;
    @SerializedName("displayname")
    String displayName;
    /**
     * Starts as an empty list, so JSON without a members key still gives an empty list, while
     * setMembers can store null.
     */
    List<String> members = new ArrayList<>();
    /**
     * All three timestamps stay unparsed strings.
     */
    @SerializedName("created")
    String createdDate;
    @SerializedName("last_modified")
    String lastModified;
    @SerializedName("last_used")
    String lastUsed;

    public void setId(String id) {
        this.id = id;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setLastUsed(String lastUsed) {
        this.lastUsed = lastUsed;
    }

    public String getId() {

        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this object.
     */
    public List<String> getMembers() {
        return members;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getLastUsed() {
        return lastUsed;
    }
}
