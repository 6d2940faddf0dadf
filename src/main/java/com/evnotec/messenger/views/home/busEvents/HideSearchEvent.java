/*
 * Event with no data, so subscribers react to its type alone.
 */
package com.evnotec.messenger.views.home.busEvents;

public class HideSearchEvent
{
    public HideSearchEvent()
    {

    }
}
