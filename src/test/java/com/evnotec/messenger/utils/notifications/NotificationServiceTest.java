/*
 * Each test drives one notification kind through the same path. Either a friend's socket emits an
 * event or the FCM listener service gets a RemoteMessage, and the app posts a notification. tap
 * waits for the expected count, picks the newest notification, replays its content intent through
 * NotificationService and returns the activity that service starts. The test then builds that
 * activity from the returned intent and checks that it shows the right chat, game page or contact
 * request. A new TestSession per test provides the chat server, accounts and database.
 */
package com.evnotec.messenger.utils.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evnotec.messenger.R;
import com.evnotec.messenger.TestSession;
import com.evnotec.messenger.fcm.MessengerFcmListenerService;
import com.evnotec.messenger.games.ticTacToe.TicTacToeGame;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.Group;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.views.chat.ChatActivity;
import com.evnotec.messenger.views.profile.contact.ContactRequestProfileActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import chatserver.ChatServer;
import com.google.firebase.messaging.RemoteMessage;

import static com.evnotec.messenger.TestSession.await;
import static com.evnotec.messenger.TestSession.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shown notification, tapped: NotificationService opens the screen of its kind. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private TestSession session;
    /**
     * The system NotificationManager, fetched once per test. Its Robolectric shadow lists every
     * notification the app has posted.
     */
    private NotificationManager notifications;

    @Before
    public void start() throws Exception {
        session = new TestSession();
        notifications = (NotificationManager) session.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void stop() throws Exception {
        session.close();
    }

    /** Taps the newest of the notifications shown, and returns the screen NotificationService starts. */
    private Intent tap(int shownCount) throws Exception {
        // Waiting for the exact count stops the tap from running before the notification is
        // posted. Callers pass the count they expect to be shown at that moment.
        await(() -> shadowOf(notifications).getAllNotifications().size() == shownCount);
        // Newest means the largest when timestamp. With one notification shown, it is simply that
        // one.
        Notification shown = shadowOf(notifications).getAllNotifications().stream()
                .max((one, two) -> Long.compare(one.when, two.when)).get();
        // The pending intent's saved intent is what a real tap would deliver to
        // NotificationService.
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        NotificationService service = Robolectric.buildIntentService(NotificationService.class, tapped).create().get();
        // The service is created with the tapped intent and then handed it directly, as the system
        // would on delivery. The activity it starts is recorded on the application's shadow.
        service.onHandleIntent(tapped);
        // getNextStartedActivity removes the entry it returns, so each tap reads the start made by
        // this service call.
        return shadowOf(session.app).getNextStartedActivity();
    }

    @Test
    public void aMessageNotificationOpensTheChat() throws Exception {
        Group group = session.startWithFriend();
        // The friend sends a plain text message into the shared chatroom. msgid identifies the
        // message, and idchat routes it to the group.
        session.connect(session.friend, new ArrayList<>()).emit("chat message", new JSONObject().put("msgid", "n-1")
                .put("idchat", group.getChatroomId()).put("senderts", "2026-12-12T10:00:00.000Z")
                .put("msg", new JSONObject().put("type", Message.Type.TEXT.getId()).put("data", "are you there?")));
        // The incoming message is the only notification at this point.
        Intent next = tap(1);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        assertFalse(chat.isFinishing());
        assertEquals(group.getId(), chat.getGroup().getId());
        // the open chat clears its contact's notifications
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void aGameMoveNotificationOpensTheChatsGamePage() throws Exception {
        Group group = session.startWithFriend();
        // session.move builds a game message from the friend with a cross in the first of the
        // board's nine cells.
        session.connect(session.friend, new ArrayList<>()).emit("game message",
                session.move(session.friend, group, "[" + TicTacToeGame.CROSS_VALUE + ",0,0,0,0,0,0,0,0]", false));
        Intent next = tap(1);
        // The intent carries the select game flag, and ChatActivity then opens on its game page.
        assertTrue(next.getBooleanExtra("select game", false));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        assertEquals(ChatActivity.GAME_INDEX, ((ViewPager) chat.findViewById(R.id.chat_container)).getCurrentItem());
    }

    @Test
    public void anAcceptedRequestNotificationOpensTheChat() throws Exception {
        Group group = session.startWithFriend();
        // The FCM push carries request_accept data naming me and the friend. The listener service
        // turns it into the accepted-request notification.
        Robolectric.buildService(MessengerFcmListenerService.class).create().get().onMessageReceived(new RemoteMessage.Builder("server")
                .addData("request_accept", new JSONObject().put("uid", session.me.uid).put("contact_uid", session.friend.uid).toString()).build());
        Intent next = tap(1);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        assertFalse(chat.isFinishing());
        assertEquals(group.getId(), chat.getGroup().getId());
    }

    @Test
    public void aFacebookFriendWhoJoinedIsAddedAndTheNotificationOpensTheChat() throws Exception {
        session.startLoggedIn();
        // The joining friend's user record, with an app version and a profile. It is nested inside
        // the contact that the push carries.
        JSONObject pal = new JSONObject().put("uid", "fb-pal").put("displayname", "Facebook Pal").put("appversion", 40)
                .put("profile", new JSONObject().put("displayname", "Facebook Pal"));
        // The fbFriendAdded payload gives a contact of type fbfriend with its own chatroom id,
        // room-fb.
        Robolectric.buildService(MessengerFcmListenerService.class).create().get().onMessageReceived(new RemoteMessage.Builder("server")
                .addData("fbFriendAdded", new JSONObject().put("contact", new JSONObject().put("cid", "c-fb").put("uid", session.me.uid)
                        .put("contact_uid", "fb-pal").put("user", pal)
                        .put("contact_properties", new JSONObject().put("type", "fbfriend").put("chatroom_id", "room-fb"))).toString()).build());
        // The listener has already stored the contact and its group with room-fb before any
        // notification is tapped.
        assertEquals("room-fb", session.groupOf("fb-pal").getChatroomId());
        Intent next = tap(1);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        assertFalse(chat.isFinishing());
        assertEquals("room-fb", chat.getGroup().getChatroomId());
    }

    @Test
    public void friendRequestNotificationsOpenTheRequestsAcceptedOrRejected() throws Exception {
        // The asker is registered on the test chat server before login, so it can connect and send
        // the request.
        ChatServer.Account asker = session.server.register("Asker", "asker@example.org", "secret");
        session.startLoggedIn();
        session.connect(asker, new ArrayList<>()).emit("contact createNewRequest", new JSONObject().put("contactId", session.me.uid));
        Intent next = tap(1);
        assertEquals(ContactRequestProfileActivity.class.getName(), next.getComponent().getClassName());
        ContactRequestProfileActivity request = Robolectric.buildActivity(ContactRequestProfileActivity.class, next).setup().visible().get();
        ViewGroup fab = request.findViewById(R.id.fab_options);
        // The last child of fab_options opens the options. The Accept option is then found by its
        // label, and the click goes to the label's parent row.
        fab.getChildAt(fab.getChildCount() - 1).performClick();
        ((View) find(fab, "Accept").getParent()).performClick();
        // Acceptance is complete only when all three hold. The server marks the contact friend,
        // the local contact is FRIENDS, and its group has a chatroom id.
        await(() -> "friend".equals(session.server.contacts.get(asker.uid).get(session.me.uid).state)
                && session.contact(asker.uid).getRelation() == Contact.ContactRelation.FRIENDS
                && session.groupOf(asker.uid).getChatroomId() != null);
        // The local group must use the chatroom id the server assigned.
        assertEquals(session.server.contacts.get(asker.uid).get(session.me.uid).chatroomId, session.groupOf(asker.uid).getChatroomId());

        // another request, rejected: removed on both sides
        ChatServer.Account pest = session.server.register("Pest", "pest@example.org", "secret");
        session.connect(pest, new ArrayList<>()).emit("contact createNewRequest", new JSONObject().put("contactId", session.me.uid));
        // The request is stored locally before its notification is tapped. tap is passed the count
        // shown at that moment, and the newest notification is the second request.
        await(() -> session.contact(pest.uid) != null);
        ContactRequestProfileActivity rejected = Robolectric.buildActivity(ContactRequestProfileActivity.class,
                tap(shadowOf(notifications).getAllNotifications().size())).setup().visible().get();
        ViewGroup rejectFab = rejected.findViewById(R.id.fab_options);
        rejectFab.getChildAt(rejectFab.getChildCount() - 1).performClick();
        ((View) find(rejectFab, "Reject").getParent()).performClick();
        // Rejecting removes the link on the server and deletes the local contact.
        await(() -> !session.server.contacts.get(pest.uid).containsKey(session.me.uid) && session.contact(pest.uid) == null);
    }
}
