/*
 * Bus event wrapping one UserAccount reference, which the getter returns as stored, with no copy
 * made.
 */
package com.evnotec.messenger.views.busEvents;

import com.evnotec.messenger.persistance.entities.UserAccount;

public class UserAccountModifiedEvent {

    private UserAccount userAccount;

    public UserAccountModifiedEvent(UserAccount userAccount) {
        this.userAccount = userAccount;
    }

    public UserAccount getUserAccount() {
        return userAccount;
    }
}
