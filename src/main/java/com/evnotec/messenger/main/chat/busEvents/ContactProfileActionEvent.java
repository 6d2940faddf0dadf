/*
 * Immutable carrier of one boolean, navigateToChat, set once in the constructor and read back
 * through its getter.
 */
package com.evnotec.messenger.main.chat.busEvents;

public class ContactProfileActionEvent {

    private boolean navigateToChat;

    public ContactProfileActionEvent(boolean navigateToChat) {
        this.navigateToChat = navigateToChat;
    }

    public boolean isNavigateToChat() {
        return navigateToChat;
    }
}
