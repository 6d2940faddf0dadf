/*
 * Marks a like as television: setCategory always sets the TELEVISION constant, and toString joins
 * the name, a space and the inherited genre output.
 */
package com.evnotec.messenger.rest.JSON;

import com.evnotec.messenger.persistance.entities.FbLike;

import org.parceler.Parcel;

@Parcel
public class TelevisionLikeJSON extends DefaultLikeJSON
{
    @Override
    public void setCategory() {this.category = FbLike.Category.TELEVISION; }

    @Override
    public String toString()
    {
        return name + " " + getGenreForOutput();
    }
}
