package com.evnotec.messenger.sockets;

import android.content.Context;

import com.evnotec.messenger.sockets.socketTasks.acks.ConfirmFriendRequestAck;
import com.evnotec.messenger.sockets.socketTasks.acks.EmptySocketTaskAck;
import com.evnotec.messenger.sockets.socketTasks.acks.SendFriendRequestAck;
import com.evnotec.messenger.sockets.socketTasks.acks.SendMessageAck;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Singleton class that manages socket.io java client sockets.
 * It creates socket connections and keeps references to them and to their executors.
 */
public class SocketManager {

    /**
     * Instance
     */
    private static SocketManager instance = new SocketManager();
    /**
     * Application context
     */
    private static Context context;
    /**
     * When creating a socket, it will mark it down here, so it can be easily referenced later
     */
    private static Map<String, MessengerSocket> activeSockets = new HashMap<>();

    /**
     * When creating a socket, it will mark it's executor down here, so it can be easily referenced later
     */
    private static Map<String, Executor> activeExecutors = new HashMap<>();
    /**
     * Single-thread scheduled executor
     */
    private static ScheduledExecutorService resendScheduler = Executors.newScheduledThreadPool(1);

    /**
     * Used for ack tasks. Map tasks constants to their respective Task classes
     */
    public static Map<Integer, Class> ackMap;

    /**
     * Socket maps are keyed by uri, and each socket gets its own single-thread executor so its
     * tasks run one at a time in submission order.
     */
    private static final int MAX_RESEND_ATTEMPTS = 3;
    public static final int MAX_RECONNECTION_ATTEMPTS = 20;

    static {
        ackMap = new HashMap<>();

        ackMap.put(0, ConfirmFriendRequestAck.class);
        ackMap.put(1, EmptySocketTaskAck.class);
        ackMap.put(2, SendFriendRequestAck.class);
        ackMap.put(3, SendMessageAck.class);
    }


    /**
     * The first non-null context wins and is reduced to its application context so no activity is
     * held by the static field; later contexts are ignored.
     */
    public static SocketManager getInstance(Context context)
    {
        if (SocketManager.context == null && context != null)
        {
            SocketManager.context = context.getApplicationContext();
        }

        return instance;
    }

    /**
     * Create a socket that will get stored in activeSockets, unless one already exists for the uri
     * @param socketParameters socket parameters needed to create and get a socket
     * @return newly created or already stored socket (MessengerSocket)
     * @throws URISyntaxException
     */
    public synchronized MessengerSocket createSocket(SocketParameters socketParameters) throws URISyntaxException {

        String uri = socketParameters.getUri();
        MessengerSocket messengerSocket = activeSockets.get(uri);

        if (messengerSocket == null)
        {
            // create a socket options
            IO.Options opts = new IO.Options();

            // set a new query
            opts.query = socketParameters.createQuery();

            // set which transport to use
            opts.transports = new String[]{"websocket"};

            // force socket to be new for each URI
            opts.forceNew = true;
            // socket.io stops reconnecting after this many attempts.
            opts.reconnectionAttempts = MAX_RECONNECTION_ATTEMPTS;

            Socket socket = IO.socket(uri, opts);
            messengerSocket = new MessengerSocket(socket, uri);
            // keep posted on a newly created socket
            activeSockets.put(uri, messengerSocket);
            // create an executor for the newly created socket
            activeExecutors.put(uri, Executors.newSingleThreadExecutor());
        }

        return messengerSocket;
    }

    /**
     * Get a socket that is stored in activeSockets
     * @param uri uri of the socket
     * @return found socket or null
     */
    public MessengerSocket getSocket(String uri) {
        return activeSockets.get(uri);
    }

    /**
     * Disconnect a socket and remove it from activeSockets
     * @param uri uri of the socket object to disconnect and remove
     */
    public synchronized void destroySocket(String uri) {

        MessengerSocket socket = activeSockets.get(uri);
        if (socket != null)
        {
            socket.getSocket().disconnect();
            // Only the socket entry is removed; its executor stays in activeExecutors and is
            // reused if a socket is created again for the same uri.
            activeSockets.remove(uri);
        }
    }

    /**
     * Destroy all active sockets
     */
    public void destroyAllSockets()
    {
        // destroySocket is also synchronized on this instance, so re-entering from here is
        // allowed.
        synchronized (this) {
            // iterate over a copy, since destroySocket removes entries from activeSockets
            Iterator iterator = new ArrayList<>(activeSockets.keySet()).iterator();

            while (iterator.hasNext()) {
                String uri = (String) iterator.next();
                destroySocket(uri);
            }
        }
    }

    /**
     * Submit a tasks that will get run later on a socket's executor
     * @param uri Uri of the socket that executor to be used belongs to
     * @param task Runnable task to be executed
     */
    public void executeSocketTask(String uri, Runnable task) {
        MessengerSocket messengerSocket = activeSockets.get(uri);
        if (messengerSocket != null)
        {
            // Tasks for a uri with no socket are dropped silently.
            activeExecutors.get(uri).execute(task);
        }
    }

    /**
     * Connect all active sockets
     */
    public static void connectSockets()
    {
        // Static and unsynchronized, so this must not run while another thread creates or destroys
        // sockets, or the HashMap iteration can fail.
        Iterator iterator = activeSockets.keySet().iterator();

        while (iterator.hasNext())
        {
            String uri = (String) iterator.next();
            activeSockets.get(uri).getSocket().connect();
        }
    }

    /**
     * Disconnect all active sockets
     */
    public static void disconnectSockets()
    {
        Iterator iterator = activeSockets.keySet().iterator();

        while (iterator.hasNext())
        {
            String uri = (String) iterator.next();
            activeSockets.get(uri).getSocket().disconnect();
        }
    }


}
