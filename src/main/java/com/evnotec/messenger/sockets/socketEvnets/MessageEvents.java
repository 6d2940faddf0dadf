/*
 * Handles incoming chat messages and typing notices from a MessengerSocket. A chat message is
 * acknowledged first, then processed on a socket task queued under the socket's uri. The sender
 * must be a stored contact of the current account and a group must be found, or the message is
 * dropped. The message then goes to MessageApi as a status or a normal message, and a receipt
 * confirmation task is queued when needed. A typing notice becomes a TypingEvent on the EventBus
 * only for the contact currently being talked to.
 */
package com.evnotec.messenger.sockets.socketEvnets;

import android.content.Context;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.apis.contacts.ContactApi;
import com.evnotec.messenger.apis.messaging.MessageApi;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.Group;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.sockets.EventListenerDuo;
import com.evnotec.messenger.sockets.JSON.dataContainers.chatroom.ChatTyping_JSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.message.ChatMessageBaseImp_JSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.message.ChatMessageStatus_JSON;
import com.evnotec.messenger.sockets.JSON.dataContainers.message.ChatMessage_JSON;
import com.evnotec.messenger.sockets.MessengerSocket;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.socketTasks.ConfirmMessageReceivedTask;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.views.chat.busEvents.TypingEvent;
import com.google.gson.Gson;
import com.joshdholtz.sentry.Sentry;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MessageEvents {

	/**
	 * Package-private so MessageEvents_MembersInjector, in the same package, can assign these
	 * fields directly.
	 */
	@Inject
	SharedPreferencesHelper sharedPreferencesHelper;
	@Inject
	DatabaseHelper databaseHelper;
	@Inject
	AppUtils appUtils;
	@Inject
	ContactApi contactApi;
	@Inject
	MessageApi messageApi;


	private MessengerSocket messengerSocket;
	private Context context;
	/**
	 * Domain from AppUtils, read once at construction; receipt confirmations are queued and
	 * addressed under this value rather than under messengerSocket's uri.
	 */
	private String uri;


	private String myID;
	/**
	 * Read once at construction; it scopes the sender contact lookup in CHAT_MESSAGE to the
	 * current account.
	 */
	private long myAccountID;


	public MessageEvents(final MessengerSocket messengerSocket, final Messenger messenger) {
		this.messengerSocket = messengerSocket;
		this.context = messenger.getApplicationContext();

		// Injection must come before the reads below, which use the injected helper. The listener
		// fields are built earlier, in field-initializer order, but they only touch injected
		// fields when called. eventArray must stay declared after the listeners, or it would
		// capture nulls.
		messenger.getDependencyComponent().inject(this);

		this.myID = sharedPreferencesHelper.getUserID();
		this.myAccountID = sharedPreferencesHelper.getCurrentUserAccountId();
		this.uri = appUtils.getDomain(context);
	}



	// ON chat message
	public final EventListenerDuo CHAT_MESSAGE = new EventListenerDuo("chat message", new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			// Queues the work on SocketManager's task runner for this socket's uri instead of
			// doing it inside the listener call; args is final so the Runnable can use it.
			SocketManager.getInstance(context).executeSocketTask(messengerSocket.getUri(), new Runnable() {

				@Override
				public void run() {
					try {
						//Sending ack to let server know the message arrived
						if (args[args.length - 1] instanceof Ack) {
							Ack ackListener = (Ack) args[1];
							try {
								ackListener.call("I got your package " + ((JSONObject) args[0]).getString("msgid"));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						Gson gson = new Gson();



						// The payload is parsed into the base type only to read sender, chatroom,
						// type and message id; it is parsed again into the full type once the type
						// is known.
						ChatMessageBaseImp_JSON tempMsg = gson.fromJson(args[0].toString(), ChatMessageBaseImp_JSON.class);
						Contact senderContact = databaseHelper.getContactByUid(tempMsg.getSenderId(), myAccountID);
						if (senderContact == null) {
							//Contact not in db, log it and stop
							Map<String, String> eventData = new HashMap<>();

							eventData.put("contact uid", tempMsg.getSenderId());
							// No confirmation is sent on this path, so the message is never
							// reported as received.
							SentryHelper.logEvent("Got message for non existent contact",
									Sentry.SentryEventBuilder.SentryEventLevel.WARNING, eventData, null, false);

							return;
						}

						// The chatroom id is tried first. If no group matches, the group linked to
						// the sender contact's cid is used. With neither, the message is logged as
						// an error and dropped without confirmation.
						Group group = databaseHelper.getGroupByChatroomId(tempMsg.getChatroomId());
						if (group == null) {
							group = databaseHelper.getGroupForContactCid(senderContact.getCid());
							if (group == null) {
								Map<String, String> eventData = new HashMap<>();

								eventData.put("contact uid", tempMsg.getSenderId());
								SentryHelper.logEvent("Got message for non existent group",
										Sentry.SentryEventBuilder.SentryEventLevel.ERROR, eventData, null, false);
								return;
							}
						}

						//If it's a status type msg the status handler decides whether received confirmation is sent
						boolean isReceivedConfirmationNeeded = true;
						//Save message and notify UI
						if (tempMsg.getType() == Message.Type.STATUS) {
							ChatMessageStatus_JSON msg = gson.fromJson(args[0].toString(), ChatMessageStatus_JSON.class);

							// MessageApi's return decides whether the receipt is confirmed; normal
							// messages always are.
							isReceivedConfirmationNeeded = messageApi.handleReceivedStatusMessage(msg, group);
						} else {
							ChatMessage_JSON msg = gson.fromJson(args[0].toString(), ChatMessage_JSON.class);
							messageApi.handleReceivedNormalMessage(context, msg, group, senderContact);
						}




						//Respond that message was received and saved so contact knows to stop trying to send it
						if (isReceivedConfirmationNeeded) {
							SocketManager.getInstance(context).executeSocketTask(uri, new ConfirmMessageReceivedTask(uri, tempMsg.getMessageId()));
						}

					}
					catch (Exception e) {
						// Any exception in parsing, lookup or handling ends here, so no
						// confirmation is queued for that message.
						e.printStackTrace();
					}
				}
			});
		}
	});



	// ON Contact typing message
	public final EventListenerDuo TYPING = new EventListenerDuo("chat typing", new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			try {
				Gson gson = new Gson();
				// Runs directly in the listener call, not as a queued socket task. A notice from
				// any contact other than the one stored as currently talked to is dropped. A
				// missing sender id throws and ends in the catch.
				ChatTyping_JSON typingObject = gson.fromJson(args[0].toString(), ChatTyping_JSON.class);
				String currentContactUid = sharedPreferencesHelper.getCurrentTalkingContact();
				if (typingObject.getSenderId().equals(currentContactUid)) {
					EventBus.getDefault().post(
							new TypingEvent(typingObject.getChatroomId(), typingObject.getSenderId(), typingObject.getStayOnTime()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	});






	// PUBLIC methods, variables, containers
	public EventListenerDuo[] eventArray = new EventListenerDuo[] {
			CHAT_MESSAGE,
			TYPING };
}
