/*
 * Holds a message waiting to be sent again, keyed by its mid, with its group id and creation time.
 * The message kind is kept as its int id so the column stays a plain integer, and the accessors
 * convert it to and from ResendMessageType.
 */
package com.evnotec.messenger.persistance.entities;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * Model representing unSent message
 * It has no foreign keys
 *
 */
public class ResendMessage extends BaseModel {

    public enum ResendMessageType {

        NORMAL(0),
        GAME(1);

        /**
         * The value that is persisted; saved rows hold 0 or 1, so these numbers must not change.
         */
        int id;

        ResendMessageType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static ResendMessageType getById(int id) {

            // Scans both constants in order and returns the first with a matching id.
            for (ResendMessageType messageType : ResendMessageType.values()) {

                if (messageType.getId() == id)
                    return messageType;
            }

            // An int stored through setMessageTypeValue that matches no constant throws here
            // instead of yielding null.
            throw new IllegalArgumentException("ResendMessageType not found");
        }
    }

    String mid;

    int messageType;

    long groupId;

    Date created;

    public ResendMessage() {}

    public ResendMessage(String mid, ResendMessageType messageType, long groupId, Date created) {
        this.mid = mid;
        // Converts the enum to its int id; a null messageType throws NullPointerException.
        setMessageType(messageType);
        this.groupId = groupId;
        this.created = created;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMessageTypeValue(int messageType) {
        this.messageType = messageType;
    }

    public void setMessageType(ResendMessageType messageType) {
        this.messageType = messageType.getId();
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public String getMid() {
        return mid;
    }

    public int getMessageTypeValue() {
        return messageType;
    }

    public ResendMessageType getMessageType() {
        // Throws IllegalArgumentException if the stored int is neither 0 nor 1.
        return ResendMessageType.getById(messageType);
    }

    public long getGroupId() {
        return groupId;
    }

    public Date getCreated() {
        return created;
    }
}
