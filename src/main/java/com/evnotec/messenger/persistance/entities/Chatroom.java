/*
 * Chatroom row keyed by a string id, whose lookups query related tables on each call instead of
 * keeping loaded data: members, messages and the tic-tac-toe state all match their chatroom_id
 * column against this id. Message queries order by localTime descending, so the newest message
 * comes first, and getLastMessages and getMessagesFrom cut that list down for paging. Setters fill
 * the columns, and the owning account is held as a foreign key container.
 */
package com.evnotec.messenger.persistance.entities;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;

import java.util.Date;
import java.util.List;

public class Chatroom extends BaseModel {

    String id;
    String displayName;
    Date created;
    Date modified;

    List<ChatroomMember> chatroomMembers;

    ForeignKeyContainer<UserAccount> userAccount;


    List<Message> messages;


    public List<ChatroomMember> getChatroomMembers() {
        // The list field is reassigned on every call, so it reflects the table at call time.
        chatroomMembers = SQLite.select()
                .from(ChatroomMember.class)
                .where(ChatroomMember_Table.chatroom_id.is(id))
                .queryList();
        return chatroomMembers;
    }

    public List<Message> getMessages() {
        messages = SQLite.select()
                .from(Message.class)
                .where(Message_Table.chatroom_id.is(id))
                .orderBy(Message_Table.localTime, false)
                .queryList();
        return messages;
    }
    /**
     * Pages backward: passing the localTime of the oldest shown message returns the next howMuch
     * older ones, newest first, and the strict lessThan keeps that boundary message out of the
     * result.
     */
    public List<Message> getMessagesFrom(Date localTime, int howMuch) {
        return  SQLite.select()
                .from(Message.class)
                .where(Message_Table.chatroom_id.is(id))
                .and(Message_Table.localTime.lessThan(localTime))
                .orderBy(Message_Table.localTime, false)
                .limit(howMuch)
                .queryList();
    }

    public List<Message> getLastMessages(int howMuch) {
        return  SQLite.select()
                .from(Message.class)
                .where(Message_Table.chatroom_id.is(id))
                .orderBy(Message_Table.localTime, false)
                .limit(howMuch)
                .queryList();
    }

    /**
     * Counts only messages from other members that are newer than lastSeen; me must not be null
     * since its id is read.
     */
    public List<Message> getFromLastSeenMessage(ChatroomMember me, Date lastSeen) {
        return SQLite.select()
                .from(Message.class)
                .where(Message_Table.chatroom_id.is(id))
                .and(Message_Table.sender_id.isNot(me.getId()))
                .and(Message_Table.localTime.greaterThan(lastSeen))
                .orderBy(Message_Table.localTime, false)
                .queryList();
    }

    public TicTacToeGameState getTicTacToeGameState() {
       // querySingle gives one row, or null when the room has no game state.
       return SQLite.select().from(TicTacToeGameState.class).
                where(TicTacToeGameState_Table.chatroom_id.is(id))
                .querySingle();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public void setUserAccount(UserAccount userAccount) {
        // Stores a container wrapping the account's key rather than the account object itself.
        this.userAccount = FlowManager.getContainerAdapter(UserAccount.class)
                .toForeignKeyContainer(userAccount);
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Date getCreated() {
        return created;
    }

    public Date getModified() {
        return modified;
    }


    @Override
    public boolean equals(Object obj) {
        // Equality uses the id alone, so two instances loaded separately for the same room compare
        // equal.
        return obj instanceof Chatroom && ((Chatroom)obj).getId().equals(id);
    }

    public void deleteMessages() {
        // Deletes one row per message through each model, in the newest-first order getMessages
        // returns.
        List<Message> messages = getMessages();
        for(Message message : messages) {
            message.delete();
        }
    }

}
