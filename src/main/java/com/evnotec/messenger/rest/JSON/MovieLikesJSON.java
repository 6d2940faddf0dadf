/*
 * Movie entry of the likes data: its category is set to MOVIE, and it prints as the name, a space
 * and the text from getGenreForOutput.
 */
package com.evnotec.messenger.rest.JSON;

import com.evnotec.messenger.persistance.entities.FbLike;

import org.parceler.Parcel;

@Parcel
public class MovieLikesJSON extends DefaultLikeJSON {

    @Override
    public void setCategory() {
        this.category = FbLike.Category.MOVIE;
    }

    @Override
    public String toString() {
        return name + " " + getGenreForOutput();
    }
}
