/*
 * Reacts to Firebase instance-ID token refreshes by posting a restart request for the socket
 * connection on the shared event bus. The event bus helper is injected in onCreate, and
 * onTokenRefresh depends on that.
 */
package com.evnotec.messenger.fcm;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.sockets.busEvents.ChangeSocketStatusEvent;
import com.evnotec.messenger.utils.EventBusHelper;
import com.google.firebase.iid.FirebaseInstanceIdService;

import javax.inject.Inject;

public class MessengerInstanceIDListenerService extends FirebaseInstanceIdService{

    public static final String FCM_TOKEN_QUERY_NAME = "fcmToken";

    @Inject
    EventBusHelper eventBusHelper;

    @Override
    public void onCreate() {
        super.onCreate();

        ((Messenger) getApplication()).getDependencyComponent().inject(this);
    }

    @Override
    public void onTokenRefresh() {
        // Only the restart event is posted here; nothing in this class reads or stores the new
        // token.
        eventBusHelper.getEventBus().post(new ChangeSocketStatusEvent(ChangeSocketStatusEvent.STATUS_RESTART));
    }
}
