/*
 * Handles the server's pong answer to a ping. On "msnpong", a socket task queued under the
 * socket's uri reads the ping start stamp and clears the pong-active flag. For a logged-in user
 * with a positive start stamp, it stores the pong time as the last pong date, which
 * StandardEvents' connect listener compares against. It then posts the round trip in milliseconds
 * as a RequestUserTimingEvent, and failures go to Sentry through SentryHelper.
 */
package com.evnotec.messenger.sockets.socketEvnets;

import android.content.Context;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.sockets.EventListenerDuo;
import com.evnotec.messenger.sockets.MessengerSocket;
import com.evnotec.messenger.sockets.SocketManager;
import com.evnotec.messenger.tracking.RequestUserTimingEvent;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.joshdholtz.sentry.Sentry;

import io.socket.emitter.Emitter;

import java.util.Date;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SystemEvents {

	@Inject
	SharedPreferencesHelper sharedPreferencesHelper;


	private MessengerSocket messengerSocket;
	private Context context;


	public SystemEvents(final MessengerSocket messengerSocket, final Messenger messenger) {
		this.messengerSocket = messengerSocket;
		this.context = messenger.getApplicationContext();

		// Must run before PONG is ever called, since its task reads the injected helper.
		messenger.getDependencyComponent().inject(this);
	}


	// ON pong response to our ping
	public final EventListenerDuo PONG = new EventListenerDuo("msnpong", new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			SocketManager.getInstance(context).executeSocketTask(messengerSocket.getUri(), new Runnable() {

				@Override
				public void run() {
					try {
						long pingStartStamp = sharedPreferencesHelper.getPongStartStamp(true);
						// The flag is cleared before the login check, so it is reset even when no
						// timing is recorded.
						sharedPreferencesHelper.storePongActive(false);
						if (sharedPreferencesHelper.isUserLoggedIn()) {
							if (pingStartStamp > 0) {
								long pongEndStamp = new Date().getTime();
								sharedPreferencesHelper.storeLastPongDate(pongEndStamp);
								// The delta is end minus start in milliseconds: a start of 1,000
								// and an end of 1,250 give 250.
								EventBus.getDefault().post(
										new RequestUserTimingEvent("system", "ping", "pong", pongEndStamp - pingStartStamp));
							} else {
								// A start stamp of zero or less is treated as no usable ping time.
								// Only a warning is logged, and the last pong date stays
								// unchanged.
								SentryHelper.logEvent("Pong delta was <= 0",
										Sentry.SentryEventBuilder.SentryEventLevel.WARNING, null, null, false);
							}
						}
					}
					catch (Exception ex) {
						ex.printStackTrace();
						SentryHelper.logException("Pong failed", ex, null, null);
					}

				}
			});
		}
	});




	// PUBLIC methods, variables, containers
	public EventListenerDuo[] eventArray = new EventListenerDuo[] {
			PONG
	};
}
