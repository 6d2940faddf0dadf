/*
 * Holds one row of a joined contact-and-user query as flat fields, and rebuilds Contact, User and
 * UserJSON objects from it. ContactUserJoined_QueryTable.loadFromCursor fills the fields by column
 * name, so each field name must match a column the selecting query returns. Some getters swap a
 * null or empty field for a default and write it back, so later reads and the builders see the
 * defaulted value. getContact and getFbLikes run new database queries on each call, keyed by uid
 * and userAccount_id.
 */
package com.evnotec.messenger.persistance.queryModels;

import android.text.TextUtils;

import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.FbLike;
import com.evnotec.messenger.persistance.entities.FbLike_Table;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.persistance.entities.UserAccount;
import com.evnotec.messenger.persistance.entities.UserAccount_Table;
import com.evnotec.messenger.persistance.entities.UserFbLike;
import com.evnotec.messenger.persistance.entities.UserFbLike_Table;
import com.evnotec.messenger.persistance.entities.User_Table;
import com.evnotec.messenger.persistance.util.EntityHelper;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseQueryModel;

import java.util.Date;
import java.util.List;

public class ContactUserJoined extends BaseQueryModel {

    String cid;

    String uid;

    int appVersion;

    /**
     * Stored as the raw int and mapped on each read by EntityHelper.getRelation.
     */
    int relation;

    /**
     * Boxed so it can hold null; isFbFriend turns null into false and stores it.
     */
    Boolean addedFromFacebook;

    String onlineStatus;

    Date lastUpdated;

    Date lastSeen;

    /**
     * Key for the UserAccount lookup in getContact.
     */
    long userAccount_id;

    String displayName;

    String email;

    String profilePicture;

    String otherPicture1;

    String otherPicture2;

    String otherPicture3;

    int age;

    String gender;

    String location;

    int gamesWonTotal;

    String shout;

    String about;

    Date lastUpdatedProfile;

    /**
     * Overwritten by every getFbLikes call, so it only holds the result of the latest query.
     */
    List<FbLike> fbLikes;

    public List<FbLike> getFbLikes() {
        // FbLike is aliased "Fb" and UserFbLike "UFb" so both facebookID columns can be
        // table-qualified in the join condition, which also limits rows to likes whose user_uid
        // equals this uid.
        fbLikes = SQLite.select()
                .from(FbLike.class)
                .as("Fb")
                .innerJoin(UserFbLike.class)
                .as("UFb")
                .on(UserFbLike_Table.user_uid.eq(uid), FbLike_Table.facebookID.withTable(NameAlias.builder("Fb").build()).eq(UserFbLike_Table.fbLike_facebookID.withTable(NameAlias.builder("UFb").build())))
                .queryList();
        return fbLikes;
    }

    public String getCid() {
        return cid;
    }

    public String getUid() {
        return uid;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public Contact.ContactRelation getRelation() {
        return EntityHelper.getRelation(relation);
    }

    public Contact.OnlineStatus getOnlineStatus() {
        // Writes the OFFLINE id back into the field, so a null status never reaches getById and
        // getContact always gets a status.
        if (null == onlineStatus) {
            this.onlineStatus = Contact.OnlineStatus.OFFLINE.getId();
        }

        return Contact.OnlineStatus.getById(onlineStatus);
    }

    public boolean isFbFriend() {
        if(null == this.addedFromFacebook){
            this.addedFromFacebook = false;
        }

        return this.addedFromFacebook;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public Date getLastSeen() {
        return lastSeen;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getOtherPicture1() {
        return otherPicture1;
    }

    public String getOtherPicture2() {
        return otherPicture2;
    }

    public String getOtherPicture3() {
        return otherPicture3;
    }

    public int getAge() {
        return age;
    }

    /**
     * Returns the stored string without the empty-value default that getGender applies.
     */
    public String getGenderValue(){
        return this.gender;
    }

    public User.Gender getGender(){
        // isEmpty catches both null and "", and the MALE raw value is stored so later reads of the
        // field see it.
        if(TextUtils.isEmpty(gender)){
            this.gender = User.Gender.MALE.getRawValue();
        }
        return User.Gender.getByRawValue(gender);
    }

    public String getLocation() {
        return location;
    }

    public String getShout() {
        return shout;
    }

    public String getAbout() {
        return about;
    }

    public Date getLastUpdatedProfile() {
        return lastUpdatedProfile;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    /**
     * addedFromFacebook is passed as the field holds it, so it can still be null unless isFbFriend
     * ran first. User and UserAccount are fetched fresh with querySingle on every call.
     */
    public Contact getContact() {
        Contact contact = new Contact();
        contact.setId(cid);
        contact.setAppVersion(appVersion);
        contact.setRelation(this.getRelation());
        contact.setAddedFromFacebook(addedFromFacebook);
        contact.setOnlineStatus(this.getOnlineStatus());
        contact.setLastUpdated(lastUpdated);
        contact.setLastSeen(lastSeen);
        contact.setUser(SQLite.select().from(User.class).where(User_Table.uid.is(uid)).querySingle());
        contact.setUserAccount(SQLite.select().from(UserAccount.class).where(UserAccount_Table.id.is(userAccount_id)).querySingle());

        return contact;
    }

    /**
     * Built only from the flat fields, with no database query; gender goes through getGender, so
     * an empty value becomes MALE.
     */
    public User getUser() {
        User user = new User();
        user.setUid(uid);
        user.setDisplayName(displayName);
        user.setEmail(email);
        user.setProfilePicture(profilePicture);
        user.setOtherPicture1(otherPicture1);
        user.setOtherPicture2(otherPicture2);
        user.setOtherPicture3(otherPicture3);
        user.setAge(age);
        user.setGender(getGender());
        user.setLocation(location);
        user.setGamesWonTotal(gamesWonTotal);
        user.setShout(shout);
        user.setAbout(about);
        user.setLastUpdatedProfile(lastUpdatedProfile);
        return user;
    }

    public UserJSON convertToUserJSON() {
        // Passes the raw gender field rather than getGender, and getFbLikes runs its join query
        // here.
        return EntityHelper.convertToUserJSON(uid, displayName, email, profilePicture, otherPicture1, otherPicture2, otherPicture3, age, false, gender, false, location, gamesWonTotal, shout, about, getFbLikes());
    }

    public boolean checkShouldUpdate() {
        // With lastUpdatedProfile set, the result is true only if lastUpdated is non-null and
        // strictly later; for example, lastUpdated 10:05 and profile 10:00 gives true, while equal
        // times give false. With no profile time the result is always true.
        if (null != this.lastUpdatedProfile) return null != this.lastUpdated && this.lastUpdated.after(this.lastUpdatedProfile);
        return true;
    }
}
