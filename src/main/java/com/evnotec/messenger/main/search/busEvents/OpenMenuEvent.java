/*
 * Mutable event object that pairs a User with an int index. The constructor sets both values, and
 * the setters may replace either one before a receiver reads them through the getters.
 */
package com.evnotec.messenger.main.search.busEvents;

import com.evnotec.messenger.rest.JSON.User;

public class OpenMenuEvent {

    private User user;
    private int currentIndex;

    public OpenMenuEvent(User user, int currentIndex) {
        this.user = user;
        this.currentIndex = currentIndex;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public User getUser() {
        return user;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
