/*
 * Carries a request to open a menu: the anchor view, the user it concerns and an index chosen by
 * the sender. It has no setters, and nothing checks for null.
 */
package com.evnotec.messenger.views.profile.busEvents;

import android.view.View;

import com.evnotec.messenger.rest.JSON.UserJSON;

public class OpenMenuEvent
{
    private View view;
    private UserJSON user;
    private int currentIndex;

    public OpenMenuEvent(View view, UserJSON user, int currentIndex)
    {
        this.view = view;
        this.user = user;
        this.currentIndex = currentIndex;
    }

    public View getView()
    {
        return view;
    }

    public UserJSON getUser()
    {
        return user;
    }

    public int getCurrentIndex()
    {
        return currentIndex;
    }
}
