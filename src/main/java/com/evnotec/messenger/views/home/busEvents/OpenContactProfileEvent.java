/*
 * Event carrying one joined home-group row, set in the constructor and returned by its getter.
 */
package com.evnotec.messenger.views.home.busEvents;

import com.evnotec.messenger.persistance.queryModels.HomeGroupJoined;

public class OpenContactProfileEvent
{
    HomeGroupJoined contact;

    public OpenContactProfileEvent(HomeGroupJoined contact)
    {
        this.contact = contact;
    }

    public HomeGroupJoined getContact()
    {
        return this.contact;
    }
}
