/*
 * Bundles a Contact with three boolean flags (new, updated and move-to-top), all set through the
 * constructor and each changeable later through its own setter.
 */
package com.evnotec.messenger.main.home.helpers;

import com.evnotec.messenger.persistance.entities.Contact;

public class ContactInfo {
    private boolean isNew;
    private boolean isUpdated;
    private boolean moveToTop;

    private Contact contact;

    public ContactInfo(boolean isNew, boolean isUpdated, boolean moveToTop, Contact contact) {
        this.isNew = isNew;
        this.isUpdated = isUpdated;
        this.moveToTop = moveToTop;
        this.contact = contact;
    }

    /**
     * Named getIsNew rather than isNew, unlike the other two flag getters.
     */
    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

    public boolean isMoveToTop() {
        return moveToTop;
    }

    public void setMoveToTop(boolean moveToTop) {
        this.moveToTop = moveToTop;
    }

    public Contact getContact() {
        return contact;
    }

    /**
     * Replacing the contact leaves all three flags unchanged.
     */
    public void setContact(Contact contact) {
        this.contact = contact;
    }
}
