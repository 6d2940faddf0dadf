/*
 * Stores the local account as a database row that points to one User. Contacts and groups are
 * queried by this account's id on every call instead of being cached. The lastSeen time only moves
 * forward, and equality depends only on the id.
 */
package com.evnotec.messenger.persistance.entities;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;
import java.util.List;

public class UserAccount extends BaseModel {

    /**
     * Holds 0 until the row is inserted and the database assigns an id.
     */
    long id;

    Date lastSeen;

    List<Contact> contacts;

    List<Group> groups;

    User user;

    public UserAccount() {}

    public UserAccount(Date lastSeen) {
        this.lastSeen = lastSeen;
    }

    public List<Contact> getContacts() {
        this.contacts = SQLite.select()
                .from(Contact.class)
                .where(Contact_Table.userAccount_id.is(this.id))
                .queryList();

        return this.contacts;
    }

    public List<Group> getGroups() {
        this.groups = SQLite.select()
                .from(Group.class)
                .where(Group_Table.userAccount_id.is(this.id))
                .queryList();

        return this.groups;
    }

    /**
     * With 10:00 stored, 09:00 is ignored and 11:00 is stored. A null is accepted only while no
     * time is stored yet.
     */
    public void setLastSeen(Date newLastSeen) {
        if (this.lastSeen == null ||
                (newLastSeen != null && newLastSeen.after(this.lastSeen))) {


            this.lastSeen = newLastSeen;
        }
    }

    public void setUser(User _user) {
        this.user = _user;
    }

    public long getId() { return this.id; }

    public Date getLastSeen() {
        return this.lastSeen;
    }

    public User getUser() { return this.user; }

    /**
     * Reads the uid through the linked User, so a user must be set before this is called.
     */
    public String getUid() {
        return this.user.getUid();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UserAccount && ((UserAccount)obj).getId() == this.id;
    }
}
