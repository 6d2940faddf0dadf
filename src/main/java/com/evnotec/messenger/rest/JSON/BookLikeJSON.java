/*
 * Book entry of the likes data: it fixes its category to BOOK and prints as its name, a space and
 * the text from getGenreForOutput.
 */
package com.evnotec.messenger.rest.JSON;

import com.evnotec.messenger.persistance.entities.FbLike;

import org.parceler.Parcel;

@Parcel
public class BookLikeJSON extends DefaultLikeJSON {

    public BookLikeJSON() {
        super();
    }

    @Override
    public void setCategory() {
        this.category = FbLike.Category.BOOK;
    }

    @Override
    public String toString() {
        return name + " " + getGenreForOutput();
    }

}
