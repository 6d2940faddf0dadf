/*
 * Holds a user's public profile: display name, four picture fields, free text fields, and nested
 * age, gender, games and likes objects. Gson maps the listed JSON keys onto the Java names through
 * the SerializedName annotations, and the fields stay package-private so the parcel wrapper can
 * copy them directly. Besides its accessors, it can raise the games-won counter and give a short
 * text form for display.
 */
package com.evnotec.messenger.rest.JSON;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class ProfileJSON implements Serializable
{
    @SerializedName("displayname")
    String displayName;
    @SerializedName("profile_picture")
    String profilePicture;
    @SerializedName("other_picture_1")
    String otherPicture1;
    @SerializedName("other_picture_2")
    String otherPicture2;
    @SerializedName("other_picture_3")
    String otherPicture3;
    Age age;
    String about;
    Gender gender;
    Games games;
    String location;
    String shout;
    Likes likes;

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getProfilePicture()
    {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture)
    {
        this.profilePicture = profilePicture;
    }

    public String getOtherPicture1()
    {
        return otherPicture1;
    }

    public void setOtherPicture1(String otherPicture1)
    {
        this.otherPicture1 = otherPicture1;
    }

    public String getOtherPicture2()
    {
        return otherPicture2;
    }

    public void setOtherPicture2(String otherPicture2)
    {
        this.otherPicture2 = otherPicture2;
    }

    public String getOtherPicture3()
    {
        return otherPicture3;
    }

    public void setOtherPicture3(String otherPicture3)
    {
        this.otherPicture3 = otherPicture3;
    }

    public Age getAge()
    {
        return age;
    }

    public void setAge(Age age)
    {
        this.age = age;
    }

    public Gender getGender()
    {
        return gender;
    }

    public void setGender(Gender gender)
    {
        this.gender = gender;
    }

    public String getLocation()
    {
        return location;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    /**
     * incrementGamesWon reads and writes the games field directly rather than through these
     * accessors.
     */
    @Deprecated
    public Games getGames()
    {
        return games;
    }

    @Deprecated
    public void setGames(Games games)
    {
        this.games = games;
    }

    public String getShout()
    {
        return shout;
    }

    public void setShout(String shout)
    {
        this.shout = shout;
    }

    public String getAbout()
    {
        return about;
    }

    public void setAbout(String about)
    {
        this.about = about;
    }

    public Likes getLikes()
    {
        return likes;
    }

    public void setLikes(Likes likes)
    {
        this.likes = likes;
    }

    /**
     * Creates the Games object on first use and seeds its count at 0, so the first call leaves won
     * at 1 instead of failing on a null games field, and each later call adds one to the current
     * value.
     */
    public void incrementGamesWon()
    {
        if (this.games == null)
        {
            this.games = new Games();
            this.games.setWon(0);
        }
        this.games.setWon(this.games.getWon() + 1);
    }

    /**
     * Only the display name is used, and a null name prints as the word null, for example Display
     * name: null.
     */
    public String getStringRepresentation()
    {
        return "Display name: " + this.displayName;
    }
}
