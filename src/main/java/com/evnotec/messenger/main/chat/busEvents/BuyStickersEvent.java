/*
 * Immutable holder pairing a purchase flag with a title, both fixed at construction and exposed
 * only through getters.
 */
package com.evnotec.messenger.main.chat.busEvents;

public class BuyStickersEvent {

    private boolean hasPurchased;
    private String title;

    public BuyStickersEvent(boolean hasPurchased, String title) {
        this.hasPurchased = hasPurchased;
        this.title = title;
    }

    public boolean isHasPurchased() {
        return hasPurchased;
    }

    public String getTitle() {
        return title;
    }
}
