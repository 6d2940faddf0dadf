/*
 * Handles contact socket events: each public EventListenerDuo pairs a server event name with a
 * listener, and eventArray gathers all four. The two list handlers and the single-contact handler
 * move their work onto SocketManager's task runner for this socket's URI and parse the payload
 * with Gson. They then create or update each contact through ContactApi, create a group through
 * GroupApi when the contact has none, and post newly created contacts on EventBus as a
 * ContactEvent. The status handler instead runs on the calling thread and updates a stored
 * contact's online state.
 */
package com.evnotec.messenger.sockets.socketEvnets;

import android.content.Context;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.apis.contacts.ContactInfo;
import com.evnotec.messenger.apis.contacts.busEvents.ContactEvent;
import com.evnotec.messenger.apis.groups.GroupApi;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.UserAccount;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.sockets.EventListenerDuo;
import com.evnotec.messenger.sockets.JSON.dataContainers.contact.ContactJSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.contact.ContactProperties_JSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.contact.ContactStatus_JSON;
import com.evnotec.messenger.sockets.JSON.socketEvents.contact.Contact_getSingle;
import com.evnotec.messenger.sockets.JSON.socketEvents.contact.Contact_status;
import com.evnotec.messenger.sockets.JSON.socketEvents.contact.LightContact_getAll;
import com.evnotec.messenger.sockets.MessengerSocket;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.busEvents.ContactStatusEvent;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.google.gson.Gson;

import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactEvents {

  @Inject SharedPreferencesHelper sharedPreferencesHelper;
  @Inject DatabaseHelper databaseHelper;
  @Inject AppUtils appUtils;
  @Inject ContactApi contactApi;
  @Inject GroupApi groupApi;

  private MessengerSocket messengerSocket;

  private Context context;

  /**
   * Field initializers, including the listeners and eventArray, run before this body; the
   * listeners read messengerSocket, context and the injected fields only when an event arrives, so
   * these need only be set by then.
   */
  public ContactEvents(MessengerSocket messengerSocket, Messenger messenger) {
    this.messengerSocket = messengerSocket;

    context = messenger.getApplicationContext();

    messenger.getDependencyComponent().inject(this);
  }

  /**
   * On lightContact getAll, stores every contact as a friend and then asks the server for messages
   * with an empty object; if createContacts throws, for example on a payload that is not a
   * JSONObject, no message request is sent.
   */
  public final EventListenerDuo GET_ALL_FRIENDS = new EventListenerDuo("lightContact getAll", new Emitter.Listener() {
    @Override
    public void call(final Object... args) {
      SocketManager.getInstance(context).executeSocketTask(messengerSocket.getUri(), new Runnable() {
        @Override
        public void run() {
          try {
            createContacts((JSONObject) args[0], Contact.ContactRelation.FRIENDS);
            messengerSocket.getSocket().emit("client request messages", new JSONObject());
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
  });

  /**
   * On contact getSingle, runs the same store, group and broadcast steps as createContacts for one
   * friend, but a failure is only printed, not sent to Sentry.
   */
  public final EventListenerDuo GET_SINGLE_FRIEND = new EventListenerDuo("contact getSingle", new Emitter.Listener() {
    @Override
    public void call(final Object... args) {
      SocketManager.getInstance(context).executeSocketTask(messengerSocket.getUri(), new Runnable() {
        @Override
        public void run() {
          try {
            Gson gson = new Gson();
            Contact_getSingle contactGetSingle = gson.fromJson(args[0].toString(), Contact_getSingle.class);
            ContactJSON contactJSON = contactGetSingle.getData();

            UserAccount userAccount = databaseHelper.getUserAccount(sharedPreferencesHelper.getUserID());
            ContactInfo contactInfo = contactApi.createOrUpdateContact(context, userAccount, contactJSON, Contact.ContactRelation.FRIENDS);

            // A group is created only when none exists for the contact's cid, so a repeated event
            // for the same contact adds no second group; chatroomId stays null when the payload
            // has no contact properties.
            if(databaseHelper.getGroupForContactCid(contactInfo.getContact().getCid()) == null) {
              ContactProperties_JSON contactProperties = contactJSON.getContactProperties();
              String chatroomId = contactProperties != null ? contactProperties.getChatroomId() : null;

              groupApi.createNewGroup(userAccount, contactInfo.getContact().getCid(), chatroomId, contactInfo.getContact().getUser());
            }

            // Only a newly created contact is broadcast, as a one-element list; an update to a
            // known contact posts nothing.
            if(contactInfo.isNew()) {
              List<ContactInfo> contacts = new ArrayList<>();
              contacts.add(contactInfo);
              EventBus.getDefault().post(new ContactEvent(contacts));
            }

          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
  });

  /**
   * Like GET_ALL_FRIENDS, but stores contacts with the REQUESTED relation and sends no message
   * request afterwards.
   */
  public final EventListenerDuo GET_ALL_REQUESTS = new EventListenerDuo("contact getAllRequests", new Emitter.Listener() {
    @Override
    public void call(final Object... args) {
      SocketManager.getInstance(context).executeSocketTask(messengerSocket.getUri(), new Runnable() {
        @Override
        public void run() {
          try {
            createContacts((JSONObject) args[0], Contact.ContactRelation.REQUESTED);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
  });

  /**
   * Runs directly on the calling thread, not through SocketManager, and looks the contact up by
   * uid within the current user account id rather than the user id the other handlers use.
   */
  public final EventListenerDuo STATUS = new EventListenerDuo("contact status", new Emitter.Listener() {
    @Override
    public void call(Object... args) {
      try {
        Gson gson = new Gson();
        Contact_status status = gson.fromJson(args[0].toString(), Contact_status.class);
        ContactStatus_JSON statusJson = status.getData();
        Contact contact = databaseHelper.getContactByUid(statusJson.getContactUid(), sharedPreferencesHelper.getCurrentUserAccountId());

        Date timestamp = statusJson.getTimestampToDate();
        // Applies the event only for a known contact whose status differs and whose lastSeen is
        // null or strictly earlier than the event time; with lastSeen 10:05, an event stamped
        // 10:00 or 10:05 is dropped as stale.
        if(contact != null && contact.getOnlineStatus() != statusJson.getOnlineStatus()
                && (contact.getLastSeen() == null || contact.getLastSeen().before(timestamp))) {
          Contact.OnlineStatus onlineStatus = statusJson.getOnlineStatus();
          // lastSeen moves forward only on an ONLINE event, so an OFFLINE event changes the status
          // but keeps the last time the contact was seen online.
          if(onlineStatus == Contact.OnlineStatus.ONLINE) {
            contact.setLastSeen(timestamp);
          }
          contact.setOnlineStatus(onlineStatus);
          contact.update();

          //Broadcast event
          EventBus.getDefault().post(new ContactStatusEvent(contact.getUid(), contact.getOnlineStatus()));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  });

  /**
   * Declared after the four listener fields because instance initializers run in text order;
   * placed above them, the array would hold nulls.
   */
  public EventListenerDuo[] eventArray = new EventListenerDuo[]{GET_ALL_FRIENDS, GET_SINGLE_FRIEND, GET_ALL_REQUESTS, STATUS};

  /**
   * Parses the whole response, then handles each contact in its own try, so a failing contact is
   * reported to Sentry and skipped while the rest go on. Example: three contacts where the first
   * already exists, the second throws and the third is new give one ContactEvent with one entry. A
   * failed parse or a null data list throws before the per-contact try and reaches the caller's
   * catch.
   */
  private void createContacts(JSONObject responseObject, Contact.ContactRelation relation) throws JSONException {
    List<ContactInfo> contactInfoList = new ArrayList<>();
    Gson gson = new Gson();
    LightContact_getAll contactsHolder = gson.fromJson(responseObject.toString(), LightContact_getAll.class);
    List<ContactJSON> contacts = contactsHolder.getData();
    UserAccount userAccount = databaseHelper.getUserAccount(sharedPreferencesHelper.getUserID());

    for(ContactJSON contactJSON : contacts) {
      ContactInfo contactInfo = null;
      try {
        contactInfo = contactApi.createOrUpdateContact(context, userAccount, contactJSON, relation);

        if(databaseHelper.getGroupForContactCid(contactInfo.getContact().getCid()) == null) {
          ContactProperties_JSON contactProperties = contactJSON.getContactProperties();
          String chatroomId = null;
          if(contactProperties != null) {
            chatroomId = contactProperties.getChatroomId();
          }
          groupApi.createNewGroup(userAccount, contactInfo.getContact().getCid(), chatroomId, contactInfo.getContact().getUser());
        }

        if(contactInfo.isNew()) {
          contactInfoList.add(contactInfo);
        }


      } catch (Exception e) {
        // The cid tag is added only when the contact entry itself is not null.
        Map<String, String> tags = new HashMap<>();
        if(contactJSON != null)
          tags.put("contact cid", contactJSON.getCid());
        SentryHelper.logException(this.getClass().getName(), e, tags, "cause", "Error handling contact on lightContact getAll");

        e.printStackTrace();
      }
    }
    // A list that is empty, or holds only known contacts, posts no event.
    if(contactInfoList.size() > 0) {
      EventBus.getDefault().post(new ContactEvent(contactInfoList));
    }
  }
}
