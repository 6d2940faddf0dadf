/*
 * A game like; category stays null until setCategory runs.
 */
package com.evnotec.messenger.rest.JSON;

import com.evnotec.messenger.persistance.entities.FbLike;

import org.parceler.Parcel;

@Parcel
public class GameLikeJSON extends DefaultLikeJSON {

    public GameLikeJSON() {
        super();
    }

    @Override
    public void setCategory() {
        this.category = FbLike.Category.GAME;
    }

    @Override
    public String toString() {
        // A null genre adds nothing: name Chess with no genre gives "Chess ".
        return name + " " + getGenreForOutput();
    }
}
