/*
 * Checked exception whose message embeds the group id and the user uid that had no matching
 * member.
 */
package com.evnotec.messenger.apis.groups.exceptions;

public class GroupMemberNotFoundException extends Exception {
    public GroupMemberNotFoundException(long groupId, String userUid) {
        super("GroupMember not found in group: " + groupId + "for the given uid: " + userUid);
    }
}
