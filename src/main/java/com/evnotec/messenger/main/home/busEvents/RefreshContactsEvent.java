/*
 * Holds no fields, so an instance conveys nothing beyond its type.
 */
package com.evnotec.messenger.main.home.busEvents;

public class RefreshContactsEvent {

    public RefreshContactsEvent() {
        super();
    }
}
