/*
 * Event holding one joined home-group row in a package-private field with no getter, so only code
 * in this package can read it.
 */
package com.evnotec.messenger.views.home.busEvents;

import com.evnotec.messenger.persistance.queryModels.HomeGroupJoined;

public class HomeGroupClickedEvent
{
    HomeGroupJoined homeGroup;

    public HomeGroupClickedEvent(HomeGroupJoined homeGroup)
    {
        this.homeGroup = homeGroup;
    }
}
