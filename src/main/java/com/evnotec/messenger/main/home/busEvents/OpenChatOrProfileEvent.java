/*
 * Pairs a Contact with a NavigationExtra choice among profile, chat and game; the enum maps each
 * choice to an integer id and back.
 */
package com.evnotec.messenger.main.home.busEvents;

import com.evnotec.messenger.persistance.entities.Contact;

public class OpenChatOrProfileEvent {
    private Contact contact;
    private NavigationExtra navigationExtra;

    public OpenChatOrProfileEvent(Contact contact, NavigationExtra navigationExtra) {
        this.contact = contact;
        this.navigationExtra = navigationExtra;
    }

    public Contact getContact() {
        return contact;
    }

    public NavigationExtra getNavigationExtra() {
        return navigationExtra;
    }

    public enum NavigationExtra {
        PROFILE(0),
        CHAT(1),
        GAME(2);

        int id;

        NavigationExtra(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Linear search over values: getById(2) returns GAME, while an unknown id such as 3 throws
         * IllegalArgumentException rather than returning null.
         */
        public static NavigationExtra getById(int id) {
            for (NavigationExtra nx : NavigationExtra.values()) {
                if (id == nx.getId()) return nx;
            }
            throw new IllegalArgumentException("Navigation extra not found!");
        }
    }
}
