/*
 * Wraps one Emojicon so it can be passed between components.
 */
package com.evnotec.messenger.main.chat.busEvents;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmoticonEvent {

    private Emojicon emojicon;

    /**
     * Leaves emojicon null, so getEmojicon returns null for this form.
     */
    public EmoticonEvent() {

    }

    public EmoticonEvent(Emojicon emojicon) {
        this.emojicon = emojicon;
    }

    public Emojicon getEmojicon() {
        return emojicon;
    }
}
