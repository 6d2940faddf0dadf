/*
 * Exercises the app's socket layer end to end under Robolectric against an in-process chat server.
 * Each test puts state on the server (accounts, friendships, queue entries, profile fields),
 * starts the app logged in, then drives it by running tasks through
 * SocketManager.getInstance(app).executeSocketTask, by letting a second socket.io client act as
 * the other user, or by sending system broadcasts and push messages. Results are checked in the
 * local database, the preferences, the events posted on the default EventBus, or the server's own
 * maps. Replies arrive on other threads, so every check on them polls with await instead of
 * asserting at once.
 */
package com.evnotec.messenger.sockets;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.TestSession;
import com.evnotec.messenger.fcm.MessengerFcmListenerService;
import com.evnotec.messenger.fcm.MessengerInstanceIDListenerService;
import com.evnotec.messenger.games.utils.GameHelper;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.Group;
import com.evnotec.messenger.persistance.entities.GroupMember;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.persistance.entities.TicTacToeGameState;
import com.evnotec.messenger.persistance.util.DatabaseHelper;
import com.evnotec.messenger.rest.JSON.ProfileJSON;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.sockets.busEvents.EnterRandomGameEvent;
import com.evnotec.messenger.sockets.busEvents.RandomGameClosedEvent;
import com.evnotec.messenger.sockets.busEvents.UserProfileReceivedEvent;
import com.evnotec.messenger.sockets.socketTasks.ConfirmFriendRequestTask;
import com.evnotec.messenger.sockets.socketTasks.DeleteContactTask;
import com.evnotec.messenger.sockets.socketTasks.EnterRandomGameQueueTask;
import com.evnotec.messenger.sockets.socketTasks.FetchUserProfileTask;
import com.evnotec.messenger.sockets.socketTasks.LeaveRandomGameQueueTask;
import com.evnotec.messenger.sockets.socketTasks.ReportUserTask;
import com.evnotec.messenger.sockets.socketTasks.SearchUsersTask;
import com.evnotec.messenger.sockets.socketTasks.SendFriendRequestTask;
import com.evnotec.messenger.sockets.socketTasks.SendSettingsTask;
import com.evnotec.messenger.sockets.socketTasks.UpdateProfileTask;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.views.chat.busEvents.TypingEvent;
import com.evnotec.messenger.views.chat.utils.MessageHelper;
import com.evnotec.messenger.views.profile.busEvents.SearchUsersEvent;
import com.evnotec.messenger.views.profile.me.busEvents.MyProfileUpdateResultEvent;
import com.evnotec.messenger.views.home.HomeActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import chatserver.ChatServer;
import io.socket.client.Socket;
import io.socket.socketio.server.SocketIoSocket;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import static com.evnotec.messenger.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The socket jobs of the app against the chat server replacement: SocketService connects as the
 * app starts it, tasks run through SocketManager; the other user is a plain socket.io client.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketServiceTest {

    /**
     * Per-test fixture built fresh in startServer; the fields below only copy its members so the
     * tests read shorter.
     */
    private TestSession session;
    private Messenger app;
    private SharedPreferencesHelper preferences;
    private DatabaseHelper db;
    private String uri;
    private ChatServer server;
    private ChatServer.Account me;
    private ChatServer.Account friend;
    /**
     * Every EventBus event seen during the test, in arrival order; it is synchronized because
     * events can be added from socket threads while the test thread streams over it.
     */
    private final List<Object> posted = Collections.synchronizedList(new ArrayList<>());
    /**
     * Client sockets opened through connect, in opening order, so a test can reach the first one
     * with clients.get(0).
     */
    private final List<Socket> clients = new ArrayList<>();

    /**
     * Catch-all subscriber: because greenrobot EventBus matches subscribers against the event's
     * supertypes by default, a method taking Object receives every posted event.
     */
    public class Events {
        @Subscribe
        public void on(Object event) {
            posted.add(event);
        }
    }

    private final Events events = new Events();

    /**
     * Registers the collector before any test code runs, so events posted during startLoggedIn are
     * not lost.
     */
    @Before
    public void startServer() throws Exception {
        session = new TestSession();
        app = session.app;
        preferences = session.preferences;
        db = session.db;
        uri = session.uri;
        server = session.server;
        me = session.me;
        friend = session.friend;
        EventBus.getDefault().register(events);
    }

    /**
     * Unregisters first, because the default EventBus is a process-wide singleton and a subscriber
     * left on it would collect into the next test's list.
     */
    @After
    public void stopAll() throws Exception {
        EventBus.getDefault().unregister(events);
        session.close();
    }

    private void startLoggedIn() throws Exception {
        session.startLoggedIn();
    }

    /**
     * Connects a plain client as the given account; in the tests, payloads of the named server
     * events end up in received, and a test that needs none passes an empty list and no names.
     */
    private Socket connect(ChatServer.Account account, List<JSONObject> received, String... events) throws Exception {
        Socket socket = session.connect(account, received, events);
        clients.add(socket);
        return socket;
    }

    /**
     * Waits until an event of the type was posted, then returns the earliest such one; posted is
     * never cleared inside a test, so a second call for the same type returns that same first
     * event.
     */
    private <T> T awaitPosted(Class<T> type) throws Exception {
        await(() -> posted.stream().anyMatch(type::isInstance));
        return type.cast(posted.stream().filter(type::isInstance).findFirst().get());
    }

    private Contact contact(String uid) {
        return session.contact(uid);
    }

    private Group groupOf(String uid) {
        return session.groupOf(uid);
    }

    @Test
    public void connectingWithTheStoredTokenUpdatesMyUser() throws Exception {
        // The new about text is set only on the server, so it can reach the local user row only
        // through the connect-time user update.
        me.profile.put("about", "hello");
        startLoggedIn();
        // the screen coming on makes the service reconnect and ask for my user
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        await(() -> "hello".equals(db.getUserById(me.uid).getAbout()));
        // The token was accepted, so no forced logout was flagged.
        assertFalse(preferences.getForceLogout());
    }

    @Test
    public void anAppTheServerFindsTooOldAsksForAnUpdate() throws Exception {
        // The server's minimum app version is raised before the first connect, so the connect
        // leaves the preference marking the app as incompatible.
        server.minAppVersion = 41;
        startLoggedIn();
        await(() -> !preferences.isAppVersionCompatible());
        // The activity is built only after the flag is stored; its setup is what shows the update
        // dialog read on the next line.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.appDeprecatedMsg), ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work runs on the main looper, which must be drained before the started
        // activity can be read.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/details"));
    }

    @Test
    public void aDeactivatedAccountIsLoggedOut() throws Exception {
        // Deactivated before login, so the reconnect on screen-on meets a deactivated account and
        // leaves the reported-account message as the logout reason.
        server.deactivate(me.uid);
        startLoggedIn();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        await(() -> app.getString(R.string.force_logout_reason_reported).equals(preferences.getForceLogoutMsg()));
        assertTrue(preferences.getForceLogout());
    }

    @Test
    public void friendsArriveWithTheirChatroomAndOnlineState() throws Exception {
        // Friendship exists on the server before login, so the friend and its chatroom group
        // arrive with the first sync.
        server.befriend(me, friend);
        startLoggedIn();
        await(() -> groupOf(friend.uid) != null);
        assertEquals(Contact.ContactRelation.FRIENDS, contact(friend.uid).getRelation());
        // The local group's chatroom id must match the one the server keeps in my contact entry
        // for the friend.
        assertEquals(server.contacts.get(me.uid).get(friend.uid).chatroomId, groupOf(friend.uid).getChatroomId());

        // The friend's client is the only one opened here, so clients.get(0) below is that socket;
        // connecting and disconnecting it flips the friend's state between ONLINE and OFFLINE.
        connect(friend, new ArrayList<>());
        await(() -> contact(friend.uid).getOnlineStatus() == Contact.OnlineStatus.ONLINE);
        clients.get(0).disconnect();
        await(() -> contact(friend.uid).getOnlineStatus() == Contact.OnlineStatus.OFFLINE);
    }

    @Test
    public void friendRequestsAreSentReceivedConfirmedAndRemoved() throws Exception {
        // The asker is a second server account that sends its request from its own socket before
        // the app is even started.
        ChatServer.Account asker = server.register("Asker", "asker@example.org", "secret");
        connect(asker, new ArrayList<>()).emit("contact createNewRequest", new JSONObject().put("contactId", me.uid));
        // The server must hold the request under my uid before login, or the app's first sync
        // would not include it.
        await(() -> server.contacts.containsKey(me.uid));
        startLoggedIn();
        await(() -> contact(asker.uid) != null);
        assertEquals(Contact.ContactRelation.REQUESTED, contact(asker.uid).getRelation());

        // Confirming changes both sides: the local relation becomes FRIENDS and the server's entry
        // for me in the asker's map becomes "friend".
        SocketManager.getInstance(app).executeSocketTask(uri, new ConfirmFriendRequestTask(app, uri, asker.uid));
        await(() -> contact(asker.uid).getRelation() == Contact.ContactRelation.FRIENDS);
        assertEquals("friend", server.contacts.get(asker.uid).get(me.uid).state);

        // Gson builds a UserJSON carrying only the friend's uid, which is all the request task is
        // given here.
        UserJSON friendJSON = new Gson().fromJson(new JSONObject().put("uid", friend.uid).toString(), UserJSON.class);
        SocketManager.getInstance(app).executeSocketTask(uri, new SendFriendRequestTask(app, uri, friendJSON));
        // A sent request already creates the local chatroom group, while the server's entry for me
        // in the friend's map stays "pending".
        await(() -> groupOf(friend.uid) != null);
        assertEquals("pending", server.contacts.get(friend.uid).get(me.uid).state);

        SocketManager.getInstance(app).executeSocketTask(uri, new DeleteContactTask(uri, asker.uid));
        // Deletion is seen only on the server: my entry disappears from the asker's contact map.
        await(() -> !server.contacts.get(asker.uid).containsKey(me.uid));
    }

    @Test
    public void usersAreSearchedPagedAndProfilesFetchedAndUpdated() throws Exception {
        server.register("Ann", "ann@example.org", "secret");
        server.register("Anna", "anna@example.org", "secret");
        server.register("Bob", "bob@example.org", "secret");
        startLoggedIn();
        // Ann and Anna both match "ann"; with the last two arguments 1 and 1 the result carries
        // one user, and the assertion below shows it is Anna, the second match, not Ann.
        SocketManager.getInstance(app).executeSocketTask(uri, new SearchUsersTask(uri, "ann", null, 1, 1));
        List<?> found = awaitPosted(SearchUsersEvent.class).getUserList();
        assertEquals(1, found.size());
        assertEquals("Anna", ((com.evnotec.messenger.sockets.JSON.dataContainers.user.LightUser_JSON) found.get(0)).getDisplayName());

        // Changed on the server after login, so the fetched profile must come from a fresh
        // request.
        friend.profile.put("about", "friendly");
        SocketManager.getInstance(app).executeSocketTask(uri, new FetchUserProfileTask(uri, friend.uid, false, false));
        assertEquals("friendly", awaitPosted(UserProfileReceivedEvent.class).getProfile().getAbout());

        // Gson fills the profile from the server-side keys displayname and about; the update is
        // checked on the server's copy of my profile.
        ProfileJSON profile = new Gson().fromJson(new JSONObject().put("displayname", "New me").put("about", "new").toString(), ProfileJSON.class);
        SocketManager.getInstance(app).executeSocketTask(uri, new UpdateProfileTask(uri, profile));
        awaitPosted(MyProfileUpdateResultEvent.class);
        assertEquals("new", me.profile.getString("about"));
    }

    @Test
    public void chatMessagesAreAckedRelayedReceivedAndSeen() throws Exception {
        server.befriend(me, friend);
        startLoggedIn();
        await(() -> groupOf(friend.uid) != null);
        Group group = db.getGroupById(groupOf(friend.uid).getId());
        // Finds my own member entry in the group by uid, skipping members without a user;
        // MessageHelper needs it as the sender.
        GroupMember memberMe = null;
        for (GroupMember member : group.getMembers()) {
            if (member.getUser() != null && me.uid.equals(member.getUser().getUid())) {
                memberMe = member;
            }
        }
        List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());
        // The friend's client records both plain chat messages and typing events, so received
        // holds the relayed message, the status receipt and nothing else.
        Socket other = connect(friend, received, "chat message", "chat typing");

        // mine: acked by the server, relayed, then seen by the other
        MessageHelper messageHelper = new MessageHelper(app, preferences, group, memberMe);
        // Messages are initialised before any send, and the same helper is reused for the offline
        // message at the end.
        messageHelper.initMessages();
        Message mine = messageHelper.createBasicMessage(Message.Type.TEXT, "hi there");
        messageHelper.sendMessage(mine, null);
        // SERVER_RECEIVED is reached only once the server acknowledged the message.
        await(() -> db.getMessageByMid(mine.getMid()).getStatus() == Message.Status.SERVER_RECEIVED);
        await(() -> !received.isEmpty());
        assertEquals("hi there", received.get(0).getJSONObject("msg").getString("data"));
        // The friend answers with a STATUS message that reuses my message's msgid; status 3 in its
        // data moves my message to RECIPIENT_SEEN.
        other.emit("chat message", new JSONObject().put("msgid", mine.getMid()).put("idchat", group.getChatroomId())
                .put("senderts", "2026-12-12T10:00:00.000Z")
                .put("msg", new JSONObject().put("type", Message.Type.STATUS.getId()).put("data", new JSONObject().put("status", 3))));
        await(() -> db.getMessageByMid(mine.getMid()).getStatus() == Message.Status.RECIPIENT_SEEN);

        // theirs: stored, confirmed to the server, and marked received back to the other
        received.clear();
        other.emit("chat message", new JSONObject().put("msgid", "m-1").put("idchat", group.getChatroomId())
                .put("senderts", "2026-12-12T10:00:01.000Z")
                .put("msg", new JSONObject().put("type", Message.Type.TEXT.getId()).put("data", "hello")));
        // Stored alone is not enough: m-1 must also leave the server's pending map for me, which
        // shows the app confirmed it.
        await(() -> db.getMessageByMid("m-1") != null && !me.pending.containsKey("m-1"));
        assertEquals("hello", db.getMessageByMid("m-1").getText());
        await(() -> !received.isEmpty());
        // The receipt sent back to the friend is a status message whose status equals
        // RECIPIENT_RECEIVED's id.
        assertEquals(Message.Status.RECIPIENT_RECEIVED.getId(), received.get(0).getJSONObject("msg").getJSONObject("data").getInt("status"));

        // typing reaches the chat that is open with the other
        preferences.storeCurrentTalkingContact(friend.uid);
        other.emit("chat typing", new JSONObject().put("idchat", group.getChatroomId()).put("stay_on_time", 2000));
        assertEquals(group.getChatroomId(), awaitPosted(TypingEvent.class).getChatroomID());

        // written while the screen is off and the socket down: sent once it is back
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Screen-off drops my socket; waiting for the server's socket list to empty proves the
        // next message is written while disconnected.
        await(() -> me.sockets.isEmpty());
        Message offline = messageHelper.createBasicMessage(Message.Type.TEXT, "later");
        messageHelper.sendMessage(offline, null);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // SERVER_RECEIVED for the offline message proves it was queued and sent after screen-on
        // reconnected the socket.
        await(() -> db.getMessageByMid(offline.getMid()).getStatus() == Message.Status.SERVER_RECEIVED);
    }

    @Test
    public void aFriendsGameMoveUpdatesTheStoredGame() throws Exception {
        server.befriend(me, friend);
        startLoggedIn();
        await(() -> groupOf(friend.uid) != null);
        Group group = groupOf(friend.uid);
        // The friend's move marks the first board cell with 1 and is sent with msgid g-1.
        connect(friend, new ArrayList<>()).emit("game message", session.move(friend, group, "[1,0,0,0,0,0,0,0,0]", false).put("msgid", "g-1"));
        // An empty pending map means the app confirmed the game message, not only stored the
        // state.
        await(() -> db.getTicTacToeGameStateByGroupId(group.getId()) != null && me.pending.isEmpty());
        TicTacToeGameState stored = db.getTicTacToeGameStateByGroupId(group.getId());
        assertEquals(1, stored.getValues()[0]);
        // After the friend's move the stored state must hand the turn to me.
        assertTrue(stored.isMyTurn());
    }

    @Test
    public void theRandomGameQueuePairsTwoWaitingUsersAndClosesTheGame() throws Exception {
        List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());
        // The friend enters the queue first from its own client, recording both the start and the
        // close events.
        connect(friend, received, "random game started", "random game closed")
                .emit("enter random game", new JSONObject().put("game", new JSONObject().put("type", "tic tac toe")).put("player", new JSONObject()));
        await(() -> server.randomQueue.containsKey(friend.uid));
        startLoggedIn();
        // Stored before entering, so the app handles the pairing reply and posts
        // EnterRandomGameEvent.
        preferences.storeCanHandleRandomGameEvents(true);
        SocketManager.getInstance(app).executeSocketTask(uri, new EnterRandomGameQueueTask(uri, GameHelper.GameType.TIC_TAC_TOE.getId(), new ProfileJSON()));
        EnterRandomGameEvent started = awaitPosted(EnterRandomGameEvent.class);
        assertEquals(friend.uid, started.getRandomGameProperties().getUserOpponent().getUid());
        // Here the friend, who waited first, is reported as the first player.
        assertEquals(friend.uid, started.getRandomGameProperties().getWhoGoesFirstUid());
        await(() -> !received.isEmpty());
        // The friend's client gets its own start event naming me as opponent.
        assertEquals(me.uid, received.get(0).getJSONObject("opponent").getString("uid"));

        String chatroomId = started.getRandomGameProperties().getChatroomId();
        // Leaving with the chatroom id from the start event closes the game for the friend too.
        SocketManager.getInstance(app).executeSocketTask(uri, new LeaveRandomGameQueueTask(uri, GameHelper.GameType.TIC_TAC_TOE.getId(), chatroomId, friend.uid));
        // Two entries: the start event, then the close event carrying the same chatroom id, after
        // which the server no longer holds that chatroom.
        await(() -> received.size() == 2);
        assertEquals(chatroomId, received.get(1).getString("chatroomId"));
        assertNull(server.chatrooms.get(chatroomId));
    }

    @Test
    public void settingsPingAndReportsReachTheServer() throws Exception {
        // Premium service set on the server before login, so the first sync marks me premium
        // locally.
        me.properties.getJSONObject("premium_services").put("disableAds", true);
        startLoggedIn();
        await(() -> preferences.getIsPremiumUser(me.uid));
        // the first connect pings, and the pong is timed
        await(() -> preferences.getLastPongDate() != null);

        // The settings are checked on the server: the hidden-from-search flag and the paid sticker
        // list holding "cats".
        SocketManager.getInstance(app).executeSocketTask(uri, new SendSettingsTask(preferences, uri, "de", "de", true, true, new String[]{"cats"}));
        await(() -> me.properties.optBoolean("hidden_from_search"));
        assertEquals("cats", me.properties.getJSONObject("premium_services").getJSONArray("paid_stickers").getString(0));

        // The report is checked only by the contact it names in the server's first stored report.
        SocketManager.getInstance(app).executeSocketTask(uri, new ReportUserTask(uri, friend.uid, 2, 1, false));
        await(() -> !server.reports.isEmpty());
        assertEquals(friend.uid, server.reports.get(0).getString("contactId"));
    }

    @Test
    public void pushMessagesAreStoredAndShown() throws Exception {
        server.befriend(me, friend);
        startLoggedIn();
        await(() -> groupOf(friend.uid) != null);
        Group group = groupOf(friend.uid);
        // The push service is built by Robolectric and its handler called directly; the checks
        // that follow run without await, so this handling finishes before each call returns.
        MessengerFcmListenerService push = Robolectric.buildService(MessengerFcmListenerService.class).create().get();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // A chat message pushed under the "message" key is both stored and shown as one
        // notification.
        push.onMessageReceived(new RemoteMessage.Builder("server").addData("message", new JSONObject().put("msgid", "p-1")
                .put("sender", friend.uid).put("destination", me.uid).put("idchat", group.getChatroomId())
                .put("senderts", "2026-12-12T10:00:00.000Z").put("ts", "2026-12-12T10:00:00.100Z")
                .put("msg", new JSONObject().put("type", Message.Type.TEXT.getId()).put("data", "pushed")).toString()).build());
        assertEquals("pushed", db.getMessageByMid("p-1").getText());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // A game move pushed under "gameMessage" updates the stored board just like the socket
        // path.
        push.onMessageReceived(new RemoteMessage.Builder("server").addData("gameMessage", session.move(friend, group, "[1,0,0,0,0,0,0,0,0]", false)
                .put("msgid", "p-2").put("sender", friend.uid).put("ts", "2026-12-12T10:00:01.000Z").toString()).build());
        assertEquals(1, db.getTicTacToeGameStateByGroupId(group.getId()).getValues()[0]);

        // The request names a contact uid "asker" that has no server account; the push alone
        // creates the local REQUESTED contact.
        push.onMessageReceived(new RemoteMessage.Builder("server").addData("request", new JSONObject().put("cid", "c-9")
                .put("uid", me.uid).put("contact_uid", "asker").put("user", new JSONObject().put("uid", "asker").put("displayname", "Asker")).toString()).build());
        assertEquals(Contact.ContactRelation.REQUESTED, contact("asker").getRelation());

        // Counted just before, so the assertion shows that an accepted request adds exactly one
        // notification.
        int shown = shadowOf(notifications).getAllNotifications().size();
        push.onMessageReceived(new RemoteMessage.Builder("server").addData("request_accept",
                new JSONObject().put("uid", me.uid).put("contact_uid", friend.uid).toString()).build());
        assertEquals(shown + 1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void aPushTokenRefreshRecreatesTheSockets() throws Exception {
        startLoggedIn();
        // My socket from login, kept to compare by identity with the socket after the refresh.
        SocketIoSocket first = me.sockets.get(0);
        Robolectric.buildService(MessengerInstanceIDListenerService.class).create().get().onTokenRefresh();
        // Done when the server again holds one socket for me and it is not the first one.
        await(() -> me.sockets.size() == 1 && me.sockets.get(0) != first);
    }

    @Test
    public void switchingToWiFiReconnectsTheSockets() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The app starts on a mobile network, so the later broadcast is a real change of network
        // type.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        startLoggedIn();
        SocketIoSocket first = me.sockets.get(0);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> me.sockets.size() == 1 && me.sockets.get(0) != first);
    }

    @Test
    public void losingTheNetworkAndGettingTheSameOneBackReconnectsTheSockets() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        startLoggedIn();
        SocketIoSocket first = me.sockets.get(0);
        // With no active network the broadcast reports a loss; draining the main looper lets the
        // app handle it before the network returns.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // The same mobile network comes back, and this return alone must lead to a new socket.
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> me.sockets.size() == 1 && me.sockets.get(0) != first);
    }
}
