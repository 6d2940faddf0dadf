/*
 * Builds the REST-layer UserJSON and ProfileJSON objects from plain profile values and a list of
 * stored FbLike rows, and maps relation ids to Contact.ContactRelation. convertToUserJSON
 * delegates the whole profile part to convertToProfileJSON and adds only uid, display name and
 * optional email. convertToProfileJSON wraps age, gender and games won in their own small objects
 * and sorts likes into five per-category lists. All methods are static and keep no state.
 */
package com.evnotec.messenger.persistance.util;

import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.FbLike;
import com.evnotec.messenger.rest.JSON.Age;
import com.evnotec.messenger.rest.JSON.BookLikeJSON;
import com.evnotec.messenger.rest.JSON.GameLikeJSON;
import com.evnotec.messenger.rest.JSON.Games;
import com.evnotec.messenger.rest.JSON.Gender;
import com.evnotec.messenger.rest.JSON.LikeValue;
import com.evnotec.messenger.rest.JSON.Likes;
import com.evnotec.messenger.rest.JSON.MovieLikesJSON;
import com.evnotec.messenger.rest.JSON.MusicLikeJSON;
import com.evnotec.messenger.rest.JSON.ProfileJSON;
import com.evnotec.messenger.rest.JSON.Properties_JSON;
import com.evnotec.messenger.rest.JSON.TelevisionLikeJSON;
import com.evnotec.messenger.rest.JSON.UserJSON;

import java.util.ArrayList;
import java.util.List;

public class EntityHelper {

    public static UserJSON convertToUserJSON(String uid,
                                             String name,
                                             String email,
                                             /*picture urls*/
                                             String pp,
                                             String p1,
                                             String p2,
                                             String p3,
                                             /*for age*/
                                             int age,
                                             boolean ageEditable,
                                             /*for gender*/
                                             String gender,
                                             boolean genderEditable,
                                             /*profile stuff*/
                                             String location,
                                             int gamesWon,
                                             String shout,
                                             String about,
                                             List<FbLike> likesList) {
        // The name is set twice: once as the user's display name here, and once inside the profile
        // by convertToProfileJSON.
        UserJSON userJSON = new UserJSON();
        userJSON.setUid(uid);
        userJSON.setDisplayName(name);
        ProfileJSON profileJSON = convertToProfileJSON(name, pp, p1, p2, p3, age, ageEditable, gender, genderEditable, location, gamesWon, shout, about, likesList);
        userJSON.setProfile(profileJSON);
        // Properties are attached only for a non-empty email. With null or an empty string, no
        // Properties_JSON is set, so the result carries no email.
        if (email != null && !email.isEmpty()) {
            Properties_JSON propertiesJSON = new Properties_JSON();
            propertiesJSON.setEmail(email);
            userJSON.setProperties(propertiesJSON);
        }
        return userJSON;
    }

    /**
     * likesList must not be null, since the for-each loop below dereferences it. An empty list is
     * fine.
     */
    public static ProfileJSON convertToProfileJSON(String name,
                                            /*picture urls*/
                                             String pp,
                                             String p1,
                                             String p2,
                                             String p3,
                                            /*for age*/
                                             int age,
                                             boolean ageEditable,
                                            /*for gender*/
                                             String gender,
                                             boolean genderEditable,
                                            /*profile stuff*/
                                             String location,
                                             int gamesWon,
                                             String shout,
                                             String about,
                                             List<FbLike> likesList) {
        ProfileJSON profileJSON = new ProfileJSON();
        profileJSON.setDisplayName(name);
        profileJSON.setProfilePicture(pp);
        profileJSON.setOtherPicture1(p1);
        profileJSON.setOtherPicture2(p2);
        profileJSON.setOtherPicture3(p3);
        // Age and gender each pair their value with its editable flag in a small wrapper object,
        // rather than being set as bare fields on the profile.
        Age a = new Age();
        a.setValue(age);
        a.setEditable(ageEditable);
        profileJSON.setAge(a);
        Gender g = new Gender();
        g.setValue(gender);
        g.setEditable(genderEditable);
        profileJSON.setGender(g);
        profileJSON.setLocation(location);
        Games games = new Games();
        games.setWon(gamesWon);
        profileJSON.setGames(games);
        profileJSON.setShout(shout);
        profileJSON.setAbout(about);
        // All five category lists are created and set even when they stay empty, so the result
        // always carries a Likes object with non-null lists. For example, an empty likesList
        // yields five empty lists.
        Likes likes = new Likes();
        LikeValue likeValue = new LikeValue();
        List<MusicLikeJSON> musicLikeList = new ArrayList<MusicLikeJSON>();
        List<GameLikeJSON> gameLikeList = new ArrayList<GameLikeJSON>();
        List<MovieLikesJSON> movieLikeList = new ArrayList<MovieLikesJSON>();
        List<TelevisionLikeJSON> televisionLikeList = new ArrayList<TelevisionLikeJSON>();
        List<BookLikeJSON> bookLikeList = new ArrayList<BookLikeJSON>();
        for (FbLike l : likesList) {
            // Each FbLike converts itself to the JSON type of its category. A like whose category
            // is none of the five cases is skipped. A null category makes this enum switch throw
            // NullPointerException.
            switch (l.getCategory()) {
                case MUSIC:
                    musicLikeList.add(l.convertToMusicLikeJSON());
                    break;
                case GAME:
                    gameLikeList.add(l.convertToGameLikeJSON());
                    break;
                case MOVIE:
                    movieLikeList.add(l.convertToMovieLikeJSON());
                    break;
                case TELEVISION:
                    televisionLikeList.add(l.convertToTelevisionLikeJSON());
                    break;
                case BOOK:
                    bookLikeList.add(l.convertToBookLikeJSON());
                    break;
            }
        }
        likeValue.setMusic(musicLikeList);
        likeValue.setGames(gameLikeList);
        likeValue.setMovies(movieLikeList);
        likeValue.setTelevision(televisionLikeList);
        likeValue.setBooks(bookLikeList);
        likes.setValue(likeValue);
        profileJSON.setLikes(likes);
        return profileJSON;
    }

    /**
     * Thin wrapper over Contact.ContactRelation.getById; what an unknown id returns depends on
     * that method.
     */
    public static Contact.ContactRelation getRelation(int id) {
        return Contact.ContactRelation.getById(id);
    }

}
