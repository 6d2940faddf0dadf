/*
 * Walks one search session from start to end. A friend's message is stored, then
 * SearchResultActivity opens from an ACTION_SEARCH intent, and rv_searchResults is checked as the
 * text in et_searchBar changes. The test clicks a result to start ChatActivity. It then uses the
 * row's menu to start ContactProfileActivity and to delete the contact through a confirm dialog.
 * Rows are found by their visible text, and the main looper is idled after each change so
 * filtering can finish.
 */
package com.evnotec.messenger.views.appSearchResult;

import android.app.SearchManager;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evnotec.messenger.R;
import com.evnotec.messenger.TestSession;
import com.evnotec.messenger.persistance.entities.Group;
import com.evnotec.messenger.persistance.entities.Message;
import com.evnotec.messenger.views.chat.ChatActivity;
import com.evnotec.messenger.views.profile.contact.ContactProfileActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static com.evnotec.messenger.TestSession.await;
import static com.evnotec.messenger.TestSession.find;
import static com.evnotec.messenger.TestSession.pickFromRowMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's contact search: a search intent and typing filter by name; a result opens its chat,
 * and its menu the contact's profile or a delete.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    private TestSession session;

    @Before
    public void start() throws Exception {
        session = new TestSession();
    }

    @After
    public void stop() throws Exception {
        session.close();
    }

    @Test
    public void contactsAreFilteredByNameWithTheirLastMessageAndOpenTheirChat() throws Exception {
        Group group = session.startWithFriend();
        session.connect(session.friend, new ArrayList<>()).emit("chat message", new JSONObject().put("msgid", "s-1")
                .put("idchat", group.getChatroomId()).put("senderts", "2026-12-12T10:00:00.000Z")
                .put("msg", new JSONObject().put("type", Message.Type.TEXT.getId()).put("data", "see you")));
        // The group's last message must be stored before searching, because the result row shows
        // it.
        await(() -> session.db.getLastMessageFromGroup(group.getId()) != null);

        // The query fri is lower case while the name is Friend, so a match here shows the filter
        // ignores case.
        SearchResultActivity search = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "fri")).setup().visible().get();
        RecyclerView results = search.findViewById(R.id.rv_searchResults);
        ShadowLooper.idleMainLooper();
        assertNotNull(find(results, "Friend"));
        // The row also shows the group's last message under the contact's name.
        assertNotNull(find(results, "see you"));

        ((EditText) search.findViewById(R.id.et_searchBar)).setText("zz");
        ShadowLooper.idleMainLooper();
        // zz matches no name, so the Friend row is gone from the list.
        assertNull(find(results, "Friend"));

        ((EditText) search.findViewById(R.id.et_searchBar)).setText("Fr");
        ShadowLooper.idleMainLooper();
        // Fr brings the row back. The click goes to the whole item view that contains the name,
        // not the name text alone.
        results.findContainingItemView(find(results, "Friend")).performClick();
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());

        // the row menu opens the contact's profile, and deletes the contact once confirmed
        View row = results.findContainingItemView(find(results, "Friend"));
        // pickFromRowMenu selects the given menu id from the row's options.
        pickFromRowMenu(row, R.id.menu_viewProfile);
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(ContactProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent identifies the contact by its local cid under the contact_cid extra.
        assertEquals(session.contact(session.friend.uid).getCid(), profile.getStringExtra("contact_cid"));

        pickFromRowMenu(row, R.id.menu_deleteContact);
        // The delete dialog is added as a fragment. Running pending transactions makes it findable
        // by its tag at once.
        search.getSupportFragmentManager().executePendingTransactions();
        ((DialogFragment) search.getSupportFragmentManager().findFragmentByTag("delete dialog")).getDialog().findViewById(R.id.tv_ok).performClick();
        // Confirming removes the link on the server for the friend's side and takes the row out of
        // the results.
        await(() -> !session.server.contacts.get(session.friend.uid).containsKey(session.me.uid) && find(results, "Friend") == null);
    }
}
