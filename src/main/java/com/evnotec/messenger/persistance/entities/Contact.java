/*
 * Contact entity, persisted through its BaseModel parent, that holds a contact id, app version,
 * relation id, online status string, two dates and links to a User and a UserAccount. Nullable
 * boxed fields fall back to defaults in their getters, and the date setters only move forward in
 * time. Equality depends only on the linked user's uid. The nested converter writes the fields in
 * a fixed order with -1 or null marking absent values, and on reading it loads the linked user and
 * account again from the database by key. Deleting a contact removes its group first.
 */
package com.evnotec.messenger.persistance.entities;

import com.evnotec.messenger.persistance.util.EntityHelper;
import com.evnotec.messenger.sockets.JSON.dataContainers.contact.ContactJSON;
import com.evnotec.messenger.utils.CompareHelper;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

import org.parceler.Parcel;
import org.parceler.ParcelConverter;

@Parcel(converter = Contact.ContactParcelConverter.class)
public class Contact extends BaseModel {

    //server field for tracking if contact is a fb friend
    public static final String SERVER_FB_FRIEND_FIELD = "fbfriend";

    //default app version
    public static final String DEFAULT_APP_VERSION = "0";

    /**
     * Fields
     */

    String cid;

    /**
     * Boxed so a missing value can be told apart; getAppVersion reads null as 0.
     */
    Integer appVersion;

    /**
     * Holds ContactRelation ids such as -2 for BLOCKED, not the enum itself.
     */
    int relation;

    /**
     * Null is read as false; the first isAddedFromFacebook call replaces it with false.
     */
    Boolean addedFromFacebook;

    /**
     * Holds an OnlineStatus id string; null is treated as offline.
     */
    String onlineStatus;

    Date lastUpdated;

    Date lastSeen;

    User user;

    UserAccount userAccount;


    /**
     * SETTERS
     */
    public void setId(String cid) {
        this.cid = cid;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setRelation(ContactRelation relation) {
        this.relation = relation.getId();
    }

    public void setAddedFromFacebook(boolean addedFromFacebook) {
        this.addedFromFacebook = addedFromFacebook;
    }

    public void setOnlineStatus(OnlineStatus onlineStatus) {
        this.onlineStatus = onlineStatus.getId();
    }

    public void setLastUpdated(Date lastUpdated) {
        // Only moves forward: with 10:00 stored, 09:00 or null is ignored and 11:00 is kept; when
        // nothing is stored, any value is taken, null included.
        if (this.lastUpdated==null || (lastUpdated!=null&&lastUpdated.after(this.lastUpdated))) {
            this.lastUpdated = lastUpdated;
        }
    }

    /**
     * Same forward-only rule as setLastUpdated, but also reports whether the stored value changed.
     */
    public boolean setLastSeen(Date lastSeen) {
        boolean updated = false;
        if (this.lastSeen==null || (lastSeen!=null&&lastSeen.after(this.lastSeen))) {
            this.lastSeen = lastSeen;
            updated = true;
        }
        return updated;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserAccount(UserAccount userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * GETTERS
     */
    public String getCid() {
        return cid;
    }

    public String getUid() {
        // Null when no User is linked.
        return user == null ? null : user.getUid();
    }

    public int getAppVersion() {
        // A null version yields the parsed default, which is 0.
        return appVersion == null ? Integer.valueOf(DEFAULT_APP_VERSION) : appVersion;
    }

    public ContactRelation getRelation() {
        return EntityHelper.getRelation(relation);
    }

    public boolean isAddedFromFacebook() {
        // Writes the default back, so the field no longer holds null after this call.
        if (addedFromFacebook==null) {
            addedFromFacebook = false;
        }
        return addedFromFacebook;
    }

    public OnlineStatus getOnlineStatus() {
        // A missing status becomes offline and stays in the field.
        if (onlineStatus==null) {
            onlineStatus = OnlineStatus.OFFLINE.getId();
        }
        return OnlineStatus.getById(onlineStatus);
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public Date getLastSeen() {
        return lastSeen;
    }

    public User getUser() {
        return user;
    }

    public UserAccount getUserAccount() {
        return userAccount;
    }

    public Long getUserAccountId() {
        UserAccount account = getUserAccount();
        return account==null ? null : account.getId();
    }

    /**
     * Equality
     */
    @Override
    public boolean equals(Object o) {
        // This compares only user uids; a contact without a user equals only itself.
        // hashCode is overridden to match.
        String uid = this.getUid();
        return o == this || (o instanceof Contact && uid != null && uid.equals(((Contact) o).getUid()));
    }

    @Override
    public int hashCode() {
        String uid = this.getUid();
        return uid == null ? 0 : uid.hashCode();
    }

    /**
     * Compares the stored fields one by one and stops at the first difference; with withId false,
     * cid is ignored, so copies that differ only in id still match. user and userAccount are
     * passed to CompareHelper with a field name.
     */
    public boolean deepEquals(Contact anotherContact, boolean withId) {

        //id
        if (withId) {
            if (!CompareHelper.compare(this.cid, anotherContact.cid))
                return false;
        }

        //appVersion
        if (!CompareHelper.compare(this.appVersion, anotherContact.appVersion))
            return false;

        //relation
        if (!CompareHelper.compare(this.relation, anotherContact.relation))
            return false;

        //onlineStatus
        if (!CompareHelper.compare(this.onlineStatus, anotherContact.onlineStatus))
            return false;

        //lastUpdated
        if (!CompareHelper.compare(this.lastUpdated, anotherContact.lastUpdated))
            return false;

        //lastSeen
        if (!CompareHelper.compare(this.lastSeen, anotherContact.lastSeen))
            return false;

        //user
        if (!CompareHelper.compare(this.user, anotherContact.user, "uid"))
            return false;

        //UserAccount
        if (!CompareHelper.compare(this.userAccount, anotherContact.userAccount, "id"))
            return false;

        return true;
    }

    public boolean shouldUpdate(Date dateToCompare) {
        // True when nothing is stored yet or the stored date is strictly earlier; a null date
        // against a stored value gives false.
        return lastUpdated == null || (dateToCompare!=null&&lastUpdated.before(dateToCompare));
    }

    /**
     * Parses fields from JSON
     */
    public void modifyFromJSON(ContactJSON contactJSON) {
        // Sets only cid, appVersion and lastUpdated, leaving the other fields as they were;
        // lastUpdated is assigned directly, without the forward-only check of setLastUpdated.
        this.cid = contactJSON.getCid();
        this.appVersion = contactJSON.getAppVersion();
        this.lastUpdated = contactJSON.getLastUpdated();
    }

    /**
     * Removes Contact and its group from db
     */
    public void deleteAndCleanUp() {
        // The Group linked by contactCid is cleaned up first, then this contact's row is deleted.
        Group group = SQLite.select().from(Group.class).where(Group_Table.contactCid.eq(cid)).querySingle();
        if (group!=null) {
            group.deleteAndCleanUp();
        }
        delete();
    }


    /**
     * The order of fields in toParcel must match fromParcel exactly; missing values are written as
     * -1 or null and read back as absent.
     */
    public static class ContactParcelConverter implements ParcelConverter<Contact> {

        @Override
        public void toParcel(Contact contact, android.os.Parcel out) {

            //id
            out.writeString(contact.cid);

            //appVersion
            if (contact.appVersion!=null) {
                out.writeInt(contact.appVersion);
            } else {
                // -1 marks no version; fromParcel turns any value not above zero into 0.
                out.writeInt(-1);
            }

            //relation
            out.writeInt(contact.relation);

            //onlineStatus
            out.writeString(contact.onlineStatus);

            //lastUpdated
            if (contact.lastUpdated != null) {
                out.writeLong(contact.lastUpdated.getTime());
            } else {
                // -1 marks no date; reading keeps only positive times, so an epoch time of 0 also
                // comes back as null.
                out.writeLong(-1);
            }

            //lastSeen
            if (contact.lastSeen != null) {
                out.writeLong(contact.lastSeen.getTime());
            } else {
                out.writeLong(-1);
            }

            //User info
            if (contact.user != null) {
                // Only the uid is sent; fromParcel loads the User again from the database.
                out.writeString(contact.getUid());
            } else {
                out.writeString(null);
            }

            //User Account info
            if (contact.userAccount != null) {
                // Only the account id is sent; fromParcel looks the account up again.
                out.writeLong(contact.getUserAccountId());
            } else {
                out.writeLong(-1);
            }
        }

        @Override
        public Contact fromParcel(android.os.Parcel in) {

            Contact contact = new Contact();

            //id
            contact.cid = in.readString();

            //appVersion
            int appVersion = in.readInt();
            if (appVersion > 0) {
                contact.appVersion = appVersion;
            } else {
                contact.appVersion = Integer.valueOf(Contact.DEFAULT_APP_VERSION);
            }

            //relation
            contact.relation = in.readInt();

            //onlineStatus
            contact.onlineStatus = in.readString();

            //lastUpdated
            long lastUpdated = in.readLong();
            if (lastUpdated>0) {
                contact.lastUpdated = new Date(lastUpdated);
            }

            //lastSeen
            long lastSeen = in.readLong();
            if (lastSeen>0) {
                contact.lastSeen = new Date(lastSeen);
            }

            //User info
            String uid = in.readString();
            if (uid!=null) {
                // Leaves user null when no local row has this uid.
                User user = SQLite.select().from(User.class).where(User_Table.uid.is(uid)).querySingle();
                contact.setUser(user);
            }

            //User account info
            long userAccountId = in.readLong();
            if (userAccountId>0) {
                // Leaves userAccount null when no local row has this id.
                UserAccount userAccount = SQLite.select().from(UserAccount.class).where(UserAccount_Table.id.is(userAccountId)).querySingle();
                contact.setUserAccount(userAccount);
            }

            return contact;
        }
    }

    /**
     * Contact relation
     */
    public enum ContactRelation {

        /**
         * UNKNOWN uses -100, outside the range -3 to 1 that the other relations use.
         */
        UNKNOWN(-100),
        REPORTED(-3),
        BLOCKED(-2),
        DELETED(-1),
        REQUESTED(0),
        FRIENDS(1);

        int id;

        ContactRelation(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Linear search; an id with no matching constant throws IllegalArgumentException instead
         * of returning null.
         */
        public static ContactRelation getById(int id) {

            ContactRelation[] values = ContactRelation.values();

            for (ContactRelation value : values) {
                if (id == value.getId()) {
                    return value;
                }
            }

            throw new IllegalArgumentException("Relation not found!");
        }
    }

    /**
     * Status of the user
     */
    public enum OnlineStatus {
        ONLINE("online"),
        OFFLINE("offline");

        String id;

        OnlineStatus(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public static OnlineStatus getById(String id) {

            // Lowercasing makes the match case-insensitive, so ONLINE or Online both map to
            // ONLINE.
            id = id.toLowerCase();

            OnlineStatus[] statuses = values();

            for (OnlineStatus status : statuses) {
                if (id.equals(status.getId())) {
                    return status;
                }
            }

            throw new IllegalArgumentException("Online status not found");
        }
    }
}
