package com.evnotec.messenger.rest.JSON;

import org.parceler.Parcel;

/**
 * A profile's gender as its raw value, and whether its owner may still change it.
 */
@Parcel
public class Gender {

    boolean editable;
    /**
     * Kept as the raw string. Null stays null through a parcel.
     */
    String value;

    public Gender() {
    }

    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
