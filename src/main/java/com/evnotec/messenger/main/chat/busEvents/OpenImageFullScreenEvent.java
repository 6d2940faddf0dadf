/*
 * Holds either an image path or an int drawable; each constructor sets just one, leaving the other
 * at its default, null or 0.
 */
package com.evnotec.messenger.main.chat.busEvents;

public class OpenImageFullScreenEvent {

    private String imagePath;
    private int drawable;

    public OpenImageFullScreenEvent(String imagePath) {
        this.imagePath = imagePath;
    }

    public OpenImageFullScreenEvent(int drawable) {
        this.drawable = drawable;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getDrawable() {
        return drawable;
    }
}
