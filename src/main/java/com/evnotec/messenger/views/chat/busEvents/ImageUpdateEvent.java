/*
 * Bus event pairing a mid value with an image path, both stored as given, with no setters or
 * checks.
 */
package com.evnotec.messenger.views.chat.busEvents;

public class ImageUpdateEvent {

    private String mid;
    private String imagePath;

    public ImageUpdateEvent(String mid, String imagePath) {
        this.mid = mid;
        this.imagePath = imagePath;
    }

    public String getMid() {
        return mid;
    }
    public String getImagePath() { return imagePath; }
}
