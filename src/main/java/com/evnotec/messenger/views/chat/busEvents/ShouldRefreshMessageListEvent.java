package com.evnotec.messenger.views.chat.busEvents;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShouldRefreshMessageListEvent {

    /**
     * EVENT_APPEND -      when new messages are added which are not suppose to be inserted in the middle -
     *                     when some messages need to be appended to the bottom of the list
     *
     * EVENT_REFRESH_AT_GIVEN_POSITION -   after new messages are inserted at position 'position', all lower messages need to be
     *                                     refreshed (scrolled down)
     *
     * EVENT_OTHER -       when the list view needs to be refreshed with all the messages in the available list
     */

    @IntDef({EVENT_APPEND, EVENT_REFRESH_AT_GIVEN_POSITION, EVENT_OTHER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {}

    public static final int EVENT_APPEND = 0;
    public static final int EVENT_REFRESH_AT_GIVEN_POSITION = 1;
    public static final int EVENT_OTHER = 2;

    @EventType
    private int eventType;
    /**
     * Boxed so callers can pass null when the event type needs no position; getPosition may then
     * return null.
     */
    private Integer position;

    public ShouldRefreshMessageListEvent(@EventType int eventType, Integer position){
        this.eventType = eventType;
        this.position = position;
    }

    @EventType
    public int getEventType() {
        return eventType;
    }

    public Integer getPosition() {
        return position;
    }
}
