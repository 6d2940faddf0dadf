/*
 * Event that pairs a joined home-group row with an integer kind chosen from three constants, and
 * exposes both through getters.
 */
package com.evnotec.messenger.views.home.busEvents;

import android.support.annotation.IntDef;

import com.evnotec.messenger.persistance.queryModels.HomeGroupJoined;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HomeGroupUpdatedEvent
{
    @IntDef({STATUS_CHANGED, NEW_MESSAGE, NEW_GAMEMESSAGE})
    @Retention(RetentionPolicy.CLASS)
    public @interface EventType{}
    public static final int STATUS_CHANGED = 0;
    public static final int NEW_MESSAGE = 1;
    public static final int NEW_GAMEMESSAGE = 2;

    @EventType
    int eventType;
    HomeGroupJoined homeGroup;

    /**
     * The argument order is kind first, then row.
     */
    public HomeGroupUpdatedEvent(@EventType int eventType, HomeGroupJoined homeGroup)
    {
        this.eventType = eventType;
        this.homeGroup = homeGroup;
    }

    @EventType
    public int getEventType()
    {
        return this.eventType;
    }

    public HomeGroupJoined getHomeGroup()
    {
        return this.homeGroup;
    }
}
