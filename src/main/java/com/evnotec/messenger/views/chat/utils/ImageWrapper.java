/*
 * Pairs a message id with an image path. Equality and hash use only the id, so lists and sets
 * treat two wrappers for the same message as one even when their paths differ.
 */
package com.evnotec.messenger.views.chat.utils;

public class ImageWrapper {
    private String mid;
    private String path;

    public ImageWrapper(String mid, String path) {
        this.mid = mid;
        this.path = path;
    }

    public String getMid() {
        return mid;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ImageWrapper) {
            ImageWrapper that = (ImageWrapper) obj;
            // Paths are ignored; for example ("m1","a.jpg") equals ("m1","b.jpg").
            return that.getMid().equals(mid);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return mid == null ? 0 : mid.hashCode();
    }
}
