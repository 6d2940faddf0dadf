/*
 * Holds one row of a home-screen query that joins a group with its contact, last message id and
 * game state, and rebuilds Group and Contact entities from it. The game getters replace null with
 * defaults (0 moves, my turn, not over) and store them. createFake makes a placeholder flagged
 * isFake that carries only user_uid. Equality looks at the group id alone, so rows for the same
 * group compare equal even when their other fields differ.
 */
package com.evnotec.messenger.persistance.queryModels;

import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.Group;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.persistance.entities.UserAccount;
import com.evnotec.messenger.persistance.entities.User_Table;
import com.evnotec.messenger.persistance.util.EntityHelper;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseQueryModel;

import java.util.Date;

public class HomeGroupJoined extends BaseQueryModel {
    /**
     * Group
     */
    long id;

    String chatroomId;

    Date chatroomCreatedAt;

    String contactCid;

    String avatar;

    String displayName;

    Date groupLastUpdated;

    /**
     * Primitive, so it reads as false when never set and needs no null default.
     */
    boolean addedFromFacebook;

    /**
     * Kept in step with lastMessage by setLastMessage; setLastMessageId changes only this id.
     */
    long message_id;

    String user_uid;

    long mySenderId;

    /**
     * Boxed so null can mean not set; the matching getters turn null into a default and store it.
     */
    Integer moveCt;

    Boolean myTurn;

    Boolean gameOver;

    Date gameTimestamp;

    boolean isFake;


    /**
     * Contact
     */
    Integer appVersion;

    Date contactLastUpdated;

    Date contactLastSeen;

    String onlineStatus;

    int relation;


    /**
     * Within this class, set only through setLastMessage.
     */
    Message lastMessage;


    public long getId() {
        return id;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public Date getChatroomCreatedAt() {
        return chatroomCreatedAt;
    }

    public String getContactCid() {
        return this.contactCid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Date getGroupLastUpdated() {
        return groupLastUpdated;
    }

    public boolean isAddedFromFacebook() {
        return addedFromFacebook;
    }

    public long getLastMessageId() {
        return this.message_id;
    }

    public String getUser_uid() {
        return user_uid;
    }

    public long getMySenderId() {
        return mySenderId;
    }

    public Integer getMoveCt() {
        if(null == this.moveCt) {
            this.moveCt = 0;
        }
        return this.moveCt;
    }

    public boolean isMyTurn() {
        // A null turn becomes true and is stored.
        if(null == myTurn) this.myTurn = true;
        return this.myTurn;
    }

    public boolean isGameOver() {
        if(null == this.gameOver)  this.gameOver = false;
        return this.gameOver;
    }

    public Date getGameTimestamp() {
        return gameTimestamp;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public boolean isFake() {
        return this.isFake;
    }

    public void setLastMessageId(long message_id) {
        // Leaves lastMessage as it is, so getLastMessage can then return a message whose id
        // differs from this one.
        this.message_id = message_id;
    }

    public void setLastMessage(Message lastMessage) {
        // A null argument is ignored, and the previous message and id are kept.
        if(null != lastMessage) {
            this.message_id = lastMessage.getId();
            this.lastMessage = lastMessage;
        }
    }

    public void setGameOver(boolean gameOver) {
        this.gameOver = gameOver;
    }

    public void setMyTurn(Boolean myTurn) {
        this.myTurn = myTurn;
    }

    public void setMoveCt(Integer value) {
        this.moveCt = value;
    }

    public void setOnlineStatus(Contact.OnlineStatus status) {
        // Stores the status id; a null status throws NullPointerException.
        this.onlineStatus = status.getId();
    }

    public Contact.ContactRelation getRelation() {
        return EntityHelper.getRelation(relation);
    }

    public Contact.OnlineStatus getOnlineStatus() {
        // Unlike ContactUserJoined, a null status is passed to getById as it is, with no OFFLINE
        // default.
        return Contact.OnlineStatus.getById(onlineStatus);
    }

    public boolean isOnline() {
        return getOnlineStatus() == Contact.OnlineStatus.ONLINE;
    }

    /**
     * Every other field keeps its Java default, for example id 0 and a null chatroomId.
     */
    public static HomeGroupJoined createFake(String currentUserUid) {
        HomeGroupJoined fakeObj = new HomeGroupJoined();
        fakeObj.user_uid = currentUserUid;
        fakeObj.isFake = true;
        return fakeObj;
    }

    /**
     * Needs no database query; the account comes from the caller rather than from a stored id.
     */
    public Group extractGroup(UserAccount userAccount) {
        Group group = new Group();

        group.setId(id);
        group.setChatroomId(chatroomId);
        group.setChatroomCreatedAt(chatroomCreatedAt);
        group.setContactCid(contactCid);
        group.setAvatar(avatar);
        group.setDisplayName(displayName);
        group.setLastUpdated(groupLastUpdated);
        group.setUserAccount(userAccount);

        return group;
    }

    public Contact extractContact(UserAccount userAccount) {
        Contact contact = new Contact();

        contact.setId(contactCid);
        contact.setAppVersion(appVersion);
        contact.setRelation(getRelation());
        contact.setOnlineStatus(getOnlineStatus());
        contact.setLastUpdated(contactLastUpdated);
        contact.setLastSeen(contactLastSeen);
        // The User is read from the database by user_uid on every call; addedFromFacebook is not
        // copied into the Contact.
        contact.setUser(SQLite.select().from(User.class).where(User_Table.uid.is(user_uid)).querySingle());
        contact.setUserAccount(userAccount);

        return contact;
    }

    @Override
    public boolean equals(Object o) {
        // Any object that is not a HomeGroupJoined, null included, is unequal.
        if(o instanceof HomeGroupJoined) return ((HomeGroupJoined) o).getId() == this.id;
        return false;
    }
}
