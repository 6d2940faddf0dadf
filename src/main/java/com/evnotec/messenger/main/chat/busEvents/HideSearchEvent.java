/*
 * Carries no data; the object's type alone is the signal.
 */
package com.evnotec.messenger.main.chat.busEvents;

public class HideSearchEvent {
    public HideSearchEvent() {}
}
