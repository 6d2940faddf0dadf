package com.evnotec.messenger.rest.JSON;

import org.parceler.Parcel;

/**
 * A profile's age and whether its owner may still change it.
 */
@Parcel
public class Age {

    /**
     * In a parcel this travels as 1 or 0.
     */
    boolean editable;
    /**
     * Written and read as a plain int, so any int value survives.
     */
    int value;

    public Age() {
    }

    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
