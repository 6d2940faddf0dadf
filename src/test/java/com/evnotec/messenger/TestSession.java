package com.evnotec.messenger;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.Group;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.persistance.entities.UserAccount;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.sockets.SocketService;
import com.evnotec.messenger.utils.SharedPreferencesHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import chatserver.ChatServer;
import io.socket.client.IO;
import io.socket.client.Socket;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the chat server replacement on the app's domain with me and a friend registered,
 * my login stored as LoginActivity stores it, SocketService started as the app starts it, and
 * other users as plain socket.io clients.
 */
public class TestSession {

    /**
     * Fields are initialised in this order before the constructor body. app comes first because
     * preferences and uri read it.
     */
    public final Messenger app = (Messenger) RuntimeEnvironment.getApplication();
    public final SharedPreferencesHelper preferences = new SharedPreferencesHelper(
            app.getSharedPreferences(Messenger.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE));
    public final DatabaseHelper db = new DatabaseHelper();
    public final String uri = app.getString(R.string.domain);
    public final ChatServer server;
    public final ChatServer.Account me;
    public final ChatServer.Account friend;
    public final List<Socket> clients = new ArrayList<>();
    private ServiceController<SocketService> service;

    public TestSession() throws Exception {
        freshBus();
        // A fixed port, the same one Start uses. Only one session can run at a time, and close
        // must stop the server before the next test starts.
        server = new ChatServer(3580).start();
        me = server.register("Me", "me@example.org", "secret");
        friend = server.register("Friend", "friend@example.org", "secret");
    }

    /**
     * Teardown order: the other clients, then the app's service, then the server, then the bus.
     */
    public void close() throws Exception {
        for (Socket client : clients) {
            client.disconnect();
        }
        if (service != null) {
            service.destroy();
        }
        server.stop();
        freshBus();
    }

    /** A bus of its own for each test: screens an earlier test left open hear none of its events. */
    private static void freshBus() throws Exception {
        // EventBus keeps its default bus in this static field. Setting it to null makes the next
        // getDefault build a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    public void startLoggedIn() throws Exception {
        // The login must be stored before the service starts, so the service finds the token.
        storeLogin();
        startService();
    }

    /** My user, account and session as a login stores them. */
    public void storeLogin() {
        User user = new User();
        user.setUid(me.uid);
        user.setDisplayName("Me");
        // The user is saved before the account refers to it. The account's id only exists after
        // its own save, so it is stored last.
        user.save();
        UserAccount account = new UserAccount(new Date());
        account.setUser(user);
        account.save();
        preferences.storeToken(me.token);
        preferences.storeUserID(me.uid);
        preferences.storeCurrentUserAccountId(account.getId());
        preferences.storeIsUserLoggedIn(true);
    }

    public void startService() throws Exception {
        service = Robolectric.buildService(SocketService.class).create().startCommand(0, 1);
        // Returns once the server holds a socket for me.
        await(() -> !me.sockets.isEmpty());
    }

    /** Logged in with the friend already a friend, once the friend's chat group is stored. */
    public Group startWithFriend() throws Exception {
        server.befriend(me, friend);
        startLoggedIn();
        // The group is stored asynchronously after the friendship reaches the app. It is then read
        // again through its id.
        await(() -> groupOf(friend.uid) != null);
        return db.getGroupById(groupOf(friend.uid).getId());
    }

    public Socket connect(ChatServer.Account account, List<JSONObject> received, String... events) throws Exception {
        IO.Options options = new IO.Options();
        options.query = "token=" + account.token + "&appVersion=40";
        options.transports = new String[]{"websocket"};
        // Gives each call its own connection, so clients of different accounts never share one.
        options.forceNew = true;
        Socket socket = IO.socket(uri, options);
        for (String event : events) {
            // Listeners are attached before connect, so no event sent right after connecting is
            // missed.
            socket.on(event, args -> received.add((JSONObject) args[0]));
        }
        socket.connect();
        clients.add(socket);
        await(() -> !account.sockets.isEmpty());
        return socket;
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        // Polls for up to 10 s. The condition is checked before each wait, and the assertion fails
        // once the deadline has passed.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // the main looper's clock goes on with the real one, so delayed posts run too
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // Gives the server and socket threads time to run between polls.
            Thread.sleep(20);
        }
    }

    /** A friend's game move as their app sends it: they play cross, and the board is given. */
    public JSONObject move(ChatServer.Account from, Group group, String values, boolean over) throws Exception {
        // values is the board as JSON array text, nine cells. When over is true, the sender won
        // the last round and it is nobody's turn; otherwise it is mine.
        JSONObject state = new JSONObject().put("game chatroom id", group.getChatroomId())
                .put("values", new JSONArray(values)).put("last move index", 0).put("move ct", 1).put("game over", over)
                .put("player 1", new JSONObject().put("uid", from.uid).put("is cross", true).put("my turn", false).put("won last round", over))
                .put("player 2", new JSONObject().put("uid", me.uid).put("is cross", false).put("my turn", !over).put("won last round", false));
        // The message id depends only on the sender, so every move from one friend carries the
        // same id.
        return new JSONObject().put("msgid", "g-" + from.uid).put("idchat", group.getChatroomId()).put("destination", me.uid)
                .put("msg", new JSONObject().put("gameType", "tic tac toe").put("isGameRandom", false).put("gameState", state));
    }

    /** Opens a contact row's menu and picks one of its items, as a tap on each would. */
    public static void pickFromRowMenu(View row, int item) {
        // Idles before the click, after it so the popup exists, and after the pick so its reaction
        // has run.
        ShadowLooper.idleMainLooper();
        row.findViewById(R.id.ll_menu).performClick();
        ShadowLooper.idleMainLooper();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // An item id missing from this menu makes findItem return null.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        ShadowLooper.idleMainLooper();
    }

    /** The first text view under view that reads text, or null. */
    public static View find(View view, String text) {
        // Matches the whole text exactly, searching depth first in child order. A null text
        // throws.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public Contact contact(String uid) {
        // Looks the contact up within the current account only.
        return db.getContactByUid(uid, preferences.getCurrentUserAccountId());
    }

    public Group groupOf(String uid) {
        Contact contact = contact(uid);
        // Null when there is no such contact.
        return contact == null ? null : db.getGroupForContactCid(contact.getCid());
    }
}
