/*
 * Bus event naming a sticker set; StickerSetBase posts it with false when the buy dialog opens and
 * with true after purchase.
 */
package com.evnotec.messenger.views.chat.busEvents;

public class BuyStickersEvent {

    private boolean hasPurchased;
    private String title;

    public BuyStickersEvent(boolean hasPurchased, String title){
        this.hasPurchased = hasPurchased;
        this.title = title;
    }

    public boolean isHasPurchased() {
        return hasPurchased;
    }

    public String getTitle() {
        return title;
    }
}
