/*
 * Immutable carrier of a sticker set title, given at construction and read via its getter.
 */
package com.evnotec.messenger.main.chat.busEvents;

public class VideoRewardEvent {

    private String stickerSetTitle;

    public VideoRewardEvent(String stickerSetTitle) {
        this.stickerSetTitle = stickerSetTitle;
    }

    public String getStickerSetTitle() {
        return stickerSetTitle;
    }
}
