/*
 * Gson-mapped extra data about a contact: a raw type string and a chatroom id. getContactType maps
 * the type string onto the ContactType enum by a case-insensitive id lookup.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.contact;

import com.google.gson.annotations.SerializedName;

public class ContactProperties_JSON {

    String type;

    @SerializedName("chatroom_id")
    String chatroomId;

    //region Setters
    public void setType(String type) {
        this.type = type;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }
    //endregion


    //region Getters
    public String getType() {
        return type;
    }

    public ContactType getContactType() {
        return ContactType.getById(this.type);
    }

    public String getChatroomId() {
        return chatroomId;
    }
    //endregion

    public enum ContactType {

        /**
         * The id is the wire value; for example "FBFRIEND" or "fbFriend" both resolve here,
         * because getById lowercases both sides.
         */
        Facebook("fbfriend");

        String id;

        ContactType(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public static ContactType getById(String typeId) {
            // A null typeId throws NullPointerException here before the loop runs, which is why
            // callers test type for null first.
            typeId = typeId.toLowerCase();
            for (ContactType e : values()) {
                if (typeId.equals(e.getId().toLowerCase())) {
                    return e;
                }
            }
            // An unknown id throws instead of returning null, so callers need a try/catch like the
            // one in ContactJSON.isFbFriend.
            throw new IllegalArgumentException("ContactType not found");
        }

    }

}
