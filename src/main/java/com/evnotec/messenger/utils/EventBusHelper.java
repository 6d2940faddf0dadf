/*
 * Returns the shared default EventBus through an instance method rather than a static call.
 */
package com.evnotec.messenger.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public EventBusHelper() {
    }

    public EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
