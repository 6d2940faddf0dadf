/*
 * Creates local contact records from incoming contact JSON and reports the outcome as ContactInfo
 * flags. createOrUpdateContact looks the contact up by uid under the given account. An unknown
 * contact gets a saved User, an inserted Contact and possibly a notification. A known contact is
 * not changed from the JSON; at most its last-updated time is stamped through
 * checkIfWeNeedToAskForContactProfile. A notification is either shown at once or, when
 * checkIfNotificationNeeded returns false, posted as a pending event on the default EventBus.
 * confirmFriendRequest turns an existing contact into a friend and announces it with a
 * ContactEvent.
 */
package com.evnotec.messenger.apis.contacts;

import android.content.Context;
import android.text.TextUtils;

import com.evnotec.messenger.apis.contacts.busEvents.ContactEvent;
import com.evnotec.messenger.apis.contacts.exceptions.ContactDoesNotExistException;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.persistance.entities.UserAccount;
import com.evnotec.messenger.persistance.queryModels.ContactUserJoined;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.contact.ContactJSON;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;
import com.evnotec.messenger.utils.notifications.NotificationHelper;
import com.evnotec.messenger.utils.notifications.busEvents.ContactNotificationPendingEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContactApi {

    private SharedPreferencesHelper sharedPreferencesHelper;
    private DatabaseHelper databaseHelper;
    private NotificationBuilder notificationBuilder;

    public ContactApi(
            SharedPreferencesHelper sharedPreferencesHelper,
            DatabaseHelper databaseHelper,
            NotificationBuilder notificationBuilder) {
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.databaseHelper = databaseHelper;
        this.notificationBuilder = notificationBuilder;
    }

    /**
     * If contact was updated recently - don't update
     * If not - request an update from the server
     *
     * @param contact
     * @return need to get new profile
     */
    private boolean checkIfWeNeedToAskForContactProfile(Contact contact, Date socketsLastUpdated) {
        // When shouldUpdate returns true, the given time is stored and persisted before true is
        // returned, and a null server time falls back to the current time.
        if (contact.shouldUpdate(socketsLastUpdated)) {
            contact.setLastUpdated(socketsLastUpdated == null ? new Date() : socketsLastUpdated);
            contact.update();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns ContactInfo(true, false, true) for a newly inserted contact and ContactInfo(false,
     * needsProfile, false) for an existing one. Because isUpdated is true only for new contacts,
     * an existing contact's fields are never overwritten from contactJSON here.
     */
    public ContactInfo createOrUpdateContact(Context context,
                                             UserAccount userAccount,
                                             ContactJSON contactJSON,
                                             Contact.ContactRelation relation) {
        Contact contact;
        boolean isNewContact, isUpdated;
        contact = databaseHelper.getContactByUid(contactJSON.getUid(), userAccount.getId());
        isNewContact = (contact == null);
        if (isNewContact) {
            contact = new Contact();
            isUpdated = true;
        } else {
            isUpdated = false;
        }
        if (isUpdated) {
            contact.modifyFromJSON(contactJSON);
            // The User is saved before it is attached so the inserted contact refers to a stored
            // user row.
            User contactUser = createUserForContact(contactJSON);
            contactUser.save();
            contact.setUser(contactUser);
            contact.setRelation(relation);
            contact.setUserAccount(userAccount);
            contact.setAddedFromFacebook(contactJSON.isFbFriend());
            contact.setOnlineStatus(Contact.OnlineStatus.OFFLINE);
            contact.insert();
            // Records, under the account uid, that this account now has at least one contact.
            sharedPreferencesHelper.storeUserHasContacts(userAccount.getUid());
        } else {
            // Ask for latest data from the server
            boolean weNeedContactsProfile = checkIfWeNeedToAskForContactProfile(contact, contactJSON.getLastUpdated());
            return new ContactInfo(false, weNeedContactsProfile, false, contact);
        }
        // The joined contact and user row is read back after the insert so the notification is
        // built from stored data.
        ContactUserJoined contactUser = databaseHelper.getContactAsUser(userAccount.getId(), contact.getUid());
        boolean isFbFriend = contactJSON.isFbFriend();
        // Only a FRIENDS relation that is also a Facebook friend, or any REQUESTED relation, leads
        // to a notification; for example, FRIENDS without the Facebook flag produces none.
        if ((relation == Contact.ContactRelation.FRIENDS && isFbFriend)
                || relation == Contact.ContactRelation.REQUESTED) {
            // Show the "Friend joined" notification or the friend request
            if (checkIfNotificationNeeded()) {
                showNotification(contactUser);
            } else {
                // When the notification is suppressed, subscribers receive the joined row instead
                // and decide what to do with it.
                EventBus.getDefault().post(new ContactNotificationPendingEvent(contactUser));
            }
        }
        return new ContactInfo(true, false, true, contact);
    }

    /**
     * Returns false only when an activity is in the foreground and its stored name is exactly
     * "HOME_CONTAINER"; an empty name, any other name, or no foreground activity gives true.
     */
    public boolean checkIfNotificationNeeded() {
        if (NotificationHelper.isThereAnyActivityInForeground(sharedPreferencesHelper)) {
            String mainActivity = NotificationHelper.getActiveActivityName(sharedPreferencesHelper);
            if (!TextUtils.isEmpty(mainActivity)) {
                if (mainActivity.equals("HOME_CONTAINER")) {
                    return false;
                }
            }
        }
        return true;
    }

    public void showNotification(ContactUserJoined contactUser) {
        // The joined row's Facebook flag picks the notification type; otherwise a contact request
        // notification is built from the user converted to UserJSON.
        if (contactUser.isFbFriend()) {
            notificationBuilder.addFbFriendJoinedNotification(contactUser);
        } else {
            notificationBuilder.addContRequestNotification(contactUser.getUser().convertToUserJSON());
        }
    }

    public void showReqAcceptedNotification(ContactUserJoined contactUser) {
        if (contactUser == null) {
            return;
        }
        notificationBuilder.addAcceptedRequestNotification(contactUser);

    }

    private User createUserForContact(ContactJSON contactJSON) {
        // The user is looked up by the contact's uid, so an existing row is refreshed from the
        // JSON rather than duplicated.
        User userEntity = databaseHelper.getUserById(contactJSON.getUid());
        if (userEntity == null) {
            userEntity = new User();
        }
        userEntity.modifyFromJSON(contactJSON);
        return userEntity;
    }

    /**
     * Confirm the Friend Request that's received
     */
    public Contact confirmFriendRequest(UserJSON user) throws ContactDoesNotExistException {
        // The lookup uses the current account id from shared preferences, not an account passed
        // in.
        Contact contact = databaseHelper.getContactByUid(user.getUid(), sharedPreferencesHelper.getCurrentUserAccountId());
        if (contact == null) {
            throw new ContactDoesNotExistException();
        }
        contact.setAppVersion(user.getAppVersion());
        contact.setRelation(Contact.ContactRelation.FRIENDS);
        contact.setOnlineStatus(Contact.OnlineStatus.OFFLINE);
        contact.update();
        // Marked as updated but neither new nor moved to top, then wrapped in a one-element list
        // because ContactEvent carries a list.
        ContactInfo contactInfo = new ContactInfo(false, true, false, contact);
        List<ContactInfo> contactInfos = new ArrayList<>();
        contactInfos.add(contactInfo);
        EventBus.getDefault().post(new ContactEvent(contactInfos));
        return contact;
    }

    /**
     * Returns false and does nothing for null; otherwise deletes through the contact's own cleanup
     * and returns true.
     */
    public boolean deleteContact(Contact contact) {
        if (contact != null) {
            contact.deleteAndCleanUp();
            return true;
        }
        return false;
    }

}
