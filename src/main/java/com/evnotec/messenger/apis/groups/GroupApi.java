/*
 * Finds, creates and queries chat groups through DBFlow. getGroupForUsers looks for a group whose
 * member set equals the given users. createNewGroup uses that check to refuse duplicates before it
 * saves a Group and one GroupMember per user. The message queries all filter by group id and sort
 * by localTime newest first. Some queries are capped at MAX_LOAD or at a limit the caller gives,
 * while the others return every match.
 */
package com.evnotec.messenger.apis.groups;

import android.text.TextUtils;

import com.evnotec.messenger.apis.groups.exceptions.GroupForUsersAlreadyExistsException;
import com.evnotec.messenger.persistance.entities.Group;
import com.evnotec.messenger.persistance.entities.GroupMember;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.persistance.entities.Message_Table;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.persistance.entities.UserAccount;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupApi {

    /**
     * Row limit used when maxMsgs is null, and the fixed cap in getMessagesBeforeOrEqDate.
     */
    public static final int MAX_LOAD = 50;

    /**
     * Gets the group that has *only* users from userList as members
     * (no one else!)
     */
    public Group getGroupForUsers(UserAccount userAccount, List<User> userList) {
        // Groups are checked in the order getGroups returns them, and the first match wins; null
        // means no match.
        List<Group> groups = userAccount.getGroups();
        for(Group group : groups) {
            List<GroupMember> groupMembers = group.getMembers();
            int members = 0;
            List<User> memberUsers = new ArrayList<>();
            for(GroupMember groupMember : groupMembers) {
                memberUsers.add(groupMember.getUser());
                if(userList.contains(groupMember.getUser())) {
                    members++;
                }
            }
            // A match requires every member to be in userList and every userList entry to be a
            // member. For userList {A,B}, group {A,B,C} fails because the count is 2 against a
            // size of 3, and group {A} fails containsAll. Matching relies on User.equals.
            if(members == groupMembers.size() && memberUsers.containsAll(userList)) {
                return group;
            }
        }
        return null;
    }

    /**
     * One-to-one shortcut: the list holds only the owner, and the owner's picture and name become
     * the group's avatar and name. A mutable ArrayList is needed because the overload adds to it.
     */
    public Group createNewGroup(UserAccount userAccount, String socketMessageUid, String groupId, User groupOwner) throws GroupForUsersAlreadyExistsException {
        ArrayList<User> users = new ArrayList<>();
        users.add(groupOwner);
        return createNewGroup(userAccount, socketMessageUid, groupId, users, groupOwner.getProfilePicture(), groupOwner.getDisplayName());
    }

    public Group createNewGroup(UserAccount userAccount, String socketMessageUid, String groupId, List<User> users, String groupAvatar, String groupName) throws GroupForUsersAlreadyExistsException {
        // Adds the account's own user to the caller's list, so the list must support add; for
        // example, Arrays.asList would throw UnsupportedOperationException.
        users.add(userAccount.getUser());
        if(getGroupForUsers(userAccount, users) != null) {
            throw new GroupForUsersAlreadyExistsException();
        }
        Group group = new Group();
        group.setUserAccount(userAccount);
        group.setChatroomId(groupId);
        // The creation time is set only when a non-empty chatroom id is given.
        if(!TextUtils.isEmpty(groupId)) {
            group.setChatroomCreatedAt(new Date());
        }
        group.setContactCid(socketMessageUid);
        group.setAvatar(groupAvatar);
        group.setDisplayName(groupName);
        // The group is saved before its members so each GroupMember refers to a stored group.
        group.save();
        for(User user : users) {
            GroupMember groupMember = new GroupMember();
            groupMember.setGroup(group);
            groupMember.setUser(user);
            groupMember.insert();
        }
        return group;
    }

    public List<Message> getLastMessages(Group group, Integer maxMsgs) {
        // Returns the newest messages first; with maxMsgs null, at most 50 rows come back.
        return SQLite.select().
                from(Message.class).
                where(Message_Table.group_id.is(group.getId())).
                orderBy(Message_Table.localTime, false).
                limit(maxMsgs != null ? maxMsgs : MAX_LOAD).
                queryList();
    }

    /**
     * Strictly later than clientDate, with no row limit.
     */
    public List<Message> getMessagesAfterDate(Group group, Date clientDate) {
        return SQLite.select().
                from(Message.class).
                where(Message_Table.group_id.is(group.getId())).
                and(Message_Table.localTime.greaterThan(clientDate)).
                orderBy(Message_Table.localTime, false).
                queryList();
    }

    /**
     * Strictly earlier than clientDate, newest first, so paging back means passing the oldest
     * localTime already loaded.
     */
    public List<Message> getMessagesBeforeDate(Group group, Date clientDate, Integer maxMsgs) {
        return SQLite.select().
                from(Message.class).
                where(Message_Table.group_id.is(group.getId())).
                and(Message_Table.localTime.lessThan(clientDate)).
                orderBy(Message_Table.localTime, false).
                limit(maxMsgs != null ? maxMsgs : MAX_LOAD).
                queryList();
    }

    public List<Message> getMessagesBeforeOrEqDate(Group group, Date clientDate) {
        return SQLite.select().
                from(Message.class).
                where(Message_Table.group_id.is(group.getId())).
                and(Message_Table.localTime.lessThanOrEq(clientDate)).
                orderBy(Message_Table.localTime, false).
                limit(MAX_LOAD).
                queryList();
    }

    /**
     * Leaves out messages whose sender_id equals this member's id and keeps only those strictly
     * after clientDate, with no limit.
     */
    public List<Message> getFromLastSeenMessage(Group group, GroupMember groupMember, Date clientDate) {
        return SQLite.select().
                from(Message.class).
                where(Message_Table.group_id.is(group.getId())).
                and(Message_Table.sender_id.isNot(groupMember.getId())).
                and(Message_Table.localTime.greaterThan(clientDate)).
                orderBy(Message_Table.localTime, false).
                queryList();
    }


}
