/*
 * Event with no fields, so it is meaningful only through its type.
 */
package com.evnotec.messenger.views.home.busEvents;

public class RefreshContactsEvent
{
    public RefreshContactsEvent()
    {

    }
}
