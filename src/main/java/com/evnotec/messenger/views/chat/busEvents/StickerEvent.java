package com.evnotec.messenger.views.chat.busEvents;

/**
 * A sticker picked in the sticker grid: its name and the path of its image.
 */
public class StickerEvent {

    private String name;
    private String url;

    public StickerEvent(String name, String url){
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
