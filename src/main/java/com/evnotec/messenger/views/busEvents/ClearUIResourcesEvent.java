/*
 * Bus event with no data; subscribers react to its type alone.
 */
package com.evnotec.messenger.views.busEvents;

public class ClearUIResourcesEvent {

    public ClearUIResourcesEvent(){}
}
