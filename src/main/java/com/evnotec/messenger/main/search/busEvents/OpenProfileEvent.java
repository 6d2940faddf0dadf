/*
 * Mutable event object that pairs a user id string with an int index. The constructor sets both
 * values, setters may replace them, and getters read them. It holds only the id, not a User.
 */
package com.evnotec.messenger.main.search.busEvents;

public class OpenProfileEvent {

    private String uid;
    private int currentIndex;


    public OpenProfileEvent(String uid, int currentIndex) {
        this.uid = uid;
        this.currentIndex = currentIndex;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public String getUid() {
        return uid;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
