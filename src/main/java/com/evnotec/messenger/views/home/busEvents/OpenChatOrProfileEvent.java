/*
 * Bus event that carries a contact together with where to navigate for it: profile, chat or game,
 * encoded as int constants. ContactsFragment subscribes to it only to record a tracking event.
 */
package com.evnotec.messenger.views.home.busEvents;

import android.support.annotation.IntDef;

import com.evnotec.messenger.persistance.queryModels.ContactUserJoined;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OpenChatOrProfileEvent {

    public final static int NAVIGATE_PROFILE = 0;
    public final static int NAVIGATE_CHAT = 1;
    public final static int NAVIGATE_GAME = 2;

    /**
     * The IntDef with CLASS retention lets lint flag ints other than the three constants at build
     * time; nothing checks at runtime, so the constructor stores any int.
     */
    @Retention(RetentionPolicy.CLASS)
    @IntDef({NAVIGATE_PROFILE, NAVIGATE_CHAT, NAVIGATE_GAME})
    public @interface NavigationType {
    }

    private ContactUserJoined contact;
    @NavigationType
    private int navigationType;

    public OpenChatOrProfileEvent(ContactUserJoined contact, @NavigationType int navigationType) {
        this.contact = contact;
        this.navigationType = navigationType;
    }

    public ContactUserJoined getContact() {
        return contact;
    }

    @NavigationType
    public int getNavigationType() {
        return navigationType;
    }
}
