/*
 * Gson-mapped chatroom record whose JSON keys are snake_case; dates stay raw strings and are not
 * parsed here.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.chatroom;

import com.evnotec.messenger.sockets.JSON.util.DataContainer;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChatroomJSON implements DataContainer {

    @SerializedName("cid")
    public String cid; //chatroom identifier;

    @SerializedName("displayname")
    public String displayName;

    @SerializedName("created")
    public String createdDate;

    @SerializedName("last_used")
    public String lastUsed;

    @SerializedName("last_modified")
    public String lastModified;

    @SerializedName("is_temporary")
    public boolean isTemporary;

    public List<String> members = new ArrayList<>();

}
