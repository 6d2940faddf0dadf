/*
 * Event carrying one contact uid string, which the constructor sets and the getter returns
 * unchanged.
 */
package com.evnotec.messenger.views.home.busEvents;

public class MoveContactToTopEvent
{
    //eventbus event
    private String contactUid;

    public MoveContactToTopEvent(String contactUid)
    {
        this.contactUid = contactUid;
    }

    public String getContactUid()
    {
        return this.contactUid;
    }
}
