/*
 * Carries a user whose profile should be opened; isMe flags whether it is the current account.
 * Values are stored as given.
 */
package com.evnotec.messenger.views.profile.busEvents;

import com.evnotec.messenger.rest.JSON.UserJSON;

public class OpenProfileEvent
{
    private UserJSON user;
    private boolean isMe;

    public OpenProfileEvent(UserJSON user, boolean isMe)
    {
        this.user = user;
        this.isMe = isMe;
    }

    public UserJSON getUser()
    {
        return user;
    }

    public boolean isMe()
    {
        return isMe;
    }
}
