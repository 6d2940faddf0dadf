/*
 * Applies the user's settings that the server pushes under the "get settings" event. The payload
 * is parsed on a socket task queued under the socket's uri. Each field is written into shared
 * preferences, partly keyed by the user id read at construction. A SettingsReceivedEvent is posted
 * last, so receivers read the updated values.
 */
package com.evnotec.messenger.sockets.socketEvnets;

import android.content.Context;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.sockets.EventListenerDuo;
import com.evnotec.messenger.sockets.JSON.socketEvents.settings.Get_settings;
import com.evnotec.messenger.sockets.MessengerSocket;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.busEvents.SettingsReceivedEvent;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.google.gson.Gson;

import io.socket.emitter.Emitter;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SettingsEvents {

	@Inject
	SharedPreferencesHelper sharedPreferencesHelper;


	private MessengerSocket messengerSocket;
	private Context context;
	/**
	 * Read once at construction, after injection; each keyed store call below uses this captured
	 * value.
	 */
	private String myID;


	public SettingsEvents(final MessengerSocket messengerSocket, final Messenger messenger) {
		this.messengerSocket = messengerSocket;
		this.context = messenger.getApplicationContext();

		// Must run before the next line, which reads the injected helper.
		messenger.getDependencyComponent().inject(this);

		this.myID = sharedPreferencesHelper.getUserID();
	}


	public final EventListenerDuo GET_SETTINGS = new EventListenerDuo("get settings", new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			SocketManager.getInstance(context).executeSocketTask(messengerSocket.getUri(), new Runnable() {

				@Override
				public void run() {
					try {
						Gson gson = new Gson();
						Get_settings settings = gson.fromJson(args[0].toString(), Get_settings.class);
						sharedPreferencesHelper.storeIsPremiumUser(myID, settings.getDisabledAds());

						// paid stickers
						if (settings.getPaidStickersTitles() != null) {
							for (String title : settings.getPaidStickersTitles()) {
								sharedPreferencesHelper.storePaidStickerSet(myID, title);
							}
						}

						// all other settings
						sharedPreferencesHelper.storeHideMeFromSearch(myID, settings.getHiddenFromSearch());
						// These three stores take no user id, and their getters need the context.
						sharedPreferencesHelper.storeEnabledContactRequestNotifications(settings.getEnabledContactNotifications(context));
						sharedPreferencesHelper.storeEnabledMessageNotifications(settings.getEnabledMessageNotifications(context));
						sharedPreferencesHelper.storeEnabledGameMessageNotifications(settings.getEnabledGameNotifications(context));

						// an open settings page shows the stored values again
						EventBus.getDefault().post(new SettingsReceivedEvent());
					}
					catch (Exception e) {
						// A parse or store failure stops the remaining stores and the
						// SettingsReceivedEvent, while values stored before it stay in place.
						e.printStackTrace();
					}
				}
			});
		}
	});



	// PUBLIC methods, variables, containers
	public EventListenerDuo[] eventArray = new EventListenerDuo[] {
			GET_SETTINGS
	};
}
