/*
 * Holds one user's profile as a database row and moves it between server JSON and storage. Setters
 * turn the literal text "null" into a real null. Getters fill in defaults for display name,
 * gender, games won and the editable flags. Group memberships and likes are not kept in memory but
 * queried again on every call. modifyFromProfileJSON copies incoming profile data and then saves
 * its likes through setLikesFrom. convertToUserJSON and getProfileJSON build outgoing JSON from
 * the same fields through EntityHelper. The last-updated date only ever moves forward.
 */
package com.evnotec.messenger.persistance.entities;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.evnotec.messenger.R;
import com.evnotec.messenger.persistance.util.EntityHelper;
import com.evnotec.messenger.rest.JSON.BookLikeJSON;
import com.evnotec.messenger.rest.JSON.GameLikeJSON;
import com.evnotec.messenger.rest.JSON.LikeValue;
import com.evnotec.messenger.rest.JSON.MovieLikesJSON;
import com.evnotec.messenger.rest.JSON.MusicLikeJSON;
import com.evnotec.messenger.rest.JSON.ProfileJSON;
import com.evnotec.messenger.rest.JSON.TelevisionLikeJSON;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.contact.ContactJSON;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.Contract;

public class User extends BaseModel {

    /**
     * Each constant carries the lowercase text that is stored in the gender column and sent in
     * JSON.
     */
    public enum Gender {

        MALE("male"), FEMALE("female");

        String rawValue;

        Gender(String rawValue) {
            this.rawValue = rawValue;
        }

        public String getRawValue() {
            return this.rawValue;
        }

        /**
         * Any value other than FEMALE, including MALE, gives the localized male string.
         */
        @NonNull
        public String getLanguageValue(Context ctx) {

            if (this == FEMALE)
                return ctx.getString(R.string.gender_female);

            return ctx.getString(R.string.gender_male);
        }

        /**
         * Matching ignores case, so "Female" gives FEMALE. Any text that matches no constant, such
         * as "other", falls back to MALE.
         */
        public static Gender getByRawValue(String rawValue) {

            String subject = rawValue.toLowerCase();

            for (Gender v : values())
                if (subject.equals(v.getRawValue().toLowerCase()))
                    return v;

            return MALE;
        }

        /**
         * Only an exact match with the localized female string gives FEMALE. Every other input,
         * including null, gives MALE.
         */
        public static Gender getByLanguageValue(Context ctx, String languageValue) {

            if (ctx.getString(R.string.gender_female).equals(languageValue))
                return FEMALE;

            return MALE;
        }
    }

    public static final int MINIMUM_PROFILE_AGE = 14;
    public static final int MAXIMUM_PROFILE_AGE = 107;
    public static final String DEFAULT_USER_NAME = "User";
    String uid;
    String displayName;
    String email;
    Date lastUpdatedProfile;
    String profilePicture;
    String otherPicture1;
    String otherPicture2;
    String otherPicture3;

    /**
     * Stays 0 until a profile supplies an age. getAgeAsString shows any value below 14 as "?".
     */
    int age;
    /**
     * A null here counts as editable in isEditableAge.
     */
    Boolean editableAge;

    /**
     * Stored as the raw gender value. An empty value is read as male by getGender.
     */
    String gender;

    Boolean editableGender;

    String location;

    Boolean editableLocation;

    Integer gamesWonTotal;

    String shout;

    String about;


    List<FbLike> fbLikes;
    List<GroupMember> members;

    /**
     * Runs a new query on every call and overwrites the members field, so the result always
     * reflects the current GroupMember rows for this uid.
     */
    public List<GroupMember> getMembers() {
        members = SQLite.select()
                .from(GroupMember.class)
                .where(GroupMember_Table.user_uid.is(uid))
                .queryList();

        return members;
    }

    /**
     * Joins FbLike (alias Fb) with UserFbLike (alias UFb). It keeps link rows for this uid whose
     * like ID equals the FbLike's facebookID, so it returns only the likes linked to this user.
     * The query runs again on every call.
     */
    public List<FbLike> getFbLikes() {


        fbLikes = SQLite.select()
                .from(FbLike.class)
                .as("Fb")
                .innerJoin(UserFbLike.class)
                .as("UFb")
                .on(UserFbLike_Table.user_uid.eq(uid)
                , FbLike_Table.facebookID.withTable(NameAlias
                                            .builder("Fb")
                                            .build()).eq(UserFbLike_Table.fbLike_facebookID.withTable(NameAlias
                .builder("UFb")
                .build())))
                .queryList();

        return fbLikes;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(@Nullable String email) {
        this.email = email;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = checkForStringNull(profilePicture);
    }

    public void setOtherPicture1(String otherPicture1) {
        this.otherPicture1 = checkForStringNull(otherPicture1);
    }

    public void setOtherPicture2(String otherPicture2) {
        this.otherPicture2 = checkForStringNull(otherPicture2);
    }

    public void setOtherPicture3(String otherPicture3) {
        this.otherPicture3 = checkForStringNull(otherPicture3);
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setEditableAge(Boolean editableAge) {
        this.editableAge = editableAge;
    }

    public void setGender(Gender gender) {
        this.gender = gender.getRawValue();
    }

    public void setEditableGender(Boolean editableGender) {
        this.editableGender = editableGender;
    }

    public void setLocation(String location) {
        this.location = checkForStringNull(location);
    }

    public void setEditableLocation(Boolean editableLocation) {
        this.editableLocation = editableLocation;
    }

    public void setGamesWonTotal(int gamesWonTotal) {
        this.gamesWonTotal = gamesWonTotal;
    }

    public void setShout(String shout) {
        this.shout = checkForStringNull(shout);
    }

    public void setAbout(String about) {
        this.about = checkForStringNull(about);
    }

    /**
     * The date only moves forward. With 10:00 stored, 09:00 is ignored and 11:00 replaces it. A
     * null is taken only while nothing is stored yet.
     */
    public void setLastUpdatedProfile(Date lastUpdatedProfile) {
        if (this.lastUpdatedProfile == null ||
                (lastUpdatedProfile != null && lastUpdatedProfile.after(this.lastUpdatedProfile)))
            this.lastUpdatedProfile = lastUpdatedProfile;
    }

    public String getUid() {
        return this.uid;
    }

    /**
     * Both null and "" give "User", so callers never get an empty name.
     */
    public String getDisplayName() {

        if (TextUtils.isEmpty(this.displayName))
            return User.DEFAULT_USER_NAME;

        return this.displayName;
    }

    @Nullable
    public String getEmail() {
        return this.email;
    }

    public String getProfilePicture() {
        return this.profilePicture;
    }

    public String getOtherPicture1() {
        return this.otherPicture1;
    }

    public String getOtherPicture2() {
        return this.otherPicture2;
    }

    public String getOtherPicture3() {
        return this.otherPicture3;
    }

    public int getAge() {
        return this.age;
    }

    public String getAgeAsString() {

        if (age < MINIMUM_PROFILE_AGE)
            return "?";

        return String.valueOf(age);
    }

    public boolean isEditableAge() {
        return this.editableAge != null ? editableAge : true;
    }

    /**
     * Writes the male default back into the field when the field is empty, so a later save stores
     * "male" instead of an empty value.
     */
    public Gender getGender() {

        if (TextUtils.isEmpty(gender))
            gender = Gender.MALE.getRawValue();

        return Gender.getByRawValue(gender);
    }

    /**
     * Unlike isEditableAge, this stores the true default in the field, so it gets saved with the
     * next save.
     */
    public boolean isEditableGender() {
        if (this.editableGender == null)
            editableGender = true;

        return editableGender;
    }

    public String getLocation() {
        return this.location;
    }

    public boolean isEditableLocation() {
        if (this.editableLocation == null)
            this.editableLocation = true;

        return this.editableLocation;
    }

    public int getGamesWonTotal() {
        return gamesWonTotal != null ? gamesWonTotal : 0;
    }

    public String getShout() {
        return this.shout;
    }

    public String getAbout() { return this.about; }

    public Date getLastUpdatedProfile() {
        return this.lastUpdatedProfile;
    }

    /**
     * The GroupMember rows are deleted first, then the user row itself.
     */
    public void deleteAndCleanUp() {

        this.members = getMembers();

        for(GroupMember member : this.members) {
            member.delete();
        }

        this.delete();
    }

    /**
     * The contact's display name is written first. The profile's name then replaces it only if
     * that name is non-empty.
     */
    public void modifyFromJSON(ContactJSON jContact) {

        this.uid = jContact.getUid();

        this.displayName = jContact.getDisplayName();

        modifyFromProfileJSON(jContact.getProfile());
    }

    public void modifyFromProfileJSON(ProfileJSON jProfile) {

        // A missing profile leaves every field unchanged and saves no likes.
        if (jProfile == null)
            return;

        if(!TextUtils.isEmpty(jProfile.getDisplayName()))
            this.displayName = jProfile.getDisplayName();

        this.profilePicture = jProfile.getProfilePicture();
        this.otherPicture1 = jProfile.getOtherPicture1();
        this.otherPicture2 = jProfile.getOtherPicture2();
        this.otherPicture3 = jProfile.getOtherPicture3();

        // Without an age in the profile, the stored age stays as it was and only the editable flag
        // is reset to true.
        if (jProfile.getAge() != null) {
            this.age = jProfile.getAge().getValue();
            this.editableAge = jProfile.getAge().getEditable();
        } else
            // default value
            this.editableAge = true;

        // The empty string set here is later read as male by getGender.
        if (jProfile.getGender() == null) {
            // default value
            this.gender = "";
            this.editableGender = true;
        }
        else {
            this.setGender(Gender.getByRawValue(jProfile.getGender().getValue()));
            this.editableGender = jProfile.getGender().getEditable();
        }

        this.location = checkForStringNull(jProfile.getLocation());

        // A missing games block sets the total to 0 rather than keeping the old count.
        this.gamesWonTotal = jProfile.getGames() != null ? jProfile.getGames().getWon() : 0;

        this.shout = jProfile.getShout();

        this.about = jProfile.getAbout();

        // This saves database rows as a side effect, so applying a profile also writes the user's
        // likes.
        setLikesFrom(jProfile);
    }

    /**
     * Goes through the defaulting getters, so a missing name is sent as "User" and missing gender,
     * flags and games as male, true and 0. getFbLikes runs a database query while the JSON is
     * built.
     */
    public UserJSON convertToUserJSON() {
        return EntityHelper.convertToUserJSON(
                this.uid,
                getDisplayName(),
                this.email,
                this.profilePicture,
                this.otherPicture1,
                this.otherPicture2,
                this.otherPicture3,
                getAge(),
                isEditableAge(),
                getGender().getRawValue(),
                isEditableGender(),
                this.location,
                getGamesWonTotal(),
                this.shout,
                this.about,
                getFbLikes()
        );
    }

    /**
     * "NULL" and "null" both become null. Only the whole text counts, so "Null Island" is kept.
     */
    @Contract("null -> null")
    private String checkForStringNull(String input) {
        // the literal text "null" (any case) is treated as a missing value
        if (input == null || !input.toLowerCase().equals("null")) {
            return input;
        } else {
            return null;
        }
    }

    public void incrementGamesWon() {
        // A missing count starts at 0, so the first call gives 1.
        if(this.gamesWonTotal == null) {
            this.gamesWonTotal = 0;
        }

        this.gamesWonTotal += 1;
    }

    /**
     * Uses the same rule as setLastUpdatedProfile. It returns true when nothing is stored yet or
     * the received date is strictly later. An equal date, or a null date while one is stored,
     * returns false.
     */
    public boolean checkShouldUpdate(Date receivedUpdateDate) {
        return this.lastUpdatedProfile == null ||
                (receivedUpdateDate != null && receivedUpdateDate.after(this.lastUpdatedProfile));
    }

    /**
     * For each of the five categories, every like is saved before the UserFbLike row that links it
     * to this user, so the link refers to a like that is already written. Each category list is
     * iterated directly, so it must be non-null.
     */
    public void setLikesFrom(ProfileJSON jProfile) {

        if (jProfile.getLikes() != null && jProfile.getLikes().getValue() != null) {

            LikeValue likeValue = jProfile.getLikes().getValue();

            for(MusicLikeJSON musicJson : likeValue.getMusic()) {
                FbLike newMusicLike = new FbLike(musicJson);

                newMusicLike.save();
                new UserFbLike(this, newMusicLike).save();
            }

            for(GameLikeJSON gameJson : likeValue.getGames()) {
                FbLike newGameLike = new FbLike(gameJson);

                newGameLike.save();
                new UserFbLike(this, newGameLike).save();
            }

            for(MovieLikesJSON movieJson : likeValue.getMovies()) {
                FbLike newMovieLike = new FbLike(movieJson);

                newMovieLike.save();
                new UserFbLike(this, newMovieLike).save();
            }

            for(TelevisionLikeJSON tvJson : likeValue.getTelevision()) {
                FbLike newTvLike = new FbLike(tvJson);

                newTvLike.save();
                new UserFbLike(this, newTvLike).save();
            }

            for(BookLikeJSON bookJson : likeValue.getBooks()){
                FbLike newBookLike = new FbLike(bookJson);

                newBookLike.save();
                new UserFbLike(this, newBookLike).save();
            }
        }
    }


    /**
     * Has the same defaults and the same likes query as convertToUserJSON, but leaves out uid and
     * email.
     */
    public ProfileJSON getProfileJSON() {
        return EntityHelper.convertToProfileJSON(
                this.getDisplayName(),
                this.profilePicture,
                this.otherPicture1,
                this.otherPicture2,
                this.otherPicture3,
                getAge(),
                isEditableAge(),
                this.getGender().getRawValue(),
                this.isEditableGender(), this.location,
                this.getGamesWonTotal(),
                this.shout,
                this.about,
                this.getFbLikes());
    }

    /**
     * Two users are equal when their uids are equal, whatever their other fields hold.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof User && ((User)obj).getUid().equals(this.uid);
    }
}
