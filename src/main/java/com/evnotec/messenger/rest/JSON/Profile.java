/*
 * Holds one user's profile, mapped to JSON by Gson and carried between Android components through
 * Parceler. Package-private fields let Profile$$Parcelable and Profile$$PackageHelper in the same
 * package read and write them directly, while public getters and setters serve other code.
 */
package com.evnotec.messenger.rest.JSON;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Marks the class for Parceler, which needs the implicit no-argument constructor that
 * Profile$$Parcelable calls before filling in fields.
 */
@Parcel
public class Profile {

    /**
     * SerializedName binds a field to its JSON key; unannotated fields such as gender or about use
     * the field name itself as the key.
     */
    @SerializedName("profile_picture")
    String profilePicture;
    @SerializedName("other_picture_1")
    String otherPicture1;
    @SerializedName("other_picture_2")
    String otherPicture2;
    Gender gender;
    @SerializedName("other_picture_3")
    String otherPicture3;
    @SerializedName("displayname")
    String displayName;
    Games games;
    String about;
    String location;
    String shout;
    Age age;
    Likes likes;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getOtherPicture1() {
        return otherPicture1;
    }

    public void setOtherPicture1(String otherPicture1) {
        this.otherPicture1 = otherPicture1;
    }

    public String getOtherPicture2() {
        return otherPicture2;
    }

    public void setOtherPicture2(String otherPicture2) {
        this.otherPicture2 = otherPicture2;
    }

    public String getOtherPicture3() {
        return otherPicture3;
    }

    public void setOtherPicture3(String otherPicture3) {
        this.otherPicture3 = otherPicture3;
    }

    public Age getAge() {
        return age;
    }

    public void setAge(Age age) {
        this.age = age;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Games getGames() {
        return games;
    }

    public void setGames(Games games) {
        this.games = games;
    }

    public String getShout() {
        return shout;
    }

    public void setShout(String shout) {
        this.shout = shout;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public Likes getLikes() {
        return likes;
    }

    public void setLikes(Likes likes) {
        this.likes = likes;
    }

    /**
     * Creates a Games with won set to 0 when none exists, so the first call on a profile without
     * games leaves won at 1; otherwise won goes up by one, for example from 4 to 5.
     */
    public void incrementGamesWon()
    {
        if(games==null)
        {
            games = new Games();
            games.setWon(0);
        }
        games.setWon(games.getWon()+1);
    }
    /**
     * Includes only the display name; a null one prints as "Display name: null".
     */
    public String getStringRepresentation()
    {
        return "Display name: "+displayName;
    }
}
