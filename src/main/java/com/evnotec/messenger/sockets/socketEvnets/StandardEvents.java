/*
 * Reacts to the socket's lifecycle events and to the server's compatibility answer. On connect,
 * the reconnect counter is cleared, a SocketEventMessage is posted and a manual ping is sent if
 * the last pong is at least a day old. Each reconnect attempt raises the counter, and at 20 the
 * socket is destroyed through SocketManager. The compatibility listener stores the server's
 * verdict in shared preferences. All listeners here run directly in the emitter call, and those
 * for reconnect, connect_timeout, disconnect and error have empty bodies.
 */
package com.evnotec.messenger.sockets.socketEvnets;

import android.content.Context;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.sockets.EventListenerDuo;
import com.evnotec.messenger.sockets.MessengerSocket;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.sockets.busEvents.SocketEventMessage;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import io.socket.emitter.Emitter;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.json.JSONObject;

public class StandardEvents {

	@Inject
	SharedPreferencesHelper sharedPreferencesHelper;
	@Inject
	AppUtils appUtils;


	private MessengerSocket messengerSocket;
	private Context context;


	public StandardEvents(final MessengerSocket messengerSocket, final Messenger messenger) {
		this.messengerSocket = messengerSocket;
		this.context = messenger.getApplicationContext();

		messenger.getDependencyComponent().inject(this);
	}



	// ON STANDARD CONNECT
	public final EventListenerDuo CONNECT = new EventListenerDuo("connect", new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			// Resetting here makes the counter hold only the attempts made since the last
			// successful connect.
			messengerSocket.resetReconAttempts();

			EventBus.getDefault().post(new SocketEventMessage("connect"));

			// On connect check if at least a day has passed since last PingPong, if so then try it manually to be sure it works
			DateTime lastPongDate = new DateTime(sharedPreferencesHelper.getLastPongDate());
			DateTime nowDate = new DateTime();
			// Days.daysBetween counts whole days, so a value above zero means 24 hours or more. A
			// pong 30 hours ago gives 1 and a ping is sent; one 23 hours ago gives 0 and none is
			// sent.
			boolean isPongGreaterThanOneDayDifference = Days.daysBetween(lastPongDate, nowDate).isGreaterThan(Days.ZERO);
			if (isPongGreaterThanOneDayDifference)
				appUtils.sendPing(context, messengerSocket.getUri());
		}
	});



	// ON STANDARD CONNECT ERROR
	public final EventListenerDuo CONNECT_ERROR = new EventListenerDuo("connect_error", new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			EventBus.getDefault().post(new SocketEventMessage("connect_error"));
		}
	});



	// ON STANDARD RECONNECT ATTEMPT
	public final EventListenerDuo RECONNECT_ATTEMPT = new EventListenerDuo("reconnect_attempt", new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			messengerSocket.incrementReconAttempts();
			// The check follows the increment, so the 20th consecutive attempt triggers
			// destroySocket.
			if (messengerSocket.getReconAttempts() >= 20) {
				// Too many attempts, destroy the socket
				SocketManager.getInstance(null).destroySocket(messengerSocket.getUri());
			}
		}

	});



	// ON STANDARD SOCKET RECONNECT
	public final EventListenerDuo RECONNECT = new EventListenerDuo("reconnect", new Emitter.Listener() {

		@Override
		public void call(Object... args) {
		}

	});



	// ON STANDARD SOCKET connect_timeout
	public final EventListenerDuo TIMEOUT = new EventListenerDuo("connect_timeout", new Emitter.Listener() {

		@Override
		public void call(Object... args) {
		}

	});


	// ON STANDARD SOCKET DISCONNECT
	public final EventListenerDuo DISCONNECT = new EventListenerDuo("disconnect", new Emitter.Listener() {

		@Override
		public void call(Object... args) {
		}
	});



	// ON STANDARD ERROR
	public final EventListenerDuo ERROR = new EventListenerDuo("error", new Emitter.Listener() {

		@Override
		public void call(Object... args) {
		}
	});


	// ON Server app compatible Check
	public final EventListenerDuo COMPATIBLE_VERSION_CHECK = new EventListenerDuo("meta is compatible", new Emitter.Listener() {

		@Override
		public void call(Object... args) {
			try {
				JSONObject responseObject = (JSONObject) args[0];
				// The stored flag is updated only for status 200 with a data object holding
				// "compatible"; any other answer leaves it as it was. A missing status or a
				// non-JSONObject argument throws into the catch.
				if (responseObject.getInt("status") == 200) {
					JSONObject jData = responseObject.optJSONObject("data");
					if (jData != null && jData.has("compatible"))
						sharedPreferencesHelper.storeIsAppVersionCompatible(jData.getBoolean("compatible"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	});



	// PUBLIC methods, variables, containers
	public EventListenerDuo[] eventArray = new EventListenerDuo[] {
			CONNECT,
			CONNECT_ERROR,
			RECONNECT_ATTEMPT,
			RECONNECT,
			TIMEOUT,
			DISCONNECT,
			ERROR,
			COMPATIBLE_VERSION_CHECK };
}
