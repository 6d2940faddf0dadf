/*
 * Exercises ChatActivity the way a user reaches it. start gives the friend app version 40, logs in
 * with that friend and connects a socket as the friend. That socket copies every chat message and
 * game message it receives into received. openChat opens HomeActivity with a navigation extra and
 * builds the ChatActivity that home starts. It keeps the controller so a test can destroy and
 * reopen the chat, or pause it around activity results. Tests click views, emit socket events as
 * the friend, and wait on received, the database or the views. shownImages lays out the message
 * list so it counts only images that are actually displayed.
 */
package com.evnotec.messenger.views.chat;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnotec.messenger.ImageContainerFragment;
import com.evnotec.messenger.R;
import com.evnotec.messenger.TestSession;
import com.evnotec.messenger.games.ticTacToe.TicTacToeGame;
import com.evnotec.messenger.persistance.entities.Contact;
import com.evnotec.messenger.persistance.entities.Group;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.views.chat.stickers.StickerSetBase;
import com.evnotec.messenger.views.home.HomeActivity;
import com.evnotec.messenger.views.profile.contact.ContactProfileActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.socket.client.Socket;

import static com.evnotec.messenger.TestSession.await;
import static com.evnotec.messenger.TestSession.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat with a friend, opened as the home screen opens it, with the friend connected. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private TestSession session;
    private Group group;
    private Socket friend;
    /**
     * Written from the friend socket's thread and read by the test thread, so it is synchronized.
     * Code that streams over it copies it first.
     */
    private final List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void start() throws Exception {
        session = new TestSession();
        // Set before startWithFriend, so the stored contact starts on a current app version. The
        // sticker test later lowers it to 30.
        session.friend.appVersion = 40;
        group = session.startWithFriend();
        // Only the named events are copied into received. Anything else the friend receives is not
        // recorded.
        friend = session.connect(session.friend, received, "chat message", "game message");
    }

    @After
    public void stop() throws Exception {
        session.close();
    }

    /**
     * Set by each openChat call and used to pause, stop, destroy, restart or resume the open chat.
     */
    private ActivityController<ChatActivity> chatController;

    private ChatActivity openChat(String navigation) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra(navigation, session.friend.uid)).setup().get();
        // Home turns the navigation extra and the friend's uid into a ChatActivity start. The chat
        // is built from that very intent, so it gets exactly what home passes.
        chatController = Robolectric.buildActivity(ChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible();
        return chatController.get();
    }

    @Test
    public void messagesGoBothWaysWithTheirStatusAndTyping() throws Exception {
        ChatActivity chat = openChat("navigate to chat");

        // an empty message is not sent
        ((TextView) chat.findViewById(R.id.text)).setText("  ");
        // Whitespace-only text is not sent, so the group still has no last message.
        chat.findViewById(R.id.ibtn_send).performClick();
        assertNull(session.db.getLastMessageFromGroup(group.getId()));
        ShadowLooper.idleMainLooper();

        // mine: sent, then seen
        ((TextView) chat.findViewById(R.id.text)).setText("hello");
        chat.findViewById(R.id.ibtn_send).performClick();
        await(() -> !received.isEmpty());
        JSONObject sent = received.get(0);
        assertEquals("hello", sent.getJSONObject("msg").getString("data"));
        // SERVER_RECEIVED follows the server's acknowledgement. The friend then sends a STATUS
        // message with the same msgid, which updates that stored message.
        await(() -> session.db.getMessageByMid(sent.getString("msgid")).getStatus() == Message.Status.SERVER_RECEIVED);
        friend.emit("chat message", new JSONObject().put("msgid", sent.getString("msgid")).put("idchat", group.getChatroomId())
                .put("senderts", "2026-12-12T10:00:00.000Z")
                .put("msg", new JSONObject().put("type", Message.Type.STATUS.getId()).put("data", new JSONObject().put("status", 3))));
        await(() -> session.db.getMessageByMid(sent.getString("msgid")).getStatus() == Message.Status.RECIPIENT_SEEN);

        // theirs, while the chat is open: shown and marked seen
        received.clear();
        // received was cleared, so the next entry is the seen status this side sends back for m-2
        // while the chat is open.
        friend.emit("chat message", new JSONObject().put("msgid", "m-2").put("idchat", group.getChatroomId())
                .put("senderts", "2026-12-12T10:00:01.000Z")
                .put("msg", new JSONObject().put("type", Message.Type.TEXT.getId()).put("data", "hi back")));
        await(() -> find(chat.findViewById(R.id.rv_messages), "hi back") != null && find(chat.findViewById(R.id.rv_messages), "hi back").isShown()
                && !received.isEmpty());
        assertEquals(Message.Status.RECIPIENT_SEEN.getId(), received.get(0).getJSONObject("msg").getJSONObject("data").getInt("status"));

        // the friend's typing shows
        friend.emit("chat typing", new JSONObject().put("idchat", group.getChatroomId()).put("stay_on_time", 5000));
        // The typing row may not exist until the event arrives, hence the null check before
        // isShown.
        await(() -> chat.findViewById(R.id.ll_typingContainer) != null && chat.findViewById(R.id.ll_typingContainer).isShown());
    }

    @Test
    public void ticTacToeMovesGoBothWaysTheStateIsKeptAndAWinIsCounted() throws Exception {
        ChatActivity chat = openChat("navigate to game");
        // Cell 4 is the centre. As the first mover here, my mark is the cross.
        chat.findViewById(R.id.cell_4).performClick();
        await(() -> received.size() == 1);
        JSONObject state = received.get(0).getJSONObject("msg").getJSONObject("gameState");
        int myMark = state.getJSONArray("values").getInt(4);
        assertEquals(TicTacToeGame.CROSS_VALUE, myMark);

        // the friend answers in the first cell
        JSONArray values = state.getJSONArray("values").put(0, TicTacToeGame.CIRCLE_VALUE);
        state.put("values", values).put("last move index", 0).put("move ct", 2)
                .put("player 1", state.getJSONObject("player 1").put("my turn", true))
                .put("player 2", state.getJSONObject("player 2").put("my turn", false));
        friend.emit("game message", new JSONObject().put("msgid", "g-2").put("idchat", group.getChatroomId())
                .put("destination", session.me.uid)
                .put("msg", new JSONObject().put("gameType", "tic tac toe").put("isGameRandom", false).put("gameState", state)));
        // The stored state for the group shows the friend's move applied.
        await(() -> session.db.getTicTacToeGameStateByGroupId(group.getId()) != null
                && session.db.getTicTacToeGameStateByGroupId(group.getId()).getValues()[0] == TicTacToeGame.CIRCLE_VALUE);

        // reopened, the chat's game still holds both moves
        chatController.pause().stop().destroy();
        chat = openChat("navigate to game");
        int[] kept = TicTacToeGame.getInstance().getCurrentGameState().getValues();
        assertEquals(TicTacToeGame.CIRCLE_VALUE, kept[0]);
        assertEquals(TicTacToeGame.CROSS_VALUE, kept[4]);

        // a row of three crosses wins: counted, shown and reported
        ShadowLooper.idleMainLooper();
        // The board now has a circle in 0 and a cross in 4. A cross in 3 sets up the middle row 3,
        // 4, 5.
        chat.findViewById(R.id.cell_3).performClick();
        await(() -> received.size() == 2);
        JSONObject next = received.get(1).getJSONObject("msg").getJSONObject("gameState");
        // The friend replies with a circle in cell 1 and a move count one higher than mine, which
        // leaves cell 5 open.
        next.put("values", next.getJSONArray("values").put(1, TicTacToeGame.CIRCLE_VALUE)).put("last move index", 1)
                .put("move ct", next.getInt("move ct") + 1);
        friend.emit("game message", new JSONObject().put("msgid", "g-3").put("idchat", group.getChatroomId())
                .put("destination", session.me.uid)
                .put("msg", new JSONObject().put("gameType", "tic tac toe").put("isGameRandom", false).put("gameState", next)));
        await(() -> TicTacToeGame.getInstance().getCurrentGameState().getValues()[1] == TicTacToeGame.CIRCLE_VALUE);
        ShadowLooper.idleMainLooper();
        // A cross in 5 completes the row 3, 4, 5. The win gives my server account one point,
        // counts one game won, and the points label shows 1.
        chat.findViewById(R.id.cell_5).performClick();
        await(() -> session.me.points == 1);
        assertEquals(1, TicTacToeGame.getInstance().getCurrentGameState().getGamesWonMe());
        assertEquals("1", ((TextView) chat.findViewById(R.id.tv_pointsMe)).getText().toString());
    }

    @Test
    public void nineMovesWithoutALineAreShownAsADraw() throws Exception {
        ChatActivity chat = openChat("navigate to game");
        int[] cells = {R.id.cell_0, R.id.cell_1, R.id.cell_2, R.id.cell_3, R.id.cell_4, R.id.cell_5, R.id.cell_6, R.id.cell_7, R.id.cell_8};
        // Moves alternate, mine then theirs: X4, O0, X2, O6, X3, O5, X1, O7, X8. Crosses end on 1,
        // 2, 3, 4, 8 and circles on 0, 5, 6, 7. Neither side has a row, column or diagonal of
        // three, so all nine cells fill and the game is a draw.
        int[] mine = {4, 2, 3, 1, 8};
        int[] theirs = {0, 6, 5, 7};
        for (int move = 0; move < mine.length; move++) {
            ShadowLooper.idleMainLooper();
            chat.findViewById(cells[mine[move]]).performClick();
            // A final copy for the lambda. My k-th move is the k-th entry in received.
            int sent = move + 1;
            await(() -> received.size() == sent);
            // The friend answers after each of my first four moves. My fifth move, cell 8, fills
            // the board.
            if (move < theirs.length) {
                JSONObject state = received.get(move).getJSONObject("msg").getJSONObject("gameState");
                state.put("values", state.getJSONArray("values").put(theirs[move], TicTacToeGame.CIRCLE_VALUE))
                        .put("last move index", theirs[move]).put("move ct", state.getInt("move ct") + 1);
                friend.emit("game message", new JSONObject().put("msgid", "d-" + move).put("idchat", group.getChatroomId())
                        .put("destination", session.me.uid)
                        .put("msg", new JSONObject().put("gameType", "tic tac toe").put("isGameRandom", false).put("gameState", state)));
                int cell = theirs[move];
                // Waiting for the circle in that exact cell makes sure the reply was applied
                // before my next click.
                await(() -> TicTacToeGame.getInstance().getCurrentGameState().getValues()[cell] == TicTacToeGame.CIRCLE_VALUE);
            }
        }
        // The game-over text is shown upper-cased.
        assertEquals(chat.getString(R.string.ticTacToe_gameOver).toUpperCase(), ((TextView) chat.findViewById(R.id.tv_gameState)).getText().toString());
        // A draw adds no win.
        assertEquals(0, TicTacToeGame.getInstance().getCurrentGameState().getGamesWonMe());
        TextView extra = chat.findViewById(R.id.tv_gameStateExtra);
        assertEquals(chat.getString(R.string.ticTacToe_startByNewMove), extra.getText().toString());
        // the next round's first move brings back the friend's name
        ShadowLooper.idleMainLooper();
        chat.findViewById(R.id.cell_4).performClick();
        assertTrue(extra.getText().toString().startsWith(chat.getContactUser().getDisplayName() + ","));
    }

    @Test
    public void anEmojiAndAStickerAreSentAndAnOldAppGetsTheStickerAsALink() throws Exception {
        ChatActivity chat = openChat("navigate to chat");
        chat.findViewById(R.id.ibtn_emoticons).performClick();
        ShadowLooper.idleMainLooper();
        // The first emoji sits four levels down inside emoticon_frame, following that panel's view
        // tree.
        TextView emoji = (TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) chat.findViewById(R.id.emoticon_frame))
                .getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(0);
        emoji.performClick();
        ShadowLooper.idleMainLooper();
        chat.findViewById(R.id.ibtn_send).performClick();
        await(() -> received.size() == 1);
        // The emoji's text is what was sent, so clicking it put the emoji into the message field.
        assertEquals(emoji.getText().toString(), received.get(0).getJSONObject("msg").getString("data"));

        // a sticker of the first, free set goes as a sticker to a friend on a current app
        ShadowLooper.idleMainLooper();
        chat.findViewById(R.id.ibtn_sticekrs).performClick();
        ShadowLooper.idleMainLooper();
        GridView stickers = chat.findViewById(R.id.gridview);
        // getView with no convertView builds a fresh item for position 0. Clicking it sends the
        // first sticker straight away, without the send button.
        stickers.getAdapter().getView(0, null, stickers).performClick();
        await(() -> received.size() == 2);
        assertEquals(Message.Type.STICKER.getId(), received.get(1).getJSONObject("msg").getString("type"));
        // it carries the name of the sticker's drawable, and the send is tracked with its image
        String sticker = (String) stickers.getAdapter().getView(0, null, stickers).getTag();
        assertEquals(sticker, received.get(1).getJSONObject("msg").getString("data"));
        // &ea is the Google Analytics event action and &el its label. The label is the sticker's
        // name followed by a dot.
        assertTrue(session.app.getGaTracker().getHits().stream().anyMatch(hit -> "send".equals(hit.get("&ea")) && hit.get("&el").startsWith(sticker + ".")));
        // and it shows in the chat with its image
        RecyclerView messages = chat.findViewById(R.id.rv_messages);
        await(() -> shownImages(messages, R.id.iv_stickerContainer).size() == 1);
        // Back closes the open panel and the chat stays
        chat.onBackPressed();
        // After Back the panel frame is hidden.
        assertEquals(View.GONE, chat.findViewById(R.id.emoticon_frame).getVisibility());
        assertFalse(chat.isFinishing());

        // to a friend on an old app it goes as a text with the link
        Contact friendContact = session.contact(session.friend.uid);
        // Lowering the stored contact's app version to 30 and reopening the chat makes the chat
        // treat the friend as on an old app.
        friendContact.setAppVersion(30);
        friendContact.update();
        chatController.pause().stop().destroy();
        chat = openChat("navigate to chat");
        ShadowLooper.idleMainLooper();
        chat.findViewById(R.id.ibtn_sticekrs).performClick();
        ShadowLooper.idleMainLooper();
        stickers = chat.findViewById(R.id.gridview);
        stickers.getAdapter().getView(0, null, stickers).performClick();
        await(() -> received.size() == 3);
        assertEquals(Message.Type.TEXT.getId(), received.get(2).getJSONObject("msg").getString("type"));
        String link = received.get(2).getJSONObject("msg").getString("data");
        // The text starts with the stickerToOlderVersionMsg string and ends with a non-space
        // character, a space and an https link.
        assertTrue(link.startsWith(chat.getString(R.string.chat_stickerToOlderVersionMsg)) && link.matches(".*\\S https://.*"));
    }

    @Test
    public void scrollingUpLoadsOlderMessages() throws Exception {
        // Forty messages arrive before the chat opens, more than it loads at first, as the shown <
        // 40 check confirms.
        for (int i = 0; i < 40; i++) {
            friend.emit("chat message", new JSONObject().put("msgid", "old-" + i).put("idchat", group.getChatroomId())
                    .put("senderts", "2026-12-12T09:00:00.000Z")
                    .put("msg", new JSONObject().put("type", Message.Type.TEXT.getId()).put("data", "message " + i)));
        }
        // old-39 is the last one emitted. Waiting for it lets the batch be stored before the chat
        // reads it.
        await(() -> session.db.getMessageByMid("old-39") != null);
        ChatActivity chat = openChat("navigate to chat");
        RecyclerView messages = chat.findViewById(R.id.rv_messages);
        int shown = messages.getAdapter().getItemCount();
        assertTrue(shown < 40);

        // the user drags the list down from the newest messages until its top shows
        messages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        messages.layout(0, 0, 1080, 400);
        messages.scrollToPosition(shown - 1);
        ShadowLooper.idleMainLooper();
        long time = SystemClock.uptimeMillis();
        messages.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 500, 50, 0));
        // Each round moves the finger down from y 50 by 40 px per step, lifts and presses again,
        // with events 10 ms apart. By step 10 the finger is at y 450, past the 400 px list. The
        // loop stops once the adapter holds more items, or after 200 rounds.
        for (int step = 1; step <= 200; step++) {
            messages.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, 500, 50 + step * 40, 0));
            messages.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_UP, 500, 50 + step * 40, 0));
            messages.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_DOWN, 500, 50, 0));
            if (messages.getAdapter().getItemCount() > shown) {
                break;
            }
        }
        assertTrue(messages.getAdapter().getItemCount() > shown);
    }

    @Test
    public void theFriendsProfileOpenedFromTheChatTurnsItToTheGame() throws Exception {
        ChatActivity chat = openChat("navigate to chat");
        ((Toolbar) chat.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.btn_viewProfile, 0);
        ShadowActivity.IntentForResult profileIntent = shadowOf(chat).getNextStartedActivityForResult();
        // The chat may start other activities first. Earlier entries are skipped until the
        // ContactProfileActivity start is found.
        while (!ContactProfileActivity.class.getName().equals(profileIntent.intent.getComponent().getClassName())) {
            profileIntent = shadowOf(chat).getNextStartedActivityForResult();
        }
        ActivityController<ContactProfileActivity> controller = Robolectric.buildActivity(ContactProfileActivity.class, profileIntent.intent);
        // The calling activity is set before setup, so the profile sees the chat as the activity
        // waiting for its result.
        shadowOf(controller.get()).setCallingActivity(chat.getComponentName());
        ContactProfileActivity profile = controller.setup().visible().get();
        ViewGroup fab = profile.findViewById(R.id.fab_options);
        // The last child opens the options. Each item row's first child is its label, and the row
        // labelled Play is clicked.
        fab.getChildAt(fab.getChildCount() - 1).performClick();
        ViewGroup items = (ViewGroup) fab.getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if ("Play".equals(((TextView) ((ViewGroup) items.getChildAt(i)).getChildAt(0)).getText().toString())) {
                items.getChildAt(i).performClick();
            }
        }
        assertTrue(profile.isFinishing());
        // The profile's result code and intent are handed to the chat by hand, and the chat
        // switches to its game page.
        shadowOf(chat).receiveResult(profileIntent.intent, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        assertEquals(ChatActivity.GAME_INDEX, ((ViewPager) chat.findViewById(R.id.chat_container)).getCurrentItem());
        // Back on the game page goes to the chat page
        chat.onBackPressed();
        // Back from the game page returns to the chat page and does not close the activity.
        assertEquals(ChatActivity.CHAT_INDEX, ((ViewPager) chat.findViewById(R.id.chat_container)).getCurrentItem());
        assertFalse(chat.isFinishing());
    }

    @Test
    public void aPaidStickerSetIsLockedUntilBoughtAndTheBuyIsSent() throws Exception {
        ChatActivity chat = openChat("navigate to chat");
        chat.findViewById(R.id.ibtn_sticekrs).performClick();
        ShadowLooper.idleMainLooper();
        ViewPager sets = chat.findViewById(R.id.sticker_container);
        // The paid set is taken to be page 2 of the sticker sets.
        sets.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        String title = sets.getAdapter().getPageTitle(2).toString();
        StickerSetBase paid = null;
        // Each set page is a fragment nested inside one of the activity's fragments. The paid one
        // is matched by its title argument, which equals the page title.
        for (Fragment fragment : chat.getSupportFragmentManager().getFragments()) {
            for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
                if (page instanceof StickerSetBase && title.equals(page.getArguments().getString("title"))) {
                    paid = (StickerSetBase) page;
                }
            }
        }
        View buy = paid.getView().findViewById(R.id.btn_buy_sticker_set);
        assertTrue(buy.isShown());
        // While the set is locked, its first sticker's view is disabled.
        assertFalse(((GridView) paid.getView().findViewById(R.id.gridview)).getAdapter().getView(0, null, null).isEnabled());

        // Confirming the dialog's positive button buys the set.
        buy.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(buy.isShown());
        // After the purchase the buy button hides, and preferences record it per user and title.
        // The server account lists it under premium_services, paid_stickers.
        assertTrue(session.preferences.getHasPaidStickerSet(session.me.uid, title));
        await(() -> session.me.properties.getJSONObject("premium_services").getJSONArray("paid_stickers").toString().contains(title));
    }

    @Test
    public void withoutTheStoragePermissionThePictureButtonAsksForIt() throws Exception {
        ChatActivity chat = openChat("navigate to chat");
        chat.findViewById(R.id.ibtn_image).performClick();
        // READ_EXTERNAL_STORAGE has not been granted, so the click asks for it.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(chat).getLastRequestedPermission().requestedPermissions[0]);
        // Drains every started activity. None of them may be the SELECT_PHOTO picker.
        for (ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult(); started != null;
                started = shadowOf(chat).getNextStartedActivityForResult()) {
            assertFalse(started.requestCode == ChatFragment.SELECT_PHOTO);
        }
    }

    @Test
    public void picturesFromTheGalleryAndTheCameraAreSentAndAReceivedOneOpensFullScreen() throws Exception {
        ChatActivity chat = openChat("navigate to chat");
        // A 40 by 30 red bitmap saved as PNG in the cache dir is the gallery pick. Its width of 40
        // is checked again after it has been sent.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = new File(chat.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the camera opened and cancelled: nothing is sent, not even with the next gallery pick
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Registering a resolver for ACTION_IMAGE_CAPTURE makes the camera intent resolvable, so
        // the button starts it.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(chat.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        chat.findViewById(R.id.ibtn_camera).performClick();
        ShadowActivity.IntentForResult cancelled = shadowOf(chat).getNextStartedActivityForResult();
        while (cancelled.requestCode != ChatFragment.TAKE_PHOTO) {
            cancelled = shadowOf(chat).getNextStartedActivityForResult();
        }
        // The chat is paused and stopped before the result and restarted and resumed after it, the
        // order in which it would come back from another app.
        chatController.pause().stop();
        shadowOf(chat).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        chatController.restart().resume();
        ShadowLooper.idleMainLooper();

        // picked from the gallery: the chat comes back to the front and sends it
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(chat.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
        chat.findViewById(R.id.ibtn_image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        while (picker.requestCode != ChatFragment.SELECT_PHOTO) {
            picker = shadowOf(chat).getNextStartedActivityForResult();
        }
        chatController.pause().stop();
        // The result's data is a file URI pointing to the saved PNG.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        chatController.restart().resume();
        await(() -> received.size() == 1);
        assertEquals(Message.Type.JPG.getId(), received.get(0).getJSONObject("msg").getString("type"));
        // The message data is the image in Base64. Decoding it gives a bitmap 40 pixels wide.
        byte[] sentBytes = Base64.decode(received.get(0).getJSONObject("msg").getString("data"), Base64.DEFAULT);
        Bitmap sent = BitmapFactory.decodeByteArray(sentBytes, 0, sentBytes.length);
        assertEquals(40, sent.getWidth());

        // taken with the camera: written to the file the app made for it, then sent
        ShadowLooper.idleMainLooper();
        chat.findViewById(R.id.ibtn_camera).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(chat).getNextStartedActivityForResult();
        while (shot.requestCode != ChatFragment.TAKE_PHOTO) {
            shot = shadowOf(chat).getNextStartedActivityForResult();
        }
        // The camera result carries no data. The picture is written to the captured-image path the
        // app stored in preferences.
        try (FileOutputStream out = new FileOutputStream(session.preferences.getCapturedImagePath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        chatController.pause().stop();
        shadowOf(chat).receiveResult(shot.intent, Activity.RESULT_OK, null);
        chatController.restart().resume();
        await(() -> received.size() == 2);
        assertEquals(Message.Type.JPG.getId(), received.get(1).getJSONObject("msg").getString("type"));

        // received from the friend: stored as a file, shown, and opened over the whole screen
        friend.emit("chat message", new JSONObject().put("msgid", "p-9").put("idchat", group.getChatroomId())
                .put("senderts", "2026-12-12T10:00:02.000Z")
                .put("msg", new JSONObject().put("type", Message.Type.JPG.getId()).put("data", received.get(0).getJSONObject("msg").getString("data"))));
        // A received JPG is saved as a file, and the stored message's text is that file's path.
        await(() -> session.db.getMessageByMid("p-9") != null && new File(session.db.getMessageByMid("p-9").getText()).isFile());
        RecyclerView messages = chat.findViewById(R.id.rv_messages);
        // Three displayed images: the two sent and the one received.
        await(() -> shownImages(messages, R.id.iv_imageContainer).size() == 3);
        // the received picture shows its sender's avatar over it
        assertEquals(1, shownImages(messages, R.id.iv_avatarImage).size());
        // a text of mine drawn in a picture row's view shows no tick of the picture
        ((TextView) chat.findViewById(R.id.text)).setText("ok");
        ShadowLooper.idleMainLooper();
        chat.findViewById(R.id.ibtn_send).performClick();
        // the seen status of the friend's picture may go out before or after it
        await(() -> new ArrayList<>(received).stream().anyMatch(event -> "ok".equals(event.optJSONObject("msg").opt("data")))
                && shownImages(messages, R.id.iv_imageContainer).size() == 3);
        RecyclerView.ViewHolder pictureRow = messages.findViewHolderForAdapterPosition(1);
        // Row 1 is a picture row. Binding the second-to-last item into its view must leave its
        // status tick hidden.
        messages.getAdapter().bindViewHolder(pictureRow, messages.getAdapter().getItemCount() - 2);
        assertFalse(pictureRow.itemView.findViewById(R.id.iv_statusImage).isShown());
        // The third displayed image is the friend's picture. Clicking it adds the full screen
        // image fragment.
        shownImages(messages, R.id.iv_imageContainer).get(2).performClick();
        ShadowLooper.idleMainLooper();
        ImageContainerFragment viewer = (ImageContainerFragment) chat.getSupportFragmentManager().findFragmentByTag("full screen image");
        assertTrue(viewer.isVisible());
    }

    /** The list's views of the given id that are laid out on screen with their image loaded. */
    private static List<ImageView> shownImages(RecyclerView list, int id) {
        // The list is laid out at 1080 by 1920 before each scan. Without this the children have no
        // width and none would be counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<ImageView> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView image = list.getChildAt(i).findViewById(id);
            if (image != null && image.isShown() && image.getWidth() > 0 && image.getDrawable() != null) {
                shown.add(image);
            }
        }
        return shown;
    }
}
