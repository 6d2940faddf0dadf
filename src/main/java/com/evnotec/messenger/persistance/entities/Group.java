/*
 * Group row model for DBFlow that can also be passed between components through Parceler, using
 * its own converter. Member and message lists are not loaded up front: getMembers and getMessages
 * query the GroupMember and Message tables by this group's id on each call and store the result in
 * the list fields. The converter writes the scalar fields and a user account id in a fixed order
 * and reads them back in that same order, rebuilding the account with a database lookup. equals
 * and hashCode use only id, while deepEquals compares content.
 */
package com.evnotec.messenger.persistance.entities;

import com.evnotec.messenger.utils.CompareHelper;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConverter;

@Parcel(converter = Group.GroupParcelConverter.class)
public class Group extends BaseModel {

    long id;
    String chatroomId;
    Date chatroomCreatedAt;
    String contactCid;
    String avatar;
    String displayName;
    Date lastUpdated;

    /**
     * Only its id is parcelled; the full object is reloaded from the database when unparcelled.
     */
    UserAccount userAccount;

    List<GroupMember> members;
    List<Message> messages;

    public Group() {
    }

    public List<GroupMember> getMembers() {
        // Each call replaces the cached list, so changes made to a list returned earlier are not
        // kept here.
        members = SQLite.select()
                .from(GroupMember.class)
                .where(GroupMember_Table.group_id.is(id))
                .queryList();
        return members;
    }

    public List<GroupMember> getMembersWithoutMe(String myUserId) {
        // Rows whose user_uid equals myUserId are left out. Under SQL comparison rules, rows with
        // a NULL user_uid are left out too.
        return SQLite.select()
                .from(GroupMember.class)
                .where(GroupMember_Table.group_id.is(id))
                .and(GroupMember_Table.user_uid.isNot(myUserId))
                .queryList();
    }

    public List<Message> getMessages() {
        messages = SQLite.select()
                .from(Message.class)
                .where(Message_Table.group_id.is(id))
                .queryList();
        return messages;
    }

    public static class GroupParcelConverter implements ParcelConverter<Group> {

        @Override
        public void toParcel(Group input, android.os.Parcel parcel) {
            // The write order must match the read order in fromParcel exactly, because a parcel
            // carries no field names.
            parcel.writeLong(input.id);
            parcel.writeString(input.chatroomId);
            if (input.chatroomCreatedAt != null) {
                parcel.writeLong(input.chatroomCreatedAt.getTime());
            } else {
                // -1 marks a missing date. fromParcel restores a date only for values above zero,
                // so a date at or before the epoch also comes back as null.
                parcel.writeLong(-1);
            }

            parcel.writeString(input.contactCid);
            parcel.writeString(input.avatar);
            parcel.writeString(input.displayName);

            if(input.lastUpdated != null){
                parcel.writeLong(input.lastUpdated.getTime());
            }else{
                parcel.writeLong(-1);
            }

            if (input.userAccount != null) {
                // -1 in the else branch marks a group with no account.
                parcel.writeLong(input.getUserAccountId());
            } else {
                parcel.writeLong(-1);
            }
        }

        @Override
        public Group fromParcel(android.os.Parcel parcel) {
            Group data = new Group();
            data.setId(parcel.readLong());
            data.setChatroomId(parcel.readString());

            long chatroomCreatedAtTimeMilis = parcel.readLong();
            if(chatroomCreatedAtTimeMilis > 0){
                data.setChatroomCreatedAt(new Date(chatroomCreatedAtTimeMilis));
            }

            data.setContactCid(parcel.readString());
            data.setAvatar(parcel.readString());
            data.setDisplayName(parcel.readString());

            long dateLastUpdatedMilis = parcel.readLong();
            if(dateLastUpdatedMilis > 0){
                data.setLastUpdated(new Date(dateLastUpdatedMilis));
            }

            long userAccountId = parcel.readLong();
            // An id of -1 or 0 leaves userAccount null. A positive id that matches no row makes
            // querySingle return null, which setUserAccount ignores.
            if (userAccountId > 0) {
                data.setUserAccount(SQLite.select().from(UserAccount.class).where(UserAccount_Table.id.is(userAccountId)).querySingle());
            }
            return data;
        }
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public void setChatroomCreatedAt(Date chatroomCreatedAt) {
        this.chatroomCreatedAt = chatroomCreatedAt;
    }

    public void setContactCid(String contactCid) {
        this.contactCid = contactCid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLastUpdated(Date lastUpdated) { this.lastUpdated = lastUpdated;  }

    public void setUserAccount(UserAccount userAccount) {
        // A null argument is ignored, so this setter cannot clear an existing account.
        if (userAccount != null) {
            this.userAccount = userAccount;
        }
    }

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
        return contactCid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Date getLastUpdated() { return lastUpdated;  }

    public UserAccount getUserAccount() {
        return userAccount;
    }

    public Long getUserAccountId(){
        // Boxed so that a group without an account can report null.
        return userAccount == null ? null : userAccount.getId();
    }

    @Override
    public boolean equals(Object o){
        if ((o instanceof Group)) {
            // Only ids are compared, so two groups that both still have id 0 are equal.
            return ((Group) o).id == id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does, which keeps it
        // consistent with equals.
        return (int) (id ^ (id >>> 32));
    }


    /**
     * Compares two Group entities. Relationships are not compared too.
     * @param otherGroup - other Group
     * @param elementsIntoAccount whether the ids are compared too.
     * @return True if they are equal.
     */
    public boolean deepEquals(Group otherGroup, boolean elementsIntoAccount) {
        // With elementsIntoAccount false the id is skipped, so a stored group can match an unsaved
        // copy that has id 0.
        if(elementsIntoAccount && !CompareHelper.compare(id, otherGroup.id)) {
            return false;
        }
        if (!CompareHelper.compare(chatroomId, otherGroup.chatroomId)) return false;
        if (!CompareHelper.compare(chatroomCreatedAt, otherGroup.chatroomCreatedAt)) return false;
        if (!CompareHelper.compare(contactCid, otherGroup.contactCid)) return false;
        if (!CompareHelper.compare(avatar, otherGroup.avatar)) return false;
        if (!CompareHelper.compare(displayName, otherGroup.displayName)) return false;
        if (!CompareHelper.compare(lastUpdated, otherGroup.lastUpdated)) return false;

        // The account is compared by its id only.
        if (!CompareHelper.compare(getUserAccountId(), otherGroup.getUserAccountId())) return false;

        return true;
    }

    public void deleteAndCleanUp() {
        // Messages and members are deleted before the group row so that no child row is left
        // pointing at the removed group id. GroupMember's foreign key declares ON DELETE NO
        // ACTION, so nothing is removed automatically.
        messages = getMessages();
        for (Message message : messages){
            message.delete();
        }
        members = getMembers();
        for (GroupMember member : members){
            member.delete();
        }

        delete();
    }
}
