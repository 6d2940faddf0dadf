/*
 * Bus event holding one mid string, set at construction and read-only afterwards.
 */
package com.evnotec.messenger.views.chat.busEvents;

public class OpenMessageSwipeGalleryEvent {

    private String mid;

    public OpenMessageSwipeGalleryEvent(String mid){
        this.mid = mid;
    }

    public String getMid() {
        return mid;
    }
}
