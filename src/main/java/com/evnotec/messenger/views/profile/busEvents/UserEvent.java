/*
 * Pairs one action code from the TYPE_ constants with the user it targets. The constructor fills a
 * missing profile with an empty ProfileJSON and a null display name with an empty string, so
 * receivers can read both without null checks. This changes the passed UserJSON itself, and a null
 * userJSON throws NullPointerException.
 */
package com.evnotec.messenger.views.profile.busEvents;

import android.support.annotation.IntDef;

import com.evnotec.messenger.rest.JSON.ProfileJSON;
import com.evnotec.messenger.rest.JSON.UserJSON;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserEvent
{
    public static  final int TYPE_SEND_REQUEST = 0;
    public static  final int TYPE_CONFIRM_REQUEST = 1;
    public static  final int TYPE_DENY_REQUEST = 2;
    public static final int TYPE_OPEN_REPORT_DIALOG = 3;
    public static final int TYPE_DELETE_CONTACT = 4;
    public static final int TYPE_REPORTED_USER = 5;
    public static final int TYPE_OPEN_CHAT = 6;
    public static final int TYPE_NONE = -1;

    /**
     * IntDef lets lint flag ints outside these eight codes where the annotation is used; nothing
     * checks this at run time.
     */
    @IntDef({TYPE_SEND_REQUEST, TYPE_CONFIRM_REQUEST, TYPE_DENY_REQUEST, TYPE_OPEN_REPORT_DIALOG, TYPE_DELETE_CONTACT, TYPE_REPORTED_USER, TYPE_OPEN_CHAT, TYPE_NONE})
    @Retention(RetentionPolicy.CLASS)
    public @interface EventType {}

    @EventType
    private int eventType;
    private UserJSON userJSON;

    public UserEvent(@EventType int eventType, UserJSON userJSON)
    {
        this.eventType = eventType;
        this.userJSON = userJSON;
        if(this.userJSON.getProfile() == null)
            this.userJSON.setProfile(new ProfileJSON());
        if(this.userJSON.getDisplayName() == null)
            this.userJSON.setDisplayName("");
    }

    @EventType
    public int getEventType() {
        return eventType;
    }

    public UserJSON getUserJSON()
    {
        return userJSON;
    }
}
