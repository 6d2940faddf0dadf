/*
 * Immutable pair of a mid string and an image path, both set in the constructor and only read
 * afterwards.
 */
package com.evnotec.messenger.main.chat.busEvents;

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

    public String getImagePath() {
        return imagePath;
    }
}
