/*
 * Top-level likes payload: Gson fills value from the JSON key value and fills editable by its
 * field name, and Parceler carries the same fields.
 */
package com.evnotec.messenger.rest.JSON;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class Likes implements Serializable {

    @SerializedName("value")
    LikeValue value;
    Boolean editable;

    public LikeValue getValue() {
        return value;
    }

    public void setValue(LikeValue value) {
        this.value = value;
    }

    public Boolean getEditable() {
        return editable;
    }
}
