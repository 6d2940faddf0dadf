/*
 * Event carrying only a uid string, which the getter returns unchanged.
 */
package com.evnotec.messenger.views.home.busEvents;

public class OpenRequestProfileEvent
{
    String uid;

    public OpenRequestProfileEvent(String uid)
    {
        this.uid = uid;
    }

    public String getUid()
    {
        return this.uid;
    }
}
