/*
 * Mutable holder that pairs a Contact with three flags set by ContactApi: new, updated and
 * move-to-top.
 */
package com.evnotec.messenger.apis.contacts;

import com.evnotec.messenger.persistance.entities.Contact;

public class ContactInfo {

    private boolean isNew;
    /**
     * For an existing contact, ContactApi sets this to true when its profile should be requested
     * again; confirmFriendRequest also sets it to true.
     */
    private boolean isUpdated;
    private boolean moveToTop;
    private Contact contact;

    public ContactInfo(boolean isNew, boolean isUpdated, boolean moveToTop, Contact contact) {
        this.isNew = isNew;
        this.isUpdated = isUpdated;
        this.moveToTop = moveToTop;
        this.contact = contact;
    }

    public boolean isNew() {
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

    public void setContact(Contact contact) {
        this.contact = contact;
    }
}
