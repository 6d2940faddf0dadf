package com.evnotec.messenger.views.chat.busEvents;

/**
 * A sticker picked in the sticker grid: what a message carries for it (its drawable's name) and
 * the path of its image.
 */
public class StickerEvent {

    private String name;
    private String url;

    /**
     * The constructor takes url first and name second, the reverse of the field order.
     */
    public StickerEvent(String url, String name){
        this.url = url;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
