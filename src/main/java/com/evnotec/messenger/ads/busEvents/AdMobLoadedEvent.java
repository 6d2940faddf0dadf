/*
 * Empty event class that carries no data, so any signal comes from its type alone.
 */
package com.evnotec.messenger.ads.busEvents;

public class AdMobLoadedEvent {
}
