/*
 * Empty marker posted on the EventBus once fetched remote config values are activated and stored.
 */
package com.evnotec.messenger.utils.RemoteConfig;

public class RemoteConfigLoadedEvent {
}
