/*
 * Data-less marker event, posted by NotificationService when a notification is tapped.
 */
package com.evnotec.messenger.utils.notifications.busEvents;

public class NotificationClickedEvent {

    public NotificationClickedEvent() {

    }
}
