/*
 * Handles the server's ack of a confirmed friend request: it turns the user in the payload into a
 * confirmed contact through ContactApi, then makes sure a chat group exists for that contact,
 * creating one or setting the chatroom id on the existing one. doAck reads only the data field
 * that setData fills, so setData must run first. Any exception in doAck is caught and printed, so
 * a failure leaves whatever was already written in place and is not passed on.
 */
package com.evnotec.messenger.sockets.socketTasks.acks;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.apis.groups.GroupApi;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.Group;
import com.evnotec.messenger.persistance.entities.UserAccount;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.contact.ContactJSON;
import com.evnotec.messenger.sockets.JSON.socketTasks.ack.Contact_confirmRequestAck;

import javax.inject.Inject;

import org.json.JSONException;

public class ConfirmFriendRequestAck extends SocketTaskAck<Contact_confirmRequestAck> {

    private ContactJSON data;

    @Inject
    GroupApi groupApi;

    @Inject
    ContactApi contactApi;

    public ConfirmFriendRequestAck() {
        super(Contact_confirmRequestAck.class);
        // Fills contactApi, groupApi and the inherited helpers before doAck can use them.
        Messenger.getInstance().getDependencyComponent().inject(this);

    }

    @Override
    boolean checkAckTypeValid() {
        return ack instanceof Contact_confirmRequestAck;
    }

    @Override
    void setData() {
        data = ack.getData();

    }

    @Override
    void doAck(Object... params) throws JSONException {

        try {
            //CREATE CONTACT FROM UserJSON
            UserJSON userJSON = data.getUserJSON();
            Contact contact = contactApi.confirmFriendRequest(userJSON);

            // Stays null when the ack carries no contact properties; that null is then passed to
            // group creation or written to the existing group.
            String chatroomId = null;
            if (data.getContactProperties() != null) {
                chatroomId = data.getContactProperties().getChatroomId();
            }


            //CREATE NEW GROUP
            UserAccount userAccount = databaseHelper.get().getUserAccount(sharedPreferencesHelper.get().getUserID());

            // An existing group is looked up first, so a second confirm of the same contact
            // updates that group instead of creating another.
            Group group = databaseHelper.get().getGroupForContactCid(contact.getCid());

            if (group == null) {
                groupApi.createNewGroup(userAccount, contact.getCid(), chatroomId, contact.getUser());
            } else {
                //set group chatroom id
                group.setChatroomId(chatroomId);
                group.update();
            }

        } catch (Exception e) {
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
