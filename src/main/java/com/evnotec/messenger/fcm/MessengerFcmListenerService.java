/*
 * Turns Firebase Cloud Messaging data pushes into local messenger actions. Chat and game messages
 * go to MessageApi, and friend and request payloads create contacts, with a chat group also made
 * for friends. An acceptance payload shows a notification. onCreate injects the dependencies
 * before any push is handled, and onMessageReceived then requires a stored user id, a non-negative
 * account id and a non-empty token. It checks the data map for each known key in turn, so one push
 * can trigger several handlers. Most handlers log their own failures to Sentry, while the outer
 * catch only prints.
 */
package com.evnotec.messenger.fcm;

import android.text.TextUtils;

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
import com.evnotec.messenger.persistance.queryModels.ContactUserJoined;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.sockets.JSON.dataContainers.contact.ContactJSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.contact.ContactProperties_JSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.game.GameMessageJSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.message.ChatMessage_JSON;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class MessengerFcmListenerService extends FirebaseMessagingService {

    @Inject
    ContactApi contactApi;

    @Inject
    DatabaseHelper databaseHelper;

    @Inject
    MessageApi messageApi;

    @Inject
    GroupApi groupApi;

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Read from preferences at the start of each onMessageReceived call; the two private lookup
     * helpers rely on it, so they are only meaningful after that assignment.
     */
    private long myAccountID;

    @Override
    public void onCreate() {
        super.onCreate();

        ((Messenger) getApplication()).getDependencyComponent().inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        try {
            String from = message.getFrom();
            Map<String, String> data = message.getData();

            String myUid = sharedPreferencesHelper.getUserID();
            myAccountID = sharedPreferencesHelper.getCurrentUserAccountId();
            String token = sharedPreferencesHelper.getToken();

            // A missing user id, a negative account id or an empty token means there is no usable
            // session, so the push is dropped without any report.
            if (myUid == null) {
                return;
            }
            if (myAccountID < 0) {
                return;
            }
            if (token == null || token.isEmpty()) {
                return;
            }

            // Pushes from the instance-ID sender carry no messenger data and are ignored, whether
            // that sender is reported by the message itself or inside the data map.
            if (from.equals("google.com/iid")) {
                return;
            }

            if (data.isEmpty()) {
                return;
            }

            if (data.get("from") != null && data.get("from").equals("google.com/iid")) {
                return;
            }

            //new chat message arrived
            String chatMessage = data.get("message");
            // A single Gson instance serves the chat, game, friend and request branches below.
            Gson gson = new Gson();

            if (chatMessage != null) {
                try {
                    ChatMessage_JSON chatMessageJSON = gson.fromJson(chatMessage, ChatMessage_JSON.class);

                    // Each branch returns from the whole method when the payload names a different
                    // destination uid, so a mismatch in one branch also skips every later branch
                    // for this push. An empty or absent destination uid is accepted.
                    if (!TextUtils.isEmpty(chatMessageJSON.getDestinationUid())) {
                        if (!chatMessageJSON.getDestinationUid().equals(myUid)) {
                            return;
                        }
                    }

                    // The sender must already be a contact of the current account and have a
                    // group. Otherwise the helpers throw, and the message is logged and dropped
                    // instead of delivered.
                    Contact contact = retrieveContactFromDB(chatMessageJSON.getSenderId());
                    Group group = retireveGroupForContact(contact);

                    messageApi.handleReceivedNormalMessage(getApplicationContext(), chatMessageJSON, group, contact);
                }
                catch (Exception ex) {
                    SentryHelper.logException(MessengerFcmListenerService.this.getClass().getName(), ex, null, "cause", "GCM handling normal message");
                    ex.printStackTrace();
                }
            }

            //new game message arrived
            String gameMessage =  data.get("gameMessage");
            if (gameMessage != null) {
                try {
                    GameMessageJSON gameMessageJSON = gson.fromJson(gameMessage, GameMessageJSON.class);

                    if (!TextUtils.isEmpty(gameMessageJSON.getDestinationUid())) {
                        if (!gameMessageJSON.getDestinationUid().equals(myUid)) {
                            return;
                        }
                    }

                    // Game messages need no contact or group lookup and go straight to MessageApi
                    // after the destination check.
                    messageApi.handleReceivedGameMessage(getApplicationContext(), gameMessageJSON);
                }
                catch (Exception ex) {
                    SentryHelper.logException(MessengerFcmListenerService.this.getClass().getName(), ex, null, "cause", "GCM handling game message");
                    ex.printStackTrace();
                }
            }

            //new FB friend on facebook
            String contactCurrentData = data.get("fbFriendAdded");
            if (contactCurrentData != null) {
                // Declared outside the try so the catch can remove a contact stored earlier in
                // this push when a later step, such as group creation, fails.
                ContactInfo contactInfo = null;
                try {
                    JSONObject jsonObject = new JSONObject(contactCurrentData);

                    // The contact must sit under a "contact" key; a payload without it does
                    // nothing.
                    if (jsonObject.has("contact")) {

                        ContactJSON contactJSON = gson.fromJson(jsonObject.get("contact").toString(), ContactJSON.class);

                        if (!TextUtils.isEmpty(contactJSON.getDestinationUid())) {
                            if (!contactJSON.getDestinationUid().equals(myUid)) {
                                return;
                            }
                        }

                        UserAccount account = databaseHelper.getUserAccount(myUid);

                        //check if this contact is already stored in database
                        if (account != null) {
                            // A contact is created only when the account exists and no contact
                            // with this cid is stored for it, so repeated pushes for the same
                            // friend change nothing.
                            Contact existingContact = databaseHelper.getContactByCid(contactJSON.getCid(), account.getId());

                            if (existingContact == null) {

                                contactInfo = contactApi.createOrUpdateContact(getApplicationContext(), account, contactJSON, Contact.ContactRelation.FRIENDS);

                                // A result without a contact is treated as failure and sent to the
                                // catch below.
                                if (contactInfo.getContact() == null) {
                                    throw new ContactDoesNotExistException();
                                }

                                //create new chat group
                                String groupUID = null;
                                // The chatroom id from the contact properties, if present, becomes
                                // the group uid; otherwise null is passed to createNewGroup.
                                ContactProperties_JSON contactProperties_json = contactJSON.getContactProperties();
                                if (contactProperties_json != null) {
                                    groupUID = contactProperties_json.getChatroomId();
                                }

                                groupApi.createNewGroup(account, contactJSON.getCid(), groupUID, contactInfo.getContact().getUser());
                            }
                        }
                    }
                }
                catch (Exception ex) {
                    // Removes a contact stored by createOrUpdateContact in this push, so a failure
                    // does not leave a friend without a chat group. The raw payload is attached to
                    // the Sentry report.
                    if (contactInfo != null && contactInfo.getContact() != null) {
                        contactApi.deleteContact(contactInfo.getContact());
                    }
                    Map<String, String> info = new HashMap<>();
                    info.put("contact data", contactCurrentData);
                    SentryHelper.logException(MessengerFcmListenerService.this.getClass().getName(), ex, info, "cause", "GCM handling FB friend");

                    ex.printStackTrace();
                }
            }

            //new request arrived
            String request = data.get("request");
            if (request != null) {
                try {
                    ContactJSON requestJSON = gson.fromJson(request, ContactJSON.class);

                    if (!TextUtils.isEmpty(requestJSON.getDestinationUid())) {
                        if (!requestJSON.getDestinationUid().equals(myUid)) {
                            return;
                        }
                    }

                    UserAccount account = databaseHelper.getUserAccount(myUid);

                    if (account != null) {
                        Contact existingContact = databaseHelper.getContactByCid(requestJSON.getCid(), account.getId());

                        if (existingContact == null) {
                            // Incoming requests are stored with relation REQUESTED, again only if
                            // the cid is not yet stored; no group is created for them.
                            contactApi.createOrUpdateContact(getApplicationContext(), account, requestJSON, Contact.ContactRelation.REQUESTED);
                        }
                    }
                }
                catch (Exception ex) {
                    SentryHelper.logException(MessengerFcmListenerService.this.getClass().getName(), ex, null, "cause", "GCM handling contact request");
                    ex.printStackTrace();
                }
            }

            //request to friend has been accepted
            String request_accept = data.get("request_accept");
            if (request_accept != null) {
                // This branch has no catch of its own, so malformed JSON reaches the outer catch,
                // which only prints the stack trace.
                JSONObject contactJSON = new JSONObject(request_accept);

                // A missing "uid" key gives an empty string from optString, which fails the
                // comparison with myUid below and ends the call.
                String destU_uid = contactJSON.optString("uid");
                if (destU_uid == null) {
                    return;
                }
                if (!myUid.equals(destU_uid)) {
                    return;
                }

                String contactU_uid = contactJSON.optString("contact_uid");
                if (contactU_uid == null) {
                    return;
                }

                // Looks up the accepting contact together with its user record under the current
                // account, then shows the acceptance notification.
                ContactUserJoined contact = databaseHelper.getContactAsUser(myAccountID, contactU_uid);
                contactApi.showReqAcceptedNotification(contact);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Finds a contact by uid within the current account and throws instead of returning null, so
     * the chat branch aborts into its catch.
     */
    private Contact retrieveContactFromDB(String uid) throws ContactDoesNotExistException {
        Contact ret = databaseHelper.getContactByUid(uid, myAccountID);
        if (ret == null) {
            throw new ContactDoesNotExistException();
        }
        return ret;
    }

    /**
     * Finds the chat group by the contact's cid; a missing group throws, so no message is
     * delivered without a group.
     */
    private Group retireveGroupForContact(Contact contact) throws NoGroupForContactException {
        Group group = databaseHelper.getGroupForContactCid(contact.getCid());
        if (group == null) {
            throw new NoGroupForContactException();
        }
        return group;
    }
}
