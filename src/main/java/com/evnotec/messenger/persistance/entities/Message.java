/*
 * Chat message entity persisted through DBFlow's `BaseModel`. It keeps type and status in their
 * stored forms (a string id and an integer code), and the accessors convert them to the nested
 * enums on each call. Sender and group are references to other entities. Three equality checks
 * differ: `equals`/`hashCode` use `mid` only; `deepEquals` compares fields null-tolerantly via
 * `CompareHelper`, matching related entities by id; `nonPrimaryKeyEquals`/`totalEqual` go through
 * the other message's getters and the related objects' own `equals`.
 */
package com.evnotec.messenger.persistance.entities;

import com.evnotec.messenger.utils.CompareHelper;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class Message extends BaseModel {

    /**
     * The Z is quoted, so it is printed as a literal letter rather than derived from the
     * formatter's time zone.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    public void setId(long id) {
        this.id = id;
    }

    long id;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Stores the enum's string id, e.g. PNG becomes "image/png".
     */
    public void setType(Type type) {
        this.type = type.getId();
    }

    /**
     * Stores the numeric code, e.g. RECIPIENT_SEEN becomes 3.
     */
    public void setStatus(Status status) {
        this.status = status.getId();
    }

    public void setServerTime(Date serverTime) {
        this.serverTime = serverTime;
    }

    public void setLocalTime(Date localTime) {
        this.localTime = localTime;
    }

    public void setSenderTime(Date senderTime) {
        this.senderTime = senderTime;
    }

    public void setSender(GroupMember sender) {
        this.sender = sender;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    String mid;

    String text;

    String type;

    /**
     * Boxed so a message with no status yet can hold null.
     */
    Integer status;

    Date serverTime;

    Date localTime;

    Date senderTime;

    GroupMember sender;

    Group group;

    public long getId() {
        return id;
    }

    public String getMid() {
        return mid;
    }

    public String getText() {
        return text;
    }

    public Type getType() {
        return Type.getById(type);
    }

    public Status getStatus() {
        // Writes the default back into the field, so after this call the raw status is -1 and
        // `deepEquals` sees that value instead of null.
        if (status == null) {
            status = Status.NOT_SENT.getId();
        }
        return Status.getById(status);
    }

    public Date getServerTime() {
        return serverTime;
    }

    public Date getLocalTime() {
        return localTime;
    }

    public Date getSenderTime() {
        return senderTime;
    }

    public GroupMember getSender() {
        return sender;
    }

    public long getSenderAsGroupMemberId() {
        // Requires a non-null sender.
        return sender.getId();
    }

    //returns the uid of the sender's user, or null
    public String getSenderId() {
        GroupMember groupMember = getSender();
        User user = groupMember != null ? groupMember.getUser() : null;
        return user != null ? user.getUid() : null;
    }

    public Group getGroup() {
        return group;
    }

    //returns the id of the group, or null
    public Long getGroupId() {
        return this.group == null ? null : this.group.getId();
    }

    /**
     * Copies everything but `id`, so the target keeps its own row key. Sender and group references
     * are shared, not cloned. Calling `getStatus` here also fills a null status on this message.
     */
    public void copyTo(Message message) {
        message.setMid(this.mid);
        message.setGroup(this.group);
        message.setSender(this.sender);
        message.setText(this.text);
        // Round-trips through `getById`, which throws when the stored type is null or unknown.
        message.setType(Message.Type.getById(this.type));
        message.setStatus(this.getStatus());
        message.setServerTime(this.serverTime);
        message.setLocalTime(this.localTime);
        message.setSenderTime(this.senderTime);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests on mid alone; throws if the other message's mid is null. hashCode is
        // derived from mid to match.
        if (!(obj instanceof Message)) {
            return false;
        }
        return ((Message) obj).getMid().equals(mid);
    }

    @Override
    public int hashCode() {
        return mid != null ? mid.hashCode() : 0;
    }

    public boolean deepEquals(Message message, boolean checkId) {
        // Passing false lets a freshly built message match a stored one whose id was assigned on
        // insert.
        if (checkId) {
            if (!CompareHelper.compare(this.id, message.id)) {
                return false;
            }
        }
        if (!CompareHelper.compare(this.mid, message.mid)) {
            return false;
        }
        if (!CompareHelper.compare(this.text, message.text)) {
            return false;
        }
        if (!CompareHelper.compare(this.type, message.type)) {
            return false;
        }
        if (!CompareHelper.compare(this.status, message.status)) {
            return false;
        }
        if (!CompareHelper.compare(this.localTime, message.localTime)) {
            return false;
        }
        if (!CompareHelper.compare(this.senderTime, message.senderTime)) {
            return false;
        }
        if (!CompareHelper.compare(this.serverTime, message.serverTime)) {
            return false;
        }
        //compare by id (the respective group member)
        if (!CompareHelper.compare(this.sender, message.sender, "id")) {
            return false;
        }
        //compare by id (the respective group)
        if (!CompareHelper.compare(this.group, message.group, "id")) {
            return false;
        }
        return true;
    }

    public boolean nonPrimaryKeyEquals(Message message) {
        // Calls the other message's getters and the result's `equals`, so each of its compared
        // fields must be non-null.
        return message.getMid().equals(mid)
                && message.getGroup().equals(getGroup())
                && message.getSender().equals(getSender())
                && message.getText().equals(getText())
                && message.getType().equals(getType())
                && message.getStatus().equals(getStatus())
                && message.getServerTime().equals(serverTime)
                && message.getLocalTime().equals(localTime)
                && message.getSenderTime().equals(senderTime);
    }

    public boolean totalEqual(Message message) {
        // Differing ids short-circuit before any field comparison.
        return message.getId() == this.id && nonPrimaryKeyEquals(message);
    }


    public enum Type {
        TEXT("text/plain"),
        JPG("image/jpeg"),
        PNG("image/png"),
        STICKER("text/sticker"),
        STATUS("meta/chat-message-status"),
        TIC_TAC_TOE("game/tic-tac-toe");

        private String id;

        Type(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Linear scan over the constants; a null id throws `NullPointerException` from
         * `id.equals`, and an unmatched one reaches the throw below.
         */
        public static Type getById(String id) {
            for (Type type : Type.values()) {
                if (id.equals(type.getId())) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Type not found!");
        }
    }


    public enum Status {
        /**
         * -1 is the code `getStatus` substitutes for a missing status.
         */
        NOT_SENT(-1),
        CLIENT_SENT(0),
        SERVER_RECEIVED(1),
        RECIPIENT_RECEIVED(2),
        RECIPIENT_SEEN(3);

        private int id;

        Status(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Same scan by integer code; an unmatched code throws.
         */
        public static Status getById(int id) {
            for (Status status : Status.values()) {
                if (id == status.getId()) {
                    return status;
                }
            }
            throw new IllegalArgumentException("Status not found!");
        }
    }

}
