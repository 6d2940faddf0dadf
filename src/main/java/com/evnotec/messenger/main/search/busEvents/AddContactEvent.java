/*
 * Event object that carries one User, set once in the constructor and read through its single
 * getter.
 */
package com.evnotec.messenger.main.search.busEvents;

import com.evnotec.messenger.rest.JSON.User;

public class AddContactEvent {

    private User user;

    public AddContactEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }



}
