/*
 * Runs as a sticky Android service that owns the app's socket.io connections. onCreate injects
 * dependencies and registers for event-bus, screen and connectivity broadcasts. It then reads the
 * token, app version, push token and language, has SocketManager create a socket for each server
 * URI, and attaches every event group's listeners before connecting. Later bus events start, stop,
 * restart or destroy those sockets, and network changes force a disconnect followed by a connect.
 * onDestroy tears down the sockets, both receivers and the bus registration.
 */
package com.evnotec.messenger.sockets;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.sockets.busEvents.ActivityStateEvent;
import com.evnotec.messenger.sockets.busEvents.ChangeSocketStatusEvent;
import com.evnotec.messenger.sockets.busEvents.NetworkStateEvent;
import com.evnotec.messenger.sockets.socketEvnets.ChatroomEvents;
import com.evnotec.messenger.sockets.socketEvnets.ContactEvents;
import com.evnotec.messenger.sockets.socketEvnets.GameEvents;
import com.evnotec.messenger.sockets.socketEvnets.MessageEvents;
import com.evnotec.messenger.sockets.socketEvnets.SettingsEvents;
import com.evnotec.messenger.sockets.socketEvnets.StandardEvents;
import com.evnotec.messenger.sockets.socketEvnets.SystemEvents;
import com.evnotec.messenger.sockets.socketTasks.GetUserMeTask;
import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.AppUtils;
import com.evnotec.messenger.utils.ScreenReceiver;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.utils.network.NetworkReceiver;
import com.evnotec.messenger.utils.notifications.NotificationBuilder;
import com.google.firebase.iid.FirebaseInstanceId;

import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Service that handles socket.io communication with server.
 */
public class SocketService extends Service {

    /**
     * True if the service is running, false otherwise
     */
    public static volatile boolean IS_RUNNING = false;
    /**
     * Name of the activity the user is currently on
     */
    public static volatile String currentActivityClassName;
    /**
     * State of currentActivityClassName
     */
    public static volatile ActivityState currentActivityState;

    private IBinder mBinder;      // interface for clients that bind
    private int mStartMode;       // indicates how to behave if the service is killed
    private boolean mAllowReBindView;

    private String token;       // used when creating sockets
    private String userID;

    /**
     * Network
     */
    private NetworkReceiver networkReceiver;
    private ScreenReceiver screenReceiver;

    /**
     * Each URI here is the key SocketManager stores its socket and executor under; create, init
     * and destroy all loop over this list.
     */
    private List<String> serverList;
    private String fcmToken;
    private int appVersion;
    private String language;
    /**
     * The last network state seen, which lets handleNetworkStatus tell a real change from a
     * repeated broadcast.
     */
    private boolean isConnected;
    private boolean isWiFi;

    /**
     * Filled by the dependency component at the start of onCreate, and null until then.
     */
    @Inject
    AppUtils appUtils;
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    public SocketService() {
        // START_STICKY, returned from every onStartCommand, asks the system to recreate the
        // service after it is killed, possibly with a null intent.
        mStartMode = START_STICKY;
    }


    @Override
    public void onCreate() {

        // Any exception in this block is caught and printed, so steps after the failing one are
        // skipped while the service stays alive.
        try
        {
            ((Messenger) getApplication()).getDependencyComponent().inject(this);
            // Registers this instance for the @Subscribe handlers below, which all run on the main
            // thread.
            EventBus.getDefault().register(this);

            // register screen on/ screen off
            final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenReceiver = new ScreenReceiver();
            registerReceiver(screenReceiver, intentFilter);

            // register for network change
            IntentFilter connectivityIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            networkReceiver = new NetworkReceiver();
            // Connectivity broadcasts reach NetworkReceiver, and handleNetworkStatus then reacts
            // to NetworkStateEvent.
            registerReceiver(networkReceiver, connectivityIntentFilter);

            // userID is read first because the language preference is looked up per user.
            userID = sharedPreferencesHelper.getUserID();
            token = sharedPreferencesHelper.getToken();
            appVersion = appUtils.getAppVersionCode(this);
            // The push token may not be available yet; createQuery leaves it out of the socket
            // query when it is null or empty.
            fcmToken = FirebaseInstanceId.getInstance().getToken();
            language = sharedPreferencesHelper.getUserLanguage(userID);

            serverList = new ArrayList<>();
            // Only one server is listed; its uri is the domain plus the ns string resource (the
            // root namespace, so the bare domain the tasks use), looked up again in init and destroy.
            serverList.add(appUtils.getDomain(this) + getString(R.string.ns));

            // Sockets must exist in SocketManager before initSockets looks them up, because a URI
            // with no stored socket is skipped there.
            createSockets();

            initSockets();

            // The network state is sampled after the connect is issued and serves as the baseline
            // for handleNetworkStatus.
            isConnected = appUtils.isConnected(this);
            isWiFi = appUtils.isWiFiConnection(this);


        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // The intent is null when the system restarts the sticky service, so the activity name is
        // only taken from an explicit start that carries a ClassName extra.
        if (intent != null)
        {
            Bundle bundle = intent.getExtras();

            if (bundle != null && bundle.containsKey("ClassName"))
            {
                currentActivityClassName = bundle.getString("ClassName");
                currentActivityState = ActivityState.RESUMED;
            }

        }

        // The flag becomes true on the first start command, not in onCreate.
        IS_RUNNING = true;

        return mStartMode;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // A failure while clearing notifications is ignored, so the service still stops itself.
        try {
            NotificationBuilder.clearAllNotifications(getApplicationContext());
        } catch (Exception e) {
        }

        stopSelf();
    }

    @Override
    public void onDestroy() {

        // Listeners are cleared and sockets removed from SocketManager before the receivers and
        // bus registration made in onCreate are released.
        destroySockets();

        unregisterReceiver(screenReceiver);

        unregisterReceiver(networkReceiver);

        // unregister event bus
        EventBus.getDefault().unregister(this);

        // The flag turns false only after the teardown above has run.
        IS_RUNNING = false;

    }

    /**
     * Each event group is built for this socket and the application, and every name and listener
     * pair in its eventArray is attached with socket.on. Emitter.on adds listeners rather than
     * replacing them, so calling this twice on one socket registers each listener twice.
     */
    private void addListeners(MessengerSocket messengerSocket) {
        Socket socket = messengerSocket.getSocket();
        EventListenerDuo[] eventListeners;

        // standard connect/disconnect events
        eventListeners = new StandardEvents(messengerSocket, (Messenger) getApplication()).eventArray;
        for (EventListenerDuo duo : eventListeners) {
            socket.on(duo.getEventName(), duo.getListener());
        }

        // socket api system events
        eventListeners = new SystemEvents(messengerSocket, (Messenger) getApplication()).eventArray;
        for (EventListenerDuo duo : eventListeners) {
            socket.on(duo.getEventName(), duo.getListener());
        }

        // settings events
        eventListeners = new SettingsEvents(messengerSocket, (Messenger) getApplication()).eventArray;
        for (EventListenerDuo duo : eventListeners) {
            socket.on(duo.getEventName(), duo.getListener());
        }

        // contact events
        eventListeners = new ContactEvents(messengerSocket, (Messenger) getApplication()).eventArray;
        for (EventListenerDuo duo : eventListeners) {
            socket.on(duo.getEventName(), duo.getListener());
        }

        // chatroom events
        eventListeners = new ChatroomEvents(messengerSocket, (Messenger) getApplication()).eventArray;
        for (EventListenerDuo duo : eventListeners) {
            socket.on(duo.getEventName(), duo.getListener());
        }

        // message events
        eventListeners = new MessageEvents(messengerSocket, (Messenger) getApplication()).eventArray;
        for (EventListenerDuo duo : eventListeners) {
            socket.on(duo.getEventName(), duo.getListener());
        }

        // game events
        eventListeners = new GameEvents(messengerSocket, (Messenger) getApplication()).eventArray;
        for (EventListenerDuo duo : eventListeners) {
            socket.on(duo.getEventName(), duo.getListener());
        }
    }

    /**
     * createSocket returns the stored socket when one already exists for a URI, so only missing
     * sockets are built. A malformed URI throws URISyntaxException to the caller.
     */
    private void createSockets() throws URISyntaxException {

        for (String uri : serverList) {

            SocketParameters socketParameters = new SocketParameters(uri, token, appVersion, fcmToken, language);

            SocketManager.getInstance(this).createSocket(socketParameters);

        }
    }

    /**
     * Init all sockets in SocketManager, and connect them
     */
    private void initSockets()
    {
        for (String uri : serverList) {

            // Returns null if the socket was never created or was destroyed, and that URI is then
            // skipped.
            MessengerSocket socket = SocketManager.getInstance(this).getSocket(uri);
            if (socket != null)
            {
                addListeners(socket);
                // Listeners are attached before connect so the standard connect events fired by
                // this call are handled.
                socket.getSocket().connect();
            }
        }
    }

    private void removeListeners(MessengerSocket messengerSocket) {
        Socket socket = messengerSocket.getSocket();
        // off() with no arguments drops every listener on the socket, including any not added by
        // addListeners.
        socket.off();
    }

    private void destroySockets()
    {
        for (String uri : serverList) {

            MessengerSocket socket = SocketManager.getInstance(this).getSocket(uri);
            if (socket != null)
            {
                // Listeners are cleared first, so the disconnect that destroySocket triggers
                // reaches no handler.
                removeListeners(socket);
                SocketManager.getInstance(this).destroySocket(uri);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleActivityState(ActivityStateEvent event)
    {
        // Both fields are overwritten together from one event, so the name and the state come from
        // the same report.
        currentActivityClassName = event.getActivityClassName();
        currentActivityState = event.getState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSocketStatusChange(ChangeSocketStatusEvent event)
    {
        try
        {
            switch (event.getStatusType())
            {
                // connect all sockets
                case ChangeSocketStatusEvent.STATUS_START:

                    // connectSockets is static and connects every socket SocketManager holds, not
                    // only those in serverList.
                    SocketManager.connectSockets();

                    final String domain = appUtils.getDomain(this);
                    // The task is queued on the single-thread executor stored under the bare
                    // domain; executeSocketTask does nothing when no socket is stored under that
                    // key.
                    SocketManager.getInstance(this).executeSocketTask(domain, new GetUserMeTask(domain, userID));

                    break;

                // disconnect all sockets
                case ChangeSocketStatusEvent.STATUS_STOP:

                    SocketManager.disconnectSockets();

                    break;

                // restart all sockets
                case ChangeSocketStatusEvent.STATUS_RESTART:

                    // Destroy must come first, because createSocket would otherwise hand back the
                    // stored socket unchanged. The rebuild reuses the token, version, push token
                    // and language read in onCreate.
                    destroySockets();

                    createSockets();

                    initSockets();

                    break;

                // destroy all sockets and stop the service
                case ChangeSocketStatusEvent.STATUS_DESTROY:

                    destroySockets();

                    // Stopping leads to onDestroy, which walks serverList again; the sockets are
                    // already gone by then, so it only releases the receivers and the bus.
                    stopSelf();

                    break;

            }

            // The callback runs only when the chosen case finished without throwing. On an
            // exception it is skipped and the error is logged instead.
            ChangeSocketStatusEvent.SocketStatusCallback socketStatusCallback = event.getCallback();
            if (socketStatusCallback != null)
            {
                socketStatusCallback.taskCompleted();
            }

        }
        catch (Exception e)
        {
            SentryHelper.logException("Error when handling ChangESocketStatusEvent", e, null, null);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNetworkStatus(NetworkStateEvent event)
    {
        boolean reconnect = false;

        // Reconnects when the network comes back, or when a connected device switches between
        // Wi-Fi and another network; losing the network only marks the service as disconnected.
        if (!event.isConnected())
        {
            // Losing the network leaves isWiFi as it was; the next connected event takes the
            // branch below and sets it again.
            isConnected = false;
        }
        else if (!isConnected)
        {
            isConnected = true;
            isWiFi = event.isWiFi();
            reconnect = true;
        }
        else if(isConnected && isWiFi && !event.isWiFi())
        {
            isWiFi = false;
            reconnect = true;
        }
        else if(isConnected && !isWiFi && event.isWiFi())
        {
            isWiFi = true;
            reconnect = true;
        }

        if (reconnect)
        {
            // A disconnect followed by a connect on every stored socket makes each one open a
            // fresh connection on the current network.
            SocketManager.disconnectSockets();
            SocketManager.connectSockets();
        }

    }



    /**
     * Each value carries a lowercase label, returned by getState.
     */
    public enum ActivityState
    {

        RESUMED("resumed"),
        PAUSED("paused");

        ActivityState(String state)
        {
            this.state = state;
        }

        private String state;

        public String getState() {
            return state;
        }

    }

}
