/*
 * Plain counts with no checks, so negative values are kept as given; the Parcel wrapper writes
 * lost before won.
 */
package com.evnotec.messenger.rest.JSON;

import org.parceler.Parcel;

/**
 * Games a user has won and lost.
 */
@Parcel
public class Games {

    int won;
    int lost;

    public Games() {
    }

    public int getWon() {
        return won;
    }

    public void setWon(int won) {
        this.won = won;
    }

    public int getLost() {
        return lost;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }
}
