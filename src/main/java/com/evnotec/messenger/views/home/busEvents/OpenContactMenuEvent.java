/*
 * Event bundling a menu source flag, the joined home-group row it concerns and an Android View, so
 * one subscriber can serve menus opened from both sources; all three fields are private and read
 * only through getters.
 */
package com.evnotec.messenger.views.home.busEvents;

import android.support.annotation.IntDef;
import android.view.View;

import com.evnotec.messenger.persistance.queryModels.HomeGroupJoined;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OpenContactMenuEvent
{
    @IntDef({MENU_SOURCE_MESSAGES, MENU_SOURCE_GAMES})
    @Retention(RetentionPolicy.CLASS)
    public @interface MenuSource{}
    public static final int MENU_SOURCE_MESSAGES = 0;
    public static final int MENU_SOURCE_GAMES = 1;

    @MenuSource
    private int menuSource;
    private HomeGroupJoined contact;
    /**
     * This is the same View instance the caller passed in, stored as a reference rather than
     * copied.
     */
    private View view;

    public OpenContactMenuEvent(@MenuSource int menuSource, HomeGroupJoined contact, View view)
    {
        this.menuSource = menuSource;
        this.contact = contact;
        this.view = view;
    }

    @MenuSource
    public int getMenuSource()
    {
        return this.menuSource;
    }

    public HomeGroupJoined getContact()
    {
        return this.contact;
    }

    public View getView()
    {
        return this.view;
    }
}
