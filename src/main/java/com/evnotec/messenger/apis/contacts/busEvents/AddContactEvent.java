/*
 * Event that wraps one UserJSON, which is set in the constructor and only read afterwards.
 */
package com.evnotec.messenger.apis.contacts.busEvents;

import com.evnotec.messenger.rest.JSON.UserJSON;

public class AddContactEvent {
    private UserJSON user;

    public AddContactEvent(UserJSON user) {
        this.user = user;
    }

    public UserJSON getUser() {
        return user;
    }
}
