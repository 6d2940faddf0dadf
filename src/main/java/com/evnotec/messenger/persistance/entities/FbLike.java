/*
 * Stores one liked item (id string, category, name, genre, details) as a DBFlow model and converts
 * it to and from the per-category JSON like classes. The category is kept as its int id and turned
 * back into the enum by getById. Each JSON constructor sets the category from the JSON type. Each
 * convertTo method checks the category, then copies id, name and genre through setDefaultLikeJSON;
 * details is never copied in either direction. Equality compares only the id and the category.
 */
package com.evnotec.messenger.persistance.entities;

import com.evnotec.messenger.rest.JSON.BookLikeJSON;
import com.evnotec.messenger.rest.JSON.DefaultLikeJSON;
import com.evnotec.messenger.rest.JSON.GameLikeJSON;
import com.evnotec.messenger.rest.JSON.MovieLikesJSON;
import com.evnotec.messenger.rest.JSON.MusicLikeJSON;
import com.evnotec.messenger.rest.JSON.TelevisionLikeJSON;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class FbLike extends BaseModel {
    String facebookID;
    /**
     * Holds Category.getId(), not the enum ordinal; getById maps it back.
     */
    int category;
    String genre;
    String name;
    String details;

    public FbLike() {
    }

    /**
     * setCategory reads category.getId(), so a null category throws NullPointerException.
     */
    public FbLike(Category category, String facebookID, String name, String genre) {
        setCategory(category);
        this.facebookID = facebookID;
        this.name = name;
        this.genre = genre;
    }

    /**
     * Only id, name and genre come from the JSON; details stays null until setDetails is called.
     */
    public FbLike(MusicLikeJSON musicLikeJSON) {
        this(Category.MUSIC, musicLikeJSON.getId(), musicLikeJSON.getName(), musicLikeJSON.getGenre());
    }

    public FbLike(GameLikeJSON musicLikeJSON) {
        this(Category.GAME, musicLikeJSON.getId(), musicLikeJSON.getName(), musicLikeJSON.getGenre());
    }

    public FbLike(MovieLikesJSON musicLikeJSON) {
        this(Category.MOVIE, musicLikeJSON.getId(), musicLikeJSON.getName(), musicLikeJSON.getGenre());
    }

    public FbLike(TelevisionLikeJSON musicLikeJSON) {
        this(Category.TELEVISION, musicLikeJSON.getId(), musicLikeJSON.getName(), musicLikeJSON.getGenre());
    }

    public FbLike(BookLikeJSON musicLikeJSON) {
        this(Category.BOOK, musicLikeJSON.getId(), musicLikeJSON.getName(), musicLikeJSON.getGenre());
    }

    public void setFacebookID(String facebookID) {
        this.facebookID = facebookID;
    }

    public void setCategory(Category category) {
        this.category = category.getId();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getFacebookID() {
        return facebookID;
    }

    /**
     * A stored value outside 0 to 4 makes getById throw IllegalArgumentException.
     */
    public Category getCategory() {
        return Category.getById(category);
    }

    public String getGenre() {
        return genre;
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public enum Category {
        MUSIC(0), MOVIE(1), GAME(2), TELEVISION(3), BOOK(4);

        int id;

        Category(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Scans the values in order; for example, getById(3) returns TELEVISION and getById(7)
         * throws.
         */
        public static Category getById(int id) {
            for (Category category : Category.values()) {
                if (category.getId() == id) {
                    return category;
                }
            }
            throw new IllegalArgumentException("Category not found");
        }
    }

    /**
     * Two likes are equal when their ids and category ids match; name, genre and details are
     * ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FbLike) {
            FbLike comparedLike = (FbLike) obj;
            if (comparedLike.getFacebookID().equals(facebookID) && comparedLike.getCategory().getId() == category)
                return true;
        }
        return false;
    }

    /**
     * The overload is chosen by the argument's static type, so a MusicLikeJSON held in an Object
     * variable reaches equals(Object) and yields false.
     */
    public boolean equals(MusicLikeJSON musicLikeJSON) {
        if (musicLikeJSON.getId().equals(facebookID) && category == Category.MUSIC.getId())
            return true;
        return false;
    }

    public boolean equals(GameLikeJSON gameLikeJSON) {
        if (gameLikeJSON.getId().equals(facebookID) && category == Category.GAME.getId())
            return true;
        return false;
    }

    public boolean equals(MovieLikesJSON movieLikesJSON) {
        if (movieLikesJSON.getId().equals(facebookID) && category == Category.MOVIE.getId())
            return true;
        return false;
    }

    public boolean equals(TelevisionLikeJSON televisionLikeJSON) {
        if (televisionLikeJSON.getId().equals(facebookID) && category == Category.TELEVISION.getId())
            return true;
        return false;
    }

    public boolean equals(BookLikeJSON bookLikeJSON) {
        if (bookLikeJSON.getId().equals(facebookID) && category == Category.BOOK.getId())
            return true;
        return false;
    }

    /**
     * This shared copy step serves all five convert methods and leaves details out.
     */
    private void setDefaultLikeJSON(DefaultLikeJSON defaultLikeJSON) {
        defaultLikeJSON.setId(facebookID);
        defaultLikeJSON.setName(name);
        defaultLikeJSON.setGenre(genre);
    }

    public MusicLikeJSON convertToMusicLikeJSON() {
        // Throws IllegalStateException when the stored category is not MUSIC, so the caller must
        // check getCategory first.
        if (getCategory() != Category.MUSIC)
            throw new IllegalStateException("Cannot convert to MusicLikeJSON if category is not music");
        MusicLikeJSON musicLike = new MusicLikeJSON();
        setDefaultLikeJSON(musicLike);
        return musicLike;
    }

    public GameLikeJSON convertToGameLikeJSON() {
        if (getCategory() != Category.GAME)
            throw new IllegalStateException("Cannot convert to GameLikeJSON if category is not game");
        GameLikeJSON gameLike = new GameLikeJSON();
        setDefaultLikeJSON(gameLike);
        return gameLike;
    }

    public MovieLikesJSON convertToMovieLikeJSON() {
        if (getCategory() != Category.MOVIE)
            throw new IllegalStateException("Cannot convert to MovieLikeJSON if category is not movie");
        MovieLikesJSON movieLike = new MovieLikesJSON();
        setDefaultLikeJSON(movieLike);
        return movieLike;
    }

    public TelevisionLikeJSON convertToTelevisionLikeJSON() {
        if (getCategory() != Category.TELEVISION)
            throw new IllegalStateException("Cannot convert to TelevisionLikeJSON if category is not television");
        TelevisionLikeJSON televisionLike = new TelevisionLikeJSON();
        setDefaultLikeJSON(televisionLike);
        return televisionLike;
    }

    public BookLikeJSON convertToBookLikeJSON() {
        if (getCategory() != Category.BOOK)
            throw new IllegalStateException("Cannot convert to BookLikeJSON if category is not book");
        BookLikeJSON bookLike = new BookLikeJSON();
        setDefaultLikeJSON(bookLike);
        return bookLike;
    }
}
