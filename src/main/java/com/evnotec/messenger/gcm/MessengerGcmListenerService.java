/*
 * Receives push messages, checks that a user is signed in, and hands each known payload key in the
 * bundle to the matching API. Dependencies are injected in onCreate from the application's
 * component, before any message arrives. onMessageReceived first stores the current account ID in
 * myAccountID, which retrieveContactFromDB reads, so that helper only gives correct results while
 * a message is being handled. Chat messages look up their sender contact and group in the
 * database, game messages go straight to the message API, and friend-connect and contact-request
 * payloads create a local contact when none exists for that cid.
 */
package com.evnotec.messenger.gcm;

import android.os.Bundle;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.apis.contacts.ContactInfo;
import com.evnotec.messenger.apis.contacts.exceptions.ContactDoesNotExistException;
import com.evnotec.messenger.apis.groups.GroupApi;
import com.evnotec.messenger.apis.groups.exceptions.NoGroupForContactException;
import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.Group;
import com.evnotec.messenger.persistance.entities.UserAccount;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.sockets.JSON.dataContainers.contact.ContactJSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.contact.ContactProperties_JSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.game.GameMessageJSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.message.ChatMessage_JSON;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class MessengerGcmListenerService extends GcmListenerService {
    private static final String TAG = "MessengerGcmListenerService";

    @Inject
    ContactApi contactApi;
    @Inject
    DatabaseHelper databaseHelper;
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    GroupApi groupApi;
    @Inject
    MessageApi messageApi;

    /**
     * Set on every received message and read by retrieveContactFromDB; it holds the account of the
     * last handled message.
     */
    private long myAccountID;


    @Override
    public void onCreate() {
        // Injection must follow super.onCreate() and come before any message, since every handler
        // path uses the injected fields.
        super.onCreate();
        ((Messenger) getApplication()).getDependencyComponent().inject(this);
    }

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {

        // Each payload key below is handled in its own try block, so a bundle with both a message
        // and a request still processes the request when the chat message fails, for example
        // because its sender is not yet a contact.
        try {
            String myID = sharedPreferencesHelper.getUserID();
            myAccountID = sharedPreferencesHelper.getCurrentUserAccountId();
            String token = sharedPreferencesHelper.getToken();
            // Messages are dropped silently unless a user ID, an account ID of zero or more and a
            // non-empty token are all stored.
            if (myID != null && myAccountID >= 0 && token != null && !token.isEmpty()) {

                // Skips bundles that come from the instance-ID sender or carry no data, both at
                // the call level and in the bundle's own from entry.
                if (!from.equals("google.com/iid") && !data.isEmpty()) {
                    if (!data.getString("from", "").equals("google.com/iid")) {
                        String message = data.getString("message", null);
                        Gson gson = new Gson();
                        // Regular message
                        if (message != null) {
                            try {
                                ChatMessage_JSON chatMessageJson = gson.fromJson(message, ChatMessage_JSON.class);
                                // Throws ContactDoesNotExistException when the sender is not a
                                // contact of the current account, so chat messages from unknown
                                // senders are logged and not delivered.
                                Contact contact = retrieveContactFromDB(chatMessageJson.getSenderId());
                                // A known contact without a group throws
                                // NoGroupForContactException, which the catch below logs the same
                                // way.
                                Group group = retireveGroupForContact(contact);
                                messageApi.handleReceivedNormalMessage(getApplicationContext(), chatMessageJson, group, contact);
                            } catch (Exception e) {
                                // Failures are reported with a cause tag naming the payload type
                                // so the four handlers can be told apart in the logs.
                                SentryHelper.logException(this.getClass().getName(), e, null, "cause", "GCM handling normal message");
                                e.printStackTrace();
                            }
                        }

                        // GameMessage
                        String gameMessage = data.getString("gameMessage", null);
                        if (gameMessage != null) {
                            try {
                                // Game messages need no contact or group lookup and are passed on
                                // with only the application context.
                                GameMessageJSON gameMessageJSON = gson.fromJson(gameMessage, GameMessageJSON.class);
                                messageApi.handleReceivedGameMessage(getApplicationContext(), gameMessageJSON);
                            } catch (Exception e) {
                                SentryHelper.logException(this.getClass().getName(), e, null, "cause", "GCM handling game message");
                                e.printStackTrace();
                            }
                        }

                        // Facebook connect friend
                        String fbFriendAdded = data.getString("fbFriendAdded", null);
                        if (fbFriendAdded != null) {
                            try {
                                JSONObject fbFriendJSON = new JSONObject(fbFriendAdded);
                                // A payload without a contact entry is ignored with no log.
                                if (fbFriendJSON.has("contact")) {
                                    ContactJSON contactJSON = gson.fromJson(fbFriendJSON.get("contact").toString(), ContactJSON.class);
                                    // If no account matches the stored user ID, the payload is
                                    // dropped without a log.
                                    UserAccount myAccount = databaseHelper.getUserAccount(myID);
                                    if (myAccount != null) {
                                        // Only creates the contact when no contact with this cid
                                        // exists for the account, so a repeated push is a no-op.
                                        if (databaseHelper.getContactByCid(contactJSON.getCid(), myAccount.getId()) == null) {
                                            ContactInfo contactInfo = contactApi.createContact(getApplicationContext(), myAccount, contactJSON, Contact.ContactRelation.FRIENDS);
                                            // A contact info with no contact is turned into an
                                            // exception so the catch below reports it with the raw
                                            // payload.
                                            if (contactInfo.getContact() != null) {
                                                String chatroomId = null;
                                                // chatroomId stays null when the contact JSON
                                                // carries no properties.
                                                ContactProperties_JSON contactPropertiesJson = contactJSON.getContactProperties();
                                                if (contactPropertiesJson != null) {
                                                    chatroomId = contactPropertiesJson.getChatroomId();
                                                }
                                                // Unlike the contact-request path, a friend connect
                                                // also creates a group for the new contact.
                                                groupApi.createNewGroup(myAccount, contactJSON.getCid(), chatroomId, contactInfo.getContact().getUser(), null);
                                            } else {
                                                throw new ContactDoesNotExistException();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // The raw payload string is attached to the report so the failing
                                // data can be inspected.
                                Map<String, String> extras = new HashMap<>();
                                extras.put("contact data", fbFriendAdded);
                                SentryHelper.logException(this.getClass().getName(), e, extras, "cause", "GCM handling FB friend");
                                e.printStackTrace();
                            }
                        }

                        // Someone has added this user to contacts
                        String request = (String) data.get("request");
                        // The request entry is read with get() and a cast, so a non-String value
                        // throws before this try and reaches the outer catch.
                        if (request != null) {
                            try {
                                ContactJSON contactJSON = gson.fromJson(request, ContactJSON.class);
                                UserAccount myAccount = databaseHelper.getUserAccount(myID);
                                if (myAccount != null) {
                                    // A contact already stored for this cid is left as it is,
                                    // whatever its relation.
                                    if (databaseHelper.getContactByCid(contactJSON.getCid(), myAccount.getId()) == null) {
                                        // Make him contact
                                        contactApi.createContact(getApplicationContext(), myAccount, contactJSON, Contact.ContactRelation.REQUESTED);
                                    }
                                }
                            } catch (Exception e) {
                                // Only errors inside this block are reported; a failed request
                                // creates no contact and no group.
                                SentryHelper.logException(this.getClass().getName(), e, null, "cause", "GCM handling contact request");
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Catches anything outside the per-payload blocks, such as preference reads or the
            // cast of the request entry; these are only printed, not sent to Sentry.
            e.printStackTrace();
        }
    }

    private Contact retrieveContactFromDB(String contactUid) throws ContactDoesNotExistException {
        // The lookup is scoped to myAccountID, so this must run after onMessageReceived has set it
        // for the current message.
        Contact contact = databaseHelper.getContactByUid(contactUid, myAccountID);
        if (contact != null) {
            return contact;
        }
        // Turning a missing row into an exception lets the caller's single catch handle every
        // lookup failure.
        throw new ContactDoesNotExistException();
    }

    private Group retireveGroupForContact(Contact contact) throws NoGroupForContactException {
        // The group is found by the contact's cid alone, without the account ID used for the
        // contact lookup.
        Group group = databaseHelper.getGroupForContactCid(contact.getCid());
        if (group != null) {
            return group;
        }
        throw new NoGroupForContactException();
    }
}
