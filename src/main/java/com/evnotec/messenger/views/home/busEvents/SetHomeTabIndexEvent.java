/*
 * Event carrying one tab index annotated with HomeActivity's HomeIndex, so lint checks the values
 * passed against that definition.
 */
package com.evnotec.messenger.views.home.busEvents;

import com.evnotec.messenger.views.home.HomeActivity;

public class SetHomeTabIndexEvent
{
    @HomeActivity.HomeIndex
    private int index;

    public SetHomeTabIndexEvent(@HomeActivity.HomeIndex int index)
    {
        this.index = index;
    }

    @HomeActivity.HomeIndex
    public int getHomeIndex()
    {
        return this.index;
    }
}
