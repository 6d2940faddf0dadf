package com.evnotec.messenger.rest.JSON;

import com.evnotec.messenger.persistance.entities.FbLike;

/**
 * Fields every Facebook like carries; each subclass fixes its category in setCategory.
 */
public abstract class DefaultLikeJSON {

    String name;
    String genre;
    String id;
    /**
     * Null until setCategory runs or a parcel fills it in.
     */
    FbLike.Category category;

    public DefaultLikeJSON() {
    }

    /**
     * The constructor never sets category, so getCategory returns null until this is called.
     */
    public abstract void setCategory();

    public FbLike.Category getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    /**
     * The genre, or an empty string when there is none.
     */
    public String getGenreForOutput() {
        return genre == null ? "" : genre;
    }
}
