/*
 * Keeps a user's profile as one database row keyed by id. The user's likes live as separate FbLike
 * rows that point back to it through profile_id. modifyFromProfile copies a server Profile into
 * the fields and saves its music and game likes right away. convertToProfile builds a Profile
 * again from the fields and the stored likes. The String setters turn the literal text "null" into
 * a real null, gender is kept as the constant's server id, and lastUpdated only moves forward, so
 * checkShouldUpdate can tell whether an incoming copy is newer than the local one.
 */
package com.evnotec.messenger.persistance.entities;

import com.evnotec.messenger.persistance.util.CanHaveAProfile;
import com.evnotec.messenger.rest.JSON.Age;
import com.evnotec.messenger.rest.JSON.GameLikeJSON;
import com.evnotec.messenger.rest.JSON.Games;
import com.evnotec.messenger.rest.JSON.LikeValue;
import com.evnotec.messenger.rest.JSON.Likes;
import com.evnotec.messenger.rest.JSON.MusicLikeJSON;
import com.evnotec.messenger.rest.JSON.Profile;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserProfile extends BaseModel {

    public static final String MINIMUM_PROFILE_AGE = "14";

    /**
     * Each constant's id is the server's gender value, the same in every device language; the
     * screens show their own localized labels.
     */
    public enum Gender {
        MALE("male"),
        FEMALE("female");

        String id;
        Gender(String id){
            this.id = id;
        }


        public String getId() {
            return id;
        }

        /**
         * Matches without regard to letter case and falls back to MALE for any text that matches
         * no constant. For example, the empty string that modifyFromProfile stores when no gender
         * arrives reads back as MALE. The id must not be null, because it is lowercased before the
         * loop.
         */
        public static Gender getById(String id){
            id = id.toLowerCase();
            for(Gender gender : values()){
                if(id.equals(gender.getId().toLowerCase())){
                    return gender;
                }
            }
            return MALE;
        }
    }

    String id;
    String profilePicture;
    String otherPicture1;
    String otherPicture2;
    String otherPicture3;
    int age;
    boolean editableAge;
    String gender;
    String location;
    int gamesWonTotal;
    String shout;
    String about;
    Date lastUpdated;

    /**
     * Holds the result of the last getFbLikes query. The adapter's save, insert, update and delete
     * all go through getFbLikes, so this field is refilled from the database rather than read as
     * it was set.
     */
    List<FbLike> fbLikes;

    /**
     * Runs a fresh query for every like row carrying this profile's id, in any category, and
     * stores the result in fbLikes before returning it.
     */
    public List<FbLike> getFbLikes() {
        fbLikes = SQLite.select()
                        .from(FbLike.class)
                        .where(FbLike_Table.profile_id.is(id))
                        .queryList();
        return fbLikes;
    }

    /**
     * Narrows the same query to one category id. This and the three methods after it return their
     * list without caching it in fbLikes.
     */
    public List<FbLike> getMusicLikes() {
        return SQLite.select()
                     .from(FbLike.class)
                     .where(FbLike_Table.profile_id.is(id))
                        .and(FbLike_Table.category.is(FbLike.Category.MUSIC.getId()))
                     .queryList();
    }

    public List<FbLike> getMovieLikes() {
        return SQLite.select()
                     .from(FbLike.class)
                     .where(FbLike_Table.profile_id.is(id))
                     .and(FbLike_Table.category.is(FbLike.Category.MOVIE.getId()))
                     .queryList();
    }

    public List<FbLike> getGameLikes() {
        return SQLite.select()
                     .from(FbLike.class)
                     .where(FbLike_Table.profile_id.is(id))
                        .and(FbLike_Table.category.is(FbLike.Category.GAME.getId()))
                     .queryList();
    }

    public List<FbLike> getTelevisionLikes() {
        return SQLite.select()
                     .from(FbLike.class)
                     .where(FbLike_Table.profile_id.is(id))
                        .and(FbLike_Table.category.is(FbLike.Category.TELEVISION.getId()))
                     .queryList();
    }

    public UserProfile(){}

    public UserProfile(CanHaveAProfile person) {
        this.id = person.asProfileMember();
    }

    public UserProfile(String id) {
        this.id = id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Like the other String setters, stores null when given the text "null" in any letter case,
     * for example "NULL" or "Null".
     */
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

    public void setEditableAge(boolean editableAge){
        this.editableAge = editableAge;
    }

    /**
     * Stores the constant's id, such as "female", which convertToProfile later sends unchanged.
     * Passing a null gender throws a NullPointerException at getId.
     */
    public void setGender(Gender gender) {
        this.gender = gender.getId();
    }

    public void setLocation(String location) {
        this.location = checkForStringNull(location);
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
     * Keeps only the latest time. If lastUpdated holds time T, passing an earlier Date or null
     * changes nothing, and a later Date replaces it. While lastUpdated is still null, any value is
     * taken, null included.
     */
    public void setLastUpdated(Date lastUpdated) {
        if(this.lastUpdated == null ||
           lastUpdated != null && lastUpdated.after(this.lastUpdated)){
            this.lastUpdated = lastUpdated;
        }
    }

    public String getId() {
        return id;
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

    public boolean isEditableAge() {
        return editableAge;
    }

    /**
     * Reads the stored text through Gender.getById, so the text must not be null here, and unknown
     * text comes back as MALE.
     */
    public Gender getGender() {
        return Gender.getById(gender);
    }

    public String getLocation() {
        return location;
    }

    public int getGamesWonTotal() {
        return gamesWonTotal;
    }

    public String getShout() {
        return shout;
    }

    public String getAbout() {
        return about;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    // The literal text "null" (any case) is treated as a missing value.
    private String checkForStringNull(String valueToCheck){
         if(valueToCheck != null && valueToCheck.toLowerCase()
                                                .equals("null")){
             return null;
         }
         return valueToCheck;
    }

    public void incrementGamesWon() {
        gamesWonTotal++;
    }

    /**
     * Applies the same test as setLastUpdated. It returns true when nothing is recorded yet or
     * dateToTest is strictly later, and false for a null or equal time.
     */
    public boolean checkShouldUpdate(Date dateToTest) {
        return lastUpdated == null ||
               dateToTest != null && dateToTest.after(lastUpdated);
    }

    /**
     * Saves one FbLike row per music entry right away, each linked to this profile. Like rows
     * already stored are left untouched. Nothing happens when the likes block or its value is
     * absent.
     */
    public void setMusicLikesFrom(Profile profile) {
        if(profile.getLikes() != null &&
           profile.getLikes()
                  .getValue() != null){
            for(MusicLikeJSON musicLikeJSON :
                    profile.getLikes()
                           .getValue()
                           .getMusic()){

                FbLike fbLike = new FbLike(musicLikeJSON,
                                           this);
                fbLike.save();
            }
        }
    }

    /**
     * Game counterpart of setMusicLikesFrom, with the same checks on the likes block and its
     * value.
     */
    public void setGameLikesFrom(Profile profile) {
        if(profile.getLikes() != null &&
           profile.getLikes()
                  .getValue() != null){
            for(GameLikeJSON gameLikeJSON :
                    profile.getLikes()
                           .getValue()
                           .getGames()){

                FbLike fbLike = new FbLike(gameLikeJSON,
                                           this);
                fbLike.save();
            }
        }
    }

    /**
     * Does nothing for a null profile. The profile row itself is not saved here, but the like rows
     * are, through the two calls at the end.
     */
    public void modifyFromProfile(Profile profile) {
        if(profile != null) {
            // Pictures, shout and about are copied as given, without the check for the text "null"
            // that the setters apply.
            this.profilePicture = profile.getProfilePicture();
            this.otherPicture1 = profile.getOtherPicture1();
            this.otherPicture2 = profile.getOtherPicture2();
            this.otherPicture3 = profile.getOtherPicture3();
            // Without an age block, both age and editableAge keep their current values.
            if(profile.getAge() != null) {
                this.setEditableAge(profile.getAge()
                                           .getEditable());
                this.setAge(profile.getAge()
                                   .getValue());
            }
            // A missing gender becomes the empty string, which getGender reads back as MALE.
            if(profile.getGender() == null){
                this.gender = "";
            } else {
                this.setGender(Gender.getById(profile.getGender()
                                                     .getValue()));
            }
            this.setLocation(checkForStringNull(profile.getLocation()));
            // A missing games block resets the win count to 0 instead of keeping the local total.
            this.setGamesWonTotal(profile.getGames() != null ?
                                  profile.getGames()
                                         .getWon() : 0);
            this.shout = profile.getShout();
            this.about = profile.getAbout();
            this.setMusicLikesFrom(profile);
            this.setGameLikesFrom(profile);
        }
    }

    /**
     * Builds a new Profile from the fields. The editable flag of the Age block is left unset, and
     * the gender goes out as the raw stored text.
     */
    public Profile convertToProfile(String displayName) {
        Profile profile = new Profile();
        profile.setDisplayName(displayName);
        profile.setProfilePicture(profilePicture);
        profile.setOtherPicture1(otherPicture1);
        profile.setOtherPicture2(otherPicture2);
        profile.setOtherPicture3(otherPicture3);
        Age age = new Age();
        age.setValue(this.age);
        profile.setAge(age);
        com.evnotec.messenger.rest.JSON.Gender gender = new com.evnotec.messenger.rest.JSON.Gender();
        gender.setValue(this.gender);
        profile.setGender(gender);
        profile.setLocation(this.location);
        Games games = new Games();
        games.setWon(gamesWonTotal);
        profile.setGames(games);
        profile.setShout(this.shout);
        profile.setAbout(this.about);

        Likes likes = new Likes();
        LikeValue likeValue = new LikeValue();
        ArrayList<MusicLikeJSON> musicArray = new ArrayList<>();
        ArrayList<GameLikeJSON> gameArray = new ArrayList<>();
        // Reads the stored likes through getFbLikes. Only MUSIC and GAME rows are copied; other
        // categories such as MOVIE or TELEVISION match no case and are left out.
        for(FbLike fbLike : getFbLikes()){
            switch(fbLike.getCategory()){
                case MUSIC:
                    musicArray.add(
                            fbLike.convertToMusicLikeJSON()
                    );
                    break;
                case GAME:
                    gameArray.add(
                                    fbLike.convertToGameLikeJSON()
                    );
                    break;
            }
        }

        // The lists are set even when empty, so the likes block is present even with no stored
        // likes.
        likeValue.setMusic(musicArray);
        likeValue.setGames(gameArray);
        likes.setValue(likeValue);
        profile.setLikes(likes);

        return profile;
    }
}
