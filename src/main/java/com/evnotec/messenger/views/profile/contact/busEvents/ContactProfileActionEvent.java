/*
 * Event carrying one flag that tells the receiver whether to navigate to the chat after a
 * contact-profile action.
 */
package com.evnotec.messenger.views.profile.contact.busEvents;

public class ContactProfileActionEvent {
    private boolean navigateToChat;

    public ContactProfileActionEvent(boolean navigateToChat) {
        this.navigateToChat = navigateToChat;
    }

    public boolean isNavigateToChat() {
        return navigateToChat;
    }
}
