/*
 * Event carrying a joined home-group row plus a navigation kind, NAVIGATE_CHAT (0) or
 * NAVIGATE_GAME (1), so a subscriber can tell which screen to open for that row.
 */
package com.evnotec.messenger.views.home.busEvents;

import android.support.annotation.IntDef;

import com.evnotec.messenger.persistance.queryModels.HomeGroupJoined;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OpenChatFromContactsEvent
{
    /**
     * This is a lint-time constraint only; values other than 0 and 1 still compile and pass
     * through unchecked at runtime.
     */
    @IntDef({NAVIGATE_CHAT, NAVIGATE_GAME})
    @Retention(RetentionPolicy.CLASS)
    public @interface NavigationType{}
    public static final int NAVIGATE_CHAT = 0;
    public static final int NAVIGATE_GAME = 1;

    HomeGroupJoined homeGroup;
    @NavigationType
    int navigationType;

    /**
     * The argument order is row first, then kind, which is the reverse of HomeGroupUpdatedEvent's
     * constructor.
     */
    public OpenChatFromContactsEvent(HomeGroupJoined homeGroup, @NavigationType int navigationType)
    {
        this.homeGroup = homeGroup;
        this.navigationType = navigationType;
    }

    public HomeGroupJoined getHomeGroup()
    {
        return this.homeGroup;
    }

    @NavigationType
    public int getNavigationType()
    {
        return this.navigationType;
    }
}
