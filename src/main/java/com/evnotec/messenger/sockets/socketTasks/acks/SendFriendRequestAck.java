/*
 * Handles the ack to a sent friend request. It creates or updates the contact from the payload
 * with the FRIENDS relation for the current account, then creates a chat group for that contact,
 * using the chatroom id from the payload's contact properties when present and null otherwise.
 * doAck reads only the data field that setData fills, so setData must run first. Any exception is
 * caught, reported through SentryHelper and printed, so doAck never passes a failure on.
 */
package com.evnotec.messenger.sockets.socketTasks.acks;

import android.content.Context;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.apis.contacts.ContactInfo;
import com.evnotec.messenger.apis.groups.GroupApi;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.UserAccount;
import com.evnotec.messenger.sockets.JSON.dataContainers.contact.ContactJSON;
import com.evnotec.messenger.sockets.JSON.socketTasks.ack.Contact_createNewRequestAck;
import com.evnotec.messenger.tracking.SentryHelper;

import javax.inject.Inject;

import org.json.JSONException;

public class SendFriendRequestAck extends SocketTaskAck<Contact_createNewRequestAck> {

    private ContactJSON data;

    /**
     * Kept from construction because contact creation needs an Android Context.
     */
    private Context context;

    @Inject
    GroupApi groupApi;

    @Inject
    ContactApi contactApi;


    public SendFriendRequestAck(Context context) {
        super(Contact_createNewRequestAck.class);
        this.context = context;
        Messenger.getInstance().getDependencyComponent().inject(this);
    }

    @Override
    boolean checkAckTypeValid() {
        return ack instanceof Contact_createNewRequestAck;
    }

    @Override
    public void setData() {
        data = ack.getData();
    }


    @Override
    void doAck(Object... params) throws JSONException {

        try {
            // The account of the user id stored in shared preferences is passed to both the
            // contact and the group call.
            UserAccount userAccount = databaseHelper.get().getUserAccount(sharedPreferencesHelper.get().getUserID());

            //create or update contact
            ContactInfo contactInfo = contactApi.createOrUpdateContact(context, userAccount, data, Contact.ContactRelation.FRIENDS);

            //create new group for the contact
            String chatroomId = null;
            if (data.getContactProperties() != null) {
                chatroomId = data.getContactProperties().getChatroomId();
            }

            Contact contact = contactInfo.getContact();
            // No existing group is looked up first, so each successful pass through here asks for
            // a new group.
            groupApi.createNewGroup(userAccount, contact.getCid(), chatroomId, contact.getUser());
        } catch (Exception e) {
            SentryHelper.logException(getClass().getName(), e, null, "cause", "Friend Request Ack");
            e.printStackTrace();
        }

    }

    @Override
    void handleAckNotValid(int errorCode, String errorDescription, Object... params) {

    }

    @Override
    boolean additionalCheck(Object... params) throws JSONException {
        return true;
    }

}
