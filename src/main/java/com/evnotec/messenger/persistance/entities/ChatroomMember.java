/*
 * Links a participant uid to one Chatroom and one UserAccount, both held as foreign key containers
 * that keep only the key until load() is called. The constructors take the uid either directly or
 * from a CanBeAChatroomMember, then wrap the chatroom and account through the same setters used
 * later. The numeric id is the row key, while equality compares the uid.
 */
package com.evnotec.messenger.persistance.entities;

import com.evnotec.messenger.persistance.util.CanBeAChatroomMember;
import com.raizlabs.android.dbflow.annotation.NotNull;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;

import java.util.List;

public class ChatroomMember extends BaseModel {

    long id;

    @NotNull
    String uid;

    @NotNull
    ForeignKeyContainer<Chatroom> chatroom;

    @NotNull
    ForeignKeyContainer<UserAccount> userAccount;

    List<Message> messages;

    public ChatroomMember() {
    }

    public ChatroomMember(CanBeAChatroomMember person, Chatroom chatroom, UserAccount userAccount) {
        this.uid = person.asChatroomMember();
        setChatroom(chatroom);
        setUserAccount(userAccount);
    }

    public ChatroomMember(String uid, Chatroom chatroom, UserAccount userAccount) {
        this.uid = uid;
        setChatroom(chatroom);
        setUserAccount(userAccount);
    }



    /**
     * Matches messages whose sender_id equals this row's numeric id, not its uid, so it only finds
     * rows once this member has a saved id.
     */
    public List<Message> getMyMessages() {
        messages = SQLite.select().from(Message.class)
                .where(Message_Table.sender_id.is(id))
                .queryList();
        return messages;
    }

    public TicTacToeGameState getTicTacToeGameState() {
        // A member can be either player, so both columns are checked; querySingle yields one row
        // or null.
        return SQLite.select().from(TicTacToeGameState.class)
                .where(TicTacToeGameState_Table.memberMe_id.is(id))
                .or(TicTacToeGameState_Table.memberOpponent_id.is(id))
                .querySingle();
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setChatroom(Chatroom chatroom) {
        this.chatroom = FlowManager.getContainerAdapter(Chatroom.class).toForeignKeyContainer(chatroom);
    }

    public void setUserAccount(UserAccount userAccount) {
        this.userAccount = FlowManager.getContainerAdapter(UserAccount.class).toForeignKeyContainer(userAccount);
    }

    public long getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public Chatroom getChatroom() {
        // load() reads the full Chatroom row from the database, while getChatroomId returns the
        // stored key without a query.
        return chatroom.load();
    }
    public String getChatroomId() {
        return chatroom.getStringValue("id");
    }

    public UserAccount getUserAccount() {
        return userAccount.load();
    }
    public String getUserAccountId() {
        return userAccount.getStringValue("uid");
    }

    @Override
    public boolean equals(Object obj) {
        // Only the uid is compared, so the same uid in two different chatrooms counts as equal.
        return obj instanceof ChatroomMember && ((ChatroomMember)obj).getUid().equals(uid);
    }
}
