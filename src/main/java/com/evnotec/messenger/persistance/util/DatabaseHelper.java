/*
 * Reads rows from the app's local database through DBFlow's query builder, with one method per
 * lookup, each returning a single entity, a list, or a joined query model. Single-row lookups end
 * in querySingle, which yields the first matching row or null, so callers must handle null. The
 * three HomeGroupJoined queries share one column list and one join chain: a group, its contact,
 * the owning user account, the account owner's own member row in that group, and an optional
 * tic-tac-toe state. The methods keep no state and run each query synchronously on the calling
 * thread.
 */
package com.evnotec.messenger.persistance.util;

import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.Contact_Table;
import com.evnotec.messenger.persistance.entities.FbLike;
import com.evnotec.messenger.persistance.entities.FbLike_Table;
import com.evnotec.messenger.persistance.entities.Group;
import com.evnotec.messenger.persistance.entities.GroupMember;
import com.evnotec.messenger.persistance.entities.GroupMember_Table;
import com.evnotec.messenger.persistance.entities.Group_Table;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.persistance.entities.Message_Table;
import com.evnotec.messenger.persistance.entities.ResendMessage;
import com.evnotec.messenger.persistance.entities.ResendMessage_Table;
import com.evnotec.messenger.persistance.entities.TicTacToeGameState;
import com.evnotec.messenger.persistance.entities.TicTacToeGameState_Table;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.persistance.entities.UserAccount;
import com.evnotec.messenger.persistance.entities.UserAccount_Table;
import com.evnotec.messenger.persistance.entities.User_Table;
import com.evnotec.messenger.persistance.queryModels.ContactUserJoined;
import com.evnotec.messenger.persistance.queryModels.HomeGroupJoined;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * No fields are held; every method builds and runs a fresh query, so one instance can be shared or
 * a new one made per call.
 */
public class DatabaseHelper {

    /**
     * Matches on the account's user uid rather than its numeric id column; returns null when no
     * account row carries that uid.
     */
    public UserAccount getUserAccount(String userUid){
        return SQLite.select().from(UserAccount.class).where(UserAccount_Table.user_uid.is(userUid)).querySingle();
    }

    public User getUserById(String uid) {
        return SQLite.select().from(User.class).where(User_Table.uid.is(uid)).querySingle();
    }

    /**
     * The account id limits the match to contacts stored for that account, so a cid that exists
     * only under another account yields null.
     */
    public Contact getContactByCid(String cid, long userId) {
        return SQLite.select().from(Contact.class).where(Contact_Table.cid.is(cid)).and(Contact_Table.userAccount_id.is(userId)).querySingle();
    }

    /**
     * Same account scoping as getContactByCid, but keyed on the contact's user uid instead of its
     * cid.
     */
    public Contact getContactByUid(String uid, long userId) {
        return SQLite.select().from(Contact.class).where(Contact_Table.user_uid.is(uid)).and(Contact_Table.userAccount_id.is(userId)).querySingle();
    }

    /**
     * Matches the numeric id column, while getMessageByMid below matches the string mid column;
     * both return null when nothing matches.
     */
    public Message getMessageById(long id) {
        return SQLite.select().from(Message.class).where(Message_Table.id.eq(id)).querySingle();
    }

    public Message getMessageByMid(String mid) {
        return SQLite.select().from(Message.class).where(Message_Table.mid.is(mid)).querySingle();
    }

    public List<ContactUserJoined> getContactsAsUsers(long userId) {
        // The account filter sits in the ON clause, which for an inner join acts like a WHERE
        // condition. Only this account's contacts that also have a User row with the same uid are
        // returned, so a contact without a User row is silently dropped. The result is an empty
        // list when nothing matches.
        return SQLite.select()
                .from(Contact.class)
                .innerJoin(User.class)
                .on(
                        Contact_Table.userAccount_id.eq(userId),
                        Contact_Table.user_uid.withTable().eq(User_Table.uid.withTable())
                )
                .queryCustomList(ContactUserJoined.class);
    }

    public ContactUserJoined getContactAsUser(long userAccountId, String userUid) {
        // Same join as getContactsAsUsers, narrowed to one contact uid; returns null when the
        // contact or its User row is missing.
        return SQLite.select()
                .from(Contact.class)
                .innerJoin(User.class)
                .on(
                        Contact_Table.userAccount_id.eq(userAccountId),
                        Contact_Table.user_uid.withTable().eq(userUid),
                        Contact_Table.user_uid.withTable().eq(User_Table.uid.withTable())
                )
                .queryCustomSingle(ContactUserJoined.class);
    }

    /**
     * Builds the home-screen row for one contact's group. The UC join takes the account that owns
     * the group. The GM join then picks that group's member row whose uid equals the owner's uid,
     * so mySenderId is the owner's own member id in the group. Every inner join must match or null
     * is returned, while the left outer join on T keeps groups with no game state and leaves the
     * game columns null.
     */
    public HomeGroupJoined getHomeGroupJoinedForContact(String contactCid) {
        // Columns are qualified by alias because several tables share names such as id and
        // lastUpdated. The as(...) renames give the clashing columns distinct names so they fill
        // separate HomeGroupJoined fields. This list is repeated verbatim in
        // getHomeGroupJoinedList and getContactsAsHomeGroup, so a column added here alone appears
        // only in this method's results.
        return SQLite.select(
                Group_Table.id.withTable(NameAlias.builder("G").build()),
                Group_Table.chatroomId.withTable(NameAlias.builder("G").build()),
                Group_Table.chatroomCreatedAt.withTable(NameAlias.builder("G").build()),
                Group_Table.contactCid.withTable(NameAlias.builder("G").build()),
                Group_Table.avatar.withTable(NameAlias.builder("G").build()),
                Group_Table.displayName.withTable(NameAlias.builder("G").build()),
                Group_Table.lastUpdated.as("groupLastUpdated").withTable(NameAlias.builder("G").build()),
                Contact_Table.appVersion.withTable(NameAlias.builder("C").build()),
                Contact_Table.relation.withTable(NameAlias.builder("C").build()),
                Contact_Table.addedFromFacebook.withTable(NameAlias.builder("C").build()),
                Contact_Table.onlineStatus.withTable(NameAlias.builder("C").build()),
                Contact_Table.lastUpdated.as("contactLastUpdated").withTable(NameAlias.builder("C").build()),
                Contact_Table.lastSeen.as("contactLastSeen").withTable(NameAlias.builder("C").build()),
                Contact_Table.user_uid.withTable(NameAlias.builder("C").build()),
                GroupMember_Table.id.as("mySenderId").withTable(NameAlias.builder("GM").build()),
                TicTacToeGameState_Table.moveCt.withTable(NameAlias.builder("T").build()),
                TicTacToeGameState_Table.myTurn.withTable(NameAlias.builder("T").build()),
                TicTacToeGameState_Table.gameOver.withTable(NameAlias.builder("T").build()),
                TicTacToeGameState_Table.timeStamp.as("gameTimestamp").withTable(NameAlias.builder("T").build()))
                .from(Group.class).as("G")
                .innerJoin(Contact.class).as("C")
                .on(
                        Group_Table.contactCid.eq(contactCid),
                        Group_Table.contactCid.withTable(NameAlias.builder("G").build()).eq(Contact_Table.cid.withTable(NameAlias.builder("C").build()))
                )
                .innerJoin(UserAccount.class).as("UC")
                .on(Group_Table.userAccount_id.withTable(NameAlias.builder("G").build()).eq(UserAccount_Table.id.withTable(NameAlias.builder("UC").build()))) //group p.o.v.
                .innerJoin(GroupMember.class).as("GM")
                .on(
                        Group_Table.id.withTable(NameAlias.builder("G").build()).eq(GroupMember_Table.group_id.withTable(NameAlias.builder("GM").build())),
                        GroupMember_Table.user_uid.withTable(NameAlias.builder("GM").build()).eq(UserAccount_Table.user_uid.withTable(NameAlias.builder("UC").build()))
                ) //user account p.0.v.
                .leftOuterJoin(TicTacToeGameState.class).as("T")
                .on(
                        Group_Table.id.withTable(NameAlias.builder("G").build()).eq(TicTacToeGameState_Table.group_id.withTable(NameAlias.builder("T").build()))
                )
                .queryCustomSingle(HomeGroupJoined.class);
    }

    public List<HomeGroupJoined> getHomeGroupJoinedList(long userAccountId) {
        // Same projection and joins as getHomeGroupJoinedForContact, but it returns every group
        // owned by the given account. UC is pinned directly to userAccountId, which equals G's
        // account id because of the first ON clause. A group lacking a contact row or the owner's
        // member row is left out, and game state stays optional.
        return SQLite.select(
                Group_Table.id.withTable(NameAlias.builder("G").build()),
                Group_Table.chatroomId.withTable(NameAlias.builder("G").build()),
                Group_Table.chatroomCreatedAt.withTable(NameAlias.builder("G").build()),
                Group_Table.contactCid.withTable(NameAlias.builder("G").build()),
                Group_Table.avatar.withTable(NameAlias.builder("G").build()),
                Group_Table.displayName.withTable(NameAlias.builder("G").build()),
                Group_Table.lastUpdated.as("groupLastUpdated").withTable(NameAlias.builder("G").build()),
                Contact_Table.appVersion.withTable(NameAlias.builder("C").build()),
                Contact_Table.relation.withTable(NameAlias.builder("C").build()),
                Contact_Table.addedFromFacebook.withTable(NameAlias.builder("C").build()),
                Contact_Table.onlineStatus.withTable(NameAlias.builder("C").build()),
                Contact_Table.lastUpdated.as("contactLastUpdated").withTable(NameAlias.builder("C").build()),
                Contact_Table.lastSeen.as("contactLastSeen").withTable(NameAlias.builder("C").build()),
                Contact_Table.user_uid.withTable(NameAlias.builder("C").build()),
                GroupMember_Table.id.as("mySenderId").withTable(NameAlias.builder("GM").build()),
                TicTacToeGameState_Table.moveCt.withTable(NameAlias.builder("T").build()),
                TicTacToeGameState_Table.myTurn.withTable(NameAlias.builder("T").build()),
                TicTacToeGameState_Table.gameOver.withTable(NameAlias.builder("T").build()),
                TicTacToeGameState_Table.timeStamp.as("gameTimestamp").withTable(NameAlias.builder("T").build()))
                .from(Group.class).as("G")
                .innerJoin(Contact.class).as("C")
                .on(
                        Group_Table.userAccount_id.withTable(NameAlias.builder("G").build()).eq(userAccountId),
                        Group_Table.contactCid.withTable(NameAlias.builder("G").build()).eq(Contact_Table.cid.withTable(NameAlias.builder("C").build()))
                )
                .innerJoin(UserAccount.class).as("UC")
                .on(UserAccount_Table.id.withTable(NameAlias.builder("UC").build()).eq(userAccountId)) //user account p.0.v.
                .innerJoin(GroupMember.class).as("GM")
                .on(
                        Group_Table.id.withTable(NameAlias.builder("G").build()).eq(GroupMember_Table.group_id.withTable(NameAlias.builder("GM").build())),
                        GroupMember_Table.user_uid.withTable(NameAlias.builder("GM").build()).eq(UserAccount_Table.user_uid.withTable(NameAlias.builder("UC").build()))
        )
                .leftOuterJoin(TicTacToeGameState.class).as("T")
                .on(
                        Group_Table.id.withTable(NameAlias.builder("G").build()).eq(TicTacToeGameState_Table.group_id.withTable(NameAlias.builder("T").build()))
                )
                .queryCustomList(HomeGroupJoined.class);
    }

    public List<HomeGroupJoined> getContactsAsHomeGroup(long userAccountId) {
        // Identical to getHomeGroupJoinedList except that the contact join also requires the
        // relation column to equal 1. Groups whose contact has any other relation value are
        // excluded from the list.
        return SQLite.select(
                Group_Table.id.withTable(NameAlias.builder("G").build()),
                Group_Table.chatroomId.withTable(NameAlias.builder("G").build()),
                Group_Table.chatroomCreatedAt.withTable(NameAlias.builder("G").build()),
                Group_Table.contactCid.withTable(NameAlias.builder("G").build()),
                Group_Table.avatar.withTable(NameAlias.builder("G").build()),
                Group_Table.displayName.withTable(NameAlias.builder("G").build()),
                Group_Table.lastUpdated.as("groupLastUpdated").withTable(NameAlias.builder("G").build()),
                Contact_Table.appVersion.withTable(NameAlias.builder("C").build()),
                Contact_Table.relation.withTable(NameAlias.builder("C").build()),
                Contact_Table.addedFromFacebook.withTable(NameAlias.builder("C").build()),
                Contact_Table.onlineStatus.withTable(NameAlias.builder("C").build()),
                Contact_Table.lastUpdated.as("contactLastUpdated").withTable(NameAlias.builder("C").build()),
                Contact_Table.lastSeen.as("contactLastSeen").withTable(NameAlias.builder("C").build()),
                Contact_Table.user_uid.withTable(NameAlias.builder("C").build()),
                GroupMember_Table.id.as("mySenderId").withTable(NameAlias.builder("GM").build()),
                TicTacToeGameState_Table.moveCt.withTable(NameAlias.builder("T").build()),
                TicTacToeGameState_Table.myTurn.withTable(NameAlias.builder("T").build()),
                TicTacToeGameState_Table.gameOver.withTable(NameAlias.builder("T").build()),
                TicTacToeGameState_Table.timeStamp.as("gameTimestamp").withTable(NameAlias.builder("T").build()))
                .from(Group.class).as("G")
                .innerJoin(Contact.class).as("C")
                .on(
                        Group_Table.userAccount_id.withTable(NameAlias.builder("G").build()).eq(userAccountId),
                        Group_Table.contactCid.withTable(NameAlias.builder("G").build()).eq(Contact_Table.cid.withTable(NameAlias.builder("C").build())),
                        Contact_Table.relation.withTable(NameAlias.builder("C").build()).eq(1)
                )
                .innerJoin(UserAccount.class).as("UC")
                .on(UserAccount_Table.id.withTable(NameAlias.builder("UC").build()).eq(userAccountId)) //user account p.0.v.
                .innerJoin(GroupMember.class).as("GM")
                .on(
                        Group_Table.id.withTable(NameAlias.builder("G").build()).eq(GroupMember_Table.group_id.withTable(NameAlias.builder("GM").build())),
                        GroupMember_Table.user_uid.withTable(NameAlias.builder("GM").build()).eq(UserAccount_Table.user_uid.withTable(NameAlias.builder("UC").build()))
                )
                .leftOuterJoin(TicTacToeGameState.class).as("T")
                .on(
                        Group_Table.id.withTable(NameAlias.builder("G").build()).eq(TicTacToeGameState_Table.group_id.withTable(NameAlias.builder("T").build()))
                )
                .queryCustomList(HomeGroupJoined.class);
    }

    public Message getLastMessageFromGroup(long groupId) {
        // orderBy with ascending set to false sorts the newest localTime first, and querySingle
        // takes that top row. The result is null for a group with no messages. When two messages
        // share the latest localTime, this query does not fix which one is returned.
        return SQLite.select().from(Message.class).where(Message_Table.group_id.eq(groupId)).orderBy(Message_Table.localTime, false).querySingle();
    }

    public Group getGroupById(long id) {
        // Matches the group's numeric id; returns null when absent.
        return SQLite.select().from(Group.class).where(Group_Table.id.is(id)).querySingle();
    }

    public Group getGroupByChatroomId(String chatroomId) {
        return SQLite.select().from(Group.class).where(Group_Table.chatroomId.is(chatroomId)).querySingle();
    }

    public Group getGroupForContactCid(String cid) {
        // Unlike getContactByCid, no account id is applied here; the first group whose contactCid
        // matches is returned.
        return SQLite.select().from(Group.class).where(Group_Table.contactCid.is(cid)).querySingle();
    }

    public ResendMessage getResendMessageByMid(String mid) {
        return SQLite.select().from(ResendMessage.class).where(ResendMessage_Table.mid.is(mid)).querySingle();
    }

    public List<ResendMessage> getResendGameMessageForGroup(long groupId) {
        // The two conditions passed to where are joined with AND, so only resend entries for this
        // group whose type id equals the GAME type's id are listed. The result is an empty list
        // when none exist.
        return SQLite.select()
                .from(ResendMessage.class)
                .where(
                        ResendMessage_Table.groupId.is(groupId),
                        ResendMessage_Table.messageType.is(ResendMessage.ResendMessageType.GAME.getId())
                )
                .queryList();
    }

    public TicTacToeGameState getTicTacToeGameStateByGroupId(long groupId) {
        // Returns null when the group has no game state, which is the same case the left outer
        // joins above cover with null game columns.
        return SQLite.select()
                .from(TicTacToeGameState.class)
                .where(TicTacToeGameState_Table.group_id.is(groupId))
                .querySingle();
    }

    public FbLike getFbLikeById(String facebookId) {
        // Keyed on the string facebookID column; returns null when no like has that id.
        return SQLite.select()
                .from(FbLike.class)
                .where(FbLike_Table.facebookID.is(facebookId))
                .querySingle();
    }
}
