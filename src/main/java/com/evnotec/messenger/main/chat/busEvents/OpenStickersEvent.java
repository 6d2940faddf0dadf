/*
 * Carries one title string, set in the constructor and read via getTitle.
 */
package com.evnotec.messenger.main.chat.busEvents;

public class OpenStickersEvent {

    String title;

    public OpenStickersEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
