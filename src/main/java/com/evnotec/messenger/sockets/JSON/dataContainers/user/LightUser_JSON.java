/*
 * Carries a compact user record read from JSON and turns it into the fuller REST user model.
 * Setters or setProfile fill the fields, and convertToUser builds a UserJSON with a nested
 * ProfileJSON from them. Gender is kept both as the raw string and as a parsed enum.
 * LightUser_JSON$$Parcelable writes and reads these package-private fields directly in a fixed
 * order, so any field change must be matched there.
 */
package com.evnotec.messenger.sockets.JSON.dataContainers.user;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.rest.JSON.Age;
import com.evnotec.messenger.rest.JSON.Games;
import com.evnotec.messenger.rest.JSON.Gender;
import com.evnotec.messenger.rest.JSON.Profile;
import com.evnotec.messenger.rest.JSON.ProfileJSON;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.sockets.JSON.util.DataContainer;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class LightUser_JSON implements DataContainer {

    String uid;

    String displayName;

    @SerializedName("appversion")
    int appVersion;

    @SerializedName("last_updated")
    String lastUpdated;

    @SerializedName("profile_picture")
    String profilePicture;

    int age;

    /**
     * Stays null until setGenderValue gets a non-empty string; only this form reaches
     * convertToUser.
     */
    User.Gender genderValue;

    String gender;

    String location;

    int points;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * The raw string is always stored, but a null or empty one leaves any earlier genderValue in
     * place instead of clearing it.
     */
    public void setGenderValue(String gender) {
        this.gender = gender;

        if(!TextUtils.isEmpty(gender))
            this.genderValue = User.Gender.getByRawValue(gender);
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    /**
     * Takes the picture, age, gender, location and won games of a profile.
     */
    public void setProfile(Profile profile) {
        // A null profile leaves every field unchanged.
        if (profile == null) {
            return;
        }
        // Picture and location are overwritten even with nulls, while age, gender and points keep
        // their old values when their sub-object is absent.
        profilePicture = profile.getProfilePicture();
        location = profile.getLocation();
        if (profile.getAge() != null) {
            age = profile.getAge().getValue();
        }
        if (profile.getGender() != null) {
            setGenderValue(profile.getGender().getValue());
        }
        if (profile.getGames() != null) {
            points = profile.getGames().getWon();
        }
    }


    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public int getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    @Nullable
    public User.Gender getGenderValue() {
        return genderValue;
    }

    public String getLocation() {
        return location;
    }

    public int getPoints() {
        return points;
    }



    public UserJSON convertToUser() {

        UserJSON user = new UserJSON();
        user.setUid(uid);
        user.setDisplayName(displayName);
        user.setAppVersion(appVersion);
        user.setLastModified(lastUpdated);

        ProfileJSON profile = new ProfileJSON();
        profile.setProfilePicture(profilePicture);
        profile.setDisplayName(displayName);

        // Age 0, the unset default, counts as unknown and attaches no Age; age 25 becomes an Age
        // with value 25.
        if(age > 0) {
            Age ageJSON = new Age();
            ageJSON.setValue(age);
            profile.setAge(ageJSON);
        }

        // A raw gender string that never parsed into genderValue is dropped here.
        if(genderValue != null) {
            Gender genderJSON = new Gender();
            genderJSON.setValue(genderValue.getRawValue());
            profile.setGender(genderJSON);
        }

        profile.setLocation(location);

        // Always attached, so unset points go out as zero games won, mirroring setProfile, which
        // reads points from games won.
        Games games = new Games();
        games.setWon(points);
        profile.setGames(games);

        user.setProfile(profile);

        return user;
    }


}
