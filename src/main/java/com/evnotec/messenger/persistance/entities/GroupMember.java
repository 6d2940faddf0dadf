package com.evnotec.messenger.persistance.entities;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Membership of a user in a group; messages name their sender by this row, not by the user.
 */
public class GroupMember extends BaseModel {

    /**
     * Stays at the default 0 until something assigns it.
     */
    long id;

    User user;

    Group group;

    public GroupMember() {
    }

    public long getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    /**
     * Two members are equal when their ids match, whatever their user and group. Two members still
     * at id 0 are always equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof GroupMember) {
            return ((GroupMember) o).id == id;
        }
        return false;
    }
}
