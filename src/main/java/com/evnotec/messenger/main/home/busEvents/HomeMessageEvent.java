/*
 * Carries one message string, set once in the constructor and read back unchanged.
 */
package com.evnotec.messenger.main.home.busEvents;

public class HomeMessageEvent {
    private String message;

    public HomeMessageEvent(String _message) {
        message = _message;
    }


    public String getMessage() {
        return message;
    }
}
