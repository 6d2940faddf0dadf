/*
 * A music like; category stays null until setCategory runs.
 */
package com.evnotec.messenger.rest.JSON;

import com.evnotec.messenger.persistance.entities.FbLike;

import org.parceler.Parcel;

@Parcel
public class MusicLikeJSON extends DefaultLikeJSON {

    public MusicLikeJSON() {
        super();
    }

    @Override
    public void setCategory() {
        this.category = FbLike.Category.MUSIC;
    }

    @Override
    public String toString() {
        // A null genre adds nothing: name Jazz with no genre gives "Jazz ".
        return name + " " + getGenreForOutput();
    }
}
