/*
 * Event object carrying a list of joined home-group rows; the constructor stores the given list
 * and the getter returns that same reference.
 */
package com.evnotec.messenger.views.home.busEvents;

import com.evnotec.messenger.persistance.queryModels.HomeGroupJoined;

import java.util.List;

public class AppendContactsEvent
{
    List<HomeGroupJoined> contacts;

    public AppendContactsEvent(List<HomeGroupJoined> contacts)
    {
        this.contacts = contacts;
    }

    public List<HomeGroupJoined> getContacts()
    {
        return this.contacts;
    }
}
