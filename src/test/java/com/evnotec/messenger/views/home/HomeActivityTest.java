/*
 * Robolectric tests that drive HomeActivity against a TestSession holding a chat server, a local
 * database and preferences. Each test first shapes the server side (registering accounts,
 * befriending them, emitting socket events), then uses await until the database or preferences
 * reflect it, and only then builds the activity, so its first layout already holds that data.
 * Checks go through find on view trees, through intents queued by Robolectric, and through the
 * user properties the server holds after the activity pauses. A new session is made before each
 * test and closed after it.
 */
package com.evnotec.messenger.views.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.Switch;

import com.evnotec.messenger.R;
import com.evnotec.messenger.TestSession;
import com.evnotec.messenger.persistance.entities.Group;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.persistance.entities.TicTacToeGameState;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.rest.JSON.UserJSON;
import com.evnotec.messenger.views.quickGame.QuickGameActivity;
import com.evnotec.messenger.views.profile.contact.ContactProfileActivity;
import com.evnotec.messenger.views.profile.contact.ContactRequestProfileActivity;
import com.evnotec.messenger.views.profile.me.MyProfileActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import chatserver.ChatServer;
import io.socket.client.Socket;

import static com.evnotec.messenger.TestSession.await;
import static com.evnotec.messenger.TestSession.find;
import static com.evnotec.messenger.TestSession.pickFromRowMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's tabs and settings, with a friend and a message from the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Replaced by start before every test; the static helpers rate and choose never touch it.
     */
    private TestSession session;

    @Before
    public void start() throws Exception {
        session = new TestSession();
    }

    @After
    public void stop() throws Exception {
        // JUnit runs @After even when the test fails, so the session is always closed.
        session.close();
    }

    @Test
    public void theTabsSwitchAndTheTilesAndTheEmptyGamesPageOpenTheirScreens() throws Exception {
        session.startLoggedIn();
        // setup() runs create, start and resume, and visible() attaches the window, which isShown
        // checks need; the extra makes the pager open on the contacts tab, as the next assertion
        // shows.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("navigate to contacts", true)).setup().visible().get();
        ViewPager tabs = home.findViewById(R.id.home_view_pager);
        assertEquals(HomeActivity.CONTACTS_INDEX, tabs.getCurrentItem());
        // with no friends, the games page offers a random match
        ShadowLooper.idleMainLooper();
        // Idling the main looper first runs the posted work that fills the games page.
        assertTrue(find(home.findViewById(R.id.ll_noContactsActions), home.getString(R.string.find_next_buddy)).isShown());
        home.findViewById(R.id.btn_randomMatch).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // activities started after this one.
        assertEquals(QuickGameActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        tabs.setCurrentItem(HomeActivity.HOME_INDEX);
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.rl_follow).performClick();
        // The follow tile starts a view intent whose data is the twitter_url string resource.
        assertEquals(home.getString(R.string.twitter_url), shadowOf(home).getNextStartedActivity().getDataString());
        ShadowLooper.idleMainLooper();
        // The about text is written to my stored user before the profile tile is clicked, so the
        // profile screen reads it.
        User me = session.db.getUserById(session.me.uid);
        me.setAbout("Hello there");
        me.update();
        home.findViewById(R.id.rl_profile).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(MyProfileActivity.class.getName(), profile.getComponent().getClassName());
        // my profile shows my data
        MyProfileActivity myProfile = Robolectric.buildActivity(MyProfileActivity.class, profile).setup().visible().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(find(myProfile.getWindow().getDecorView(), "Me"));
        assertNotNull(find(myProfile.getWindow().getDecorView(), "Hello there"));
    }

    @Test
    public void theMessagesListShowsChatsByLastMessageOnlineFriendsAndRequests() throws Exception {
        // Quiet is a friend who never writes; Asker is never befriended and only sends a request,
        // so each lands in a different part of the list.
        ChatServer.Account quiet = session.server.register("Quiet", "quiet@example.org", "secret");
        ChatServer.Account asker = session.server.register("Asker", "asker@example.org", "secret");
        session.server.befriend(session.me, quiet);
        Group group = session.startWithFriend();
        // Quiet's chat group must exist locally before the friend's socket connects, or Quiet's
        // row could be missing when the list is built.
        await(() -> session.groupOf(quiet.uid) != null);
        Socket friend = session.connect(session.friend, new ArrayList<>());
        // The message is addressed by the group's chat room id, with the TEXT type id inside the
        // payload.
        friend.emit("chat message", new JSONObject().put("msgid", "l-1")
                .put("idchat", group.getChatroomId()).put("senderts", "2026-12-12T10:00:00.000Z")
                .put("msg", new JSONObject().put("type", Message.Type.TEXT.getId()).put("data", "latest news")));
        session.connect(asker, new ArrayList<>()).emit("contact createNewRequest", new JSONObject().put("contactId", session.me.uid));
        // Both conditions are needed: the stored last message orders the chats, and Asker's
        // contact row feeds the requests row.
        await(() -> session.db.getLastMessageFromGroup(group.getId()) != null && session.contact(asker.uid) != null);

        // Built without an extra, so the pager is moved to the messages tab by hand.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ((ViewPager) home.findViewById(R.id.home_view_pager)).setCurrentItem(HomeActivity.MESSAGES_INDEX);
        ShadowLooper.idleMainLooper();
        RecyclerView list = home.findViewById(R.id.rv_contactMessages);
        // online friends and requests above the chats; the chat with the newest message first
        assertNotNull(find(list.getChildAt(0), home.getString(R.string.online)));
        assertNotNull(find(list.getChildAt(0), "Friend"));
        assertNotNull(find(list.getChildAt(2), "Asker"));
        assertTrue(list.getChildAt(2).findViewById(R.id.iv_avatar).isShown());
        assertNotNull(find(list.getChildAt(4), "latest news"));
        assertNotNull(find(list.getChildAt(5), "Quiet"));

        // a message arriving on this page updates its chat's row
        friend.emit("chat message", new JSONObject().put("msgid", "l-2").put("idchat", group.getChatroomId())
                .put("senderts", "2026-12-12T10:01:00.000Z").put("msg", new JSONObject().put("type", Message.Type.TEXT.getId()).put("data", "even later")));
        // Row 4 must stay the same chat and only change its text, which await polls until the
        // socket event is handled.
        await(() -> find(list.getChildAt(4), "even later") != null);

        // a friend coming online joins the online row, and leaves it going offline
        Socket quietOnline = session.connect(quiet, new ArrayList<>());
        // Connecting Quiet's own socket is what marks Quiet online for the app.
        await(() -> find(list.getChildAt(0), "Quiet") != null);
        quietOnline.disconnect();
        await(() -> find(list.getChildAt(0), "Quiet") == null);

        ((RecyclerView) list.getChildAt(2).findViewById(R.id.rw_horizontalContacts)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Intent request = shadowOf(home).getNextStartedActivity();
        assertEquals(ContactRequestProfileActivity.class.getName(), request.getComponent().getClassName());
        // accepted, the request joins the chats
        ViewGroup fab = Robolectric.buildActivity(ContactRequestProfileActivity.class, request).setup().visible().get().findViewById(R.id.fab_options);
        // The last child of the options menu opens it, so the Accept label is found; the click
        // goes to its parent, the clickable item.
        fab.getChildAt(fab.getChildCount() - 1).performClick();
        ((View) find(fab, "Accept").getParent()).performClick();
        // Once accepted, the requests row is gone and Asker's chat is the last row.
        await(() -> find(list, "Friend requests") == null && find(list.getChildAt(list.getChildCount() - 1), "Asker") != null);

        // With the requests row removed the rows shift up: row 2 is now the friend's chat and row
        // 3 Quiet's.
        list.getChildAt(2).findViewById(R.id.rootView).performClick();
        ShadowLooper.idleMainLooper();
        // The chat screen gets the group wrapped with Parceler, so it is unwrapped to compare ids.
        assertEquals(group.getId(), ((Group) Parcels.unwrap(shadowOf(home).getNextStartedActivity().getParcelableExtra("group"))).getId());

        // the row menu views the profile
        pickFromRowMenu(list.getChildAt(2), R.id.menu_viewProfile);
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(ContactProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(session.friend.uid, ((UserJSON) Parcels.unwrap(profile.getParcelableExtra("user"))).getUid());

        // and deletes the friend once confirmed, also from the list
        pickFromRowMenu(list.getChildAt(3), R.id.menu_deleteContact);
        // Runs the pending fragment transaction, without which the dialog fragment is not yet
        // findable by its tag.
        home.getSupportFragmentManager().executePendingTransactions();
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("delete dialog")).getDialog().findViewById(R.id.tv_ok).performClick();
        // Deleting removes me from Quiet's contacts on the server and Quiet's row from the list,
        // after which row 3 holds Asker.
        await(() -> !session.server.contacts.get(quiet.uid).containsKey(session.me.uid) && find(list, "Quiet") == null);

        // and reports one
        pickFromRowMenu(list.getChildAt(3), R.id.menu_reportContact);
        home.getSupportFragmentManager().executePendingTransactions();
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("report dialog")).getDialog().findViewById(R.id.tv_ok).performClick();
        await(() -> !session.server.reports.isEmpty() && find(list, "Asker") == null);
        // The report names the contact by uid.
        assertEquals(asker.uid, session.server.reports.get(0).getString("contactId"));
    }

    @Test
    public void settingsAreStoredAndSentHistoryIsClearedAndTheAdsSwitchFollowsPremium() throws Exception {
        // Set on my server properties before the session starts, so the app learns of premium at
        // login.
        session.me.properties.getJSONObject("premium_services").put("disableAds", true);
        Group group = session.startWithFriend();
        session.connect(session.friend, new ArrayList<>()).emit("chat message", new JSONObject().put("msgid", "h-1")
                .put("idchat", group.getChatroomId()).put("senderts", "2026-12-12T10:00:00.000Z")
                .put("msg", new JSONObject().put("type", Message.Type.TEXT.getId()).put("data", "old news")));
        // Waits for the premium flag in preferences too, since the ads switch reads it when the
        // settings page is built.
        await(() -> session.db.getLastMessageFromGroup(group.getId()) != null && session.preferences.getIsPremiumUser(session.me.uid));

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("navigate to settings", true)).setup().visible();
        HomeActivity home = controller.get();
        // The controller is kept so the test can pause and resume the activity later.
        assertTrue(((Switch) home.findViewById(R.id.swt_settings_disableAds)).isChecked());

        // Each tap writes preferences at once, as the assertions right after each tap show.
        home.findViewById(R.id.swt_settings_messageNotification).performClick();
        assertFalse(session.preferences.getEnabledMessageNotifications());
        home.findViewById(R.id.swt_settings_hideMe).performClick();
        assertTrue(session.preferences.getHideMeFromSearch(session.me.uid));
        choose(home.findViewById(R.id.sp_settings_language), Locale.GERMAN.getDisplayLanguage());
        assertEquals("de", session.preferences.getLanguageSetting(session.me.uid));
        // The await below shows the three changes reach my server properties once the activity
        // pauses.
        controller.pause();
        await(() -> !session.me.properties.getJSONObject("notifications").getBoolean("enabledMessages")
                && session.me.properties.getBoolean("hidden_from_search") && "de".equals(session.me.properties.optString("language")));

        // Resumed before clearing history, so the next click runs in a resumed activity.
        controller.resume();
        home.findViewById(R.id.btn_clearHistory).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's work runs on the main looper; afterwards the group has no last
        // message.
        ShadowLooper.idleMainLooper();
        assertNull(session.db.getLastMessageFromGroup(group.getId()));

        // another display language is stored and sent, and the screen opens again on settings
        choose(home.findViewById(R.id.sp_settings_ui_language), Locale.ITALIAN.getDisplayLanguage(Locale.ITALIAN));
        // Picking a display language stores it, then finishes this screen and starts it again with
        // the settings extra.
        assertEquals("it", session.preferences.getDisplayLanguageSetting());
        assertTrue(home.isFinishing());
        assertTrue(shadowOf(home).getNextStartedActivity().getBooleanExtra("navigate to settings", false));
        // Pausing sends the new display language, which the await checks on the server copy.
        controller.pause();
        await(() -> "it".equals(session.me.properties.optString("displayLanguage")));
    }

    @Test
    public void anOpenSettingsPageShowsTheSettingsTheServerSends() throws Exception {
        session.startLoggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("navigate to settings", true)).setup().visible().get();
        // Nothing set disableAds before this start, so the switch starts off.
        assertFalse(((Switch) home.findViewById(R.id.swt_settings_disableAds)).isChecked());
        // the settings come with each connect
        session.me.properties.getJSONObject("premium_services").put("disableAds", true);
        // Relies on the screen off/on pair to make the app connect again and receive the changed
        // properties.
        session.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        session.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        await(() -> ((Switch) home.findViewById(R.id.swt_settings_disableAds)).isChecked());
    }

    @Test
    public void ratingSendsGoodRatesToTheStoreAndDisablingAdsIsStoredAndSent() throws Exception {
        session.startLoggedIn();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("navigate to settings", true)).setup().visible();
        HomeActivity home = controller.get();

        // four stars and more lead to the store, fewer to the home page
        assertTrue(rate(home, R.id.btn_rating_star_4).startsWith("https://play.google.com/store/apps/details"));
        // A two-star rate must open something that is not the store.
        assertFalse(rate(home, R.id.btn_rating_star_2).startsWith("https://play.google.com/"));

        // Turning ads off asks for confirmation; the positive button marks me premium in
        // preferences and disables the switch so it cannot be turned back.
        home.findViewById(R.id.swt_settings_disableAds).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(session.preferences.getIsPremiumUser(session.me.uid));
        assertFalse(home.findViewById(R.id.swt_settings_disableAds).isEnabled());
        controller.pause();
        // Like the other settings, the premium change is sent once the activity pauses.
        await(() -> session.me.properties.getJSONObject("premium_services").getBoolean("disableAds"));
    }

    /**
     * Opens the rating dialog, taps the given star and then the rate button, and returns the data
     * of the activity that starts; each call opens a new dialog, and getLatestDialog picks the
     * newest one.
     */
    private static String rate(HomeActivity home, int star) {
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.btn_settings_rate).performClick();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.findViewById(star).performClick();
        rate.findViewById(R.id.btn_rating_doRate).performClick();
        return shadowOf(home).getNextStartedActivity().getDataString();
    }

    /**
     * Compares each entry with equals, so entries must be strings equal to the shown label; with
     * no match nothing is selected, and with several the last one wins. Idling afterwards lets the
     * selection listener run and store the choice.
     */
    private static void choose(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theGamesListSortsFriendsIntoWaitingForMeAndFinished() throws Exception {
        // Idle is a friend with no game; Finished gets a game whose move carries true as the last
        // argument to move.
        ChatServer.Account idle = session.server.register("Idle", "idle@example.org", "secret");
        ChatServer.Account finished = session.server.register("Finished", "finished@example.org", "secret");
        session.server.befriend(session.me, idle);
        session.server.befriend(session.me, finished);
        session.startWithFriend();
        await(() -> session.groupOf(idle.uid) != null && session.groupOf(finished.uid) != null);
        // The friend's move with false as the last argument leaves that game waiting for me.
        session.connect(session.friend, new ArrayList<>()).emit("game message", session.move(session.friend, session.groupOf(session.friend.uid), "[2,0,0,0,0,0,0,0,0]", false));
        session.connect(finished, new ArrayList<>()).emit("game message", session.move(finished, session.groupOf(finished.uid), "[2,2,2,1,1,0,0,0,0]", true));
        // Game states for both chats must be stored before the activity reads them into the three
        // lists.
        await(() -> session.db.getTicTacToeGameStateByGroupId(session.groupOf(session.friend.uid).getId()) != null
                && session.db.getTicTacToeGameStateByGroupId(session.groupOf(finished.uid).getId()) != null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("navigate to contacts", true)).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // After the friend's move the game waits for me.
        assertNotNull(find(home.findViewById(R.id.rv_waitingYou), "Friend"));
        // a friend with no game yet waits for me to start one
        assertNotNull(find(home.findViewById(R.id.rv_waitingYou), "Idle"));
        // Idle may show in only one of the two waiting lists.
        assertNull(find(home.findViewById(R.id.rv_waitingThem), "Idle"));
        assertNotNull(find(home.findViewById(R.id.rv_finishedGames), "Finished"));
    }

    @Test
    public void gamesWaitingForFriendsShowThreeAndAPlusRowThatOpensTheRest() throws Exception {
        // Four friends, one more than the waiting list shows at first.
        List<ChatServer.Account> friends = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            friends.add(session.server.register("Waiting " + i, "waiting" + i + "@example.org", "secret"));
            session.server.befriend(session.me, friends.get(i - 1));
        }
        session.startLoggedIn();
        // Each friend's group must exist before a game state can point to it.
        await(() -> friends.stream().allMatch(friend -> session.groupOf(friend.uid) != null));
        // my first move in each chat's game, as the game page stores it
        for (ChatServer.Account friend : friends) {
            // Saved straight to the database with myTurn false and one move, so every game waits
            // for the friend.
            TicTacToeGameState state = new TicTacToeGameState();
            state.setGroup(session.groupOf(friend.uid));
            state.setOpponentUid(friend.uid);
            state.setValues(new int[]{2, 0, 0, 0, 0, 0, 0, 0, 0});
            state.setMoveCt(1);
            state.setMyTurn(false);
            state.setTimeStamp(new Date());
            state.save();
        }

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("navigate to contacts", true)).setup().visible().get();
        ShadowLooper.idleMainLooper();
        RecyclerView waitingThem = home.findViewById(R.id.rv_waitingThem);
        // Only three of the four friends are shown while the list is collapsed.
        assertEquals(3, friends.stream().filter(friend -> find(waitingThem, friend.profile.optString("displayname")) != null).count());
        assertNull(find(home.findViewById(R.id.rv_waitingYou), "Waiting 1"));

        // The plus row counts the hidden friends: four in all minus three shown gives "+1".
        waitingThem.findContainingItemView(find(waitingThem, "+1")).performClick();
        ShadowLooper.idleMainLooper();
        // A measure and layout pass makes the RecyclerView create views for the newly shown items;
        // without it find would miss the fourth friend.
        waitingThem.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        waitingThem.layout(0, 0, 1080, waitingThem.getMeasuredHeight());
        assertTrue(friends.stream().allMatch(friend -> find(waitingThem, friend.profile.optString("displayname")) != null));
        // Once expanded, the plus row is gone.
        assertNull(find(waitingThem, "+1"));
    }

}
