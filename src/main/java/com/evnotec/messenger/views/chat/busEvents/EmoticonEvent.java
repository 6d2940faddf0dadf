/*
 * Bus event wrapping one Emojicon; the no-argument constructor leaves it null, so getEmojicon can
 * return null.
 */
package com.evnotec.messenger.views.chat.busEvents;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmoticonEvent {

    private Emojicon emojicon;

    public EmoticonEvent () {}

    public EmoticonEvent(Emojicon emojicon){
        this.emojicon = emojicon;
    }

    public Emojicon getEmojicon() {
        return emojicon;
    }
}
