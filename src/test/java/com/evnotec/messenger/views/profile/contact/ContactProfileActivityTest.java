/*
 * Opens a friend's ContactProfileActivity the way the home screen does: it posts
 * OpenContactProfileEvent for the home group of that uid, then builds the activity from the intent
 * HomeActivity started. Through the options menu, one friend is reported with a reason and another
 * is deleted after confirming. The server's reports and contacts are checked together with the
 * local contact store read through TestSession.
 */
package com.evnotec.messenger.views.profile.contact;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.evnotec.messenger.R;
import com.evnotec.messenger.TestSession;
import com.evnotec.messenger.views.home.HomeActivity;
import com.evnotec.messenger.views.home.busEvents.OpenContactProfileEvent;

import chatserver.ChatServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.evnotec.messenger.TestSession.await;
import static com.evnotec.messenger.TestSession.find;
import static org.junit.Assert.assertEquals;

/** A friend's profile from the home screen: report with a reason, then delete after confirming. */
@RunWith(RobolectricTestRunner.class)
public class ContactProfileActivityTest {

    private TestSession session;

    @Before
    public void start() throws Exception {
        session = new TestSession();
    }

    @After
    public void stop() throws Exception {
        session.close();
    }

    /** Opens the profile's "More" menu and picks one of its actions. */
    private void adminAction(ContactProfileActivity profile, int action) {
        // The "More" item can be hidden until the fab's last child is clicked to expand the menu;
        // clicking only when it is hidden avoids collapsing an open menu.
        ViewGroup fab = profile.findViewById(R.id.fab_options);
        if (find(fab, "More") == null || !find(fab, "More").isShown()) {
            fab.getChildAt(fab.getChildCount() - 1).performClick();
        }
        ((View) find(fab, "More").getParent()).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position and id are both the action index: 0 reports and 1 deletes.
        menu.getListView().performItemClick(null, action, action);
        // Idling lets the chosen action add its dialog fragment before it is looked up by tag.
        ShadowLooper.idleMainLooper();
    }

    private ContactProfileActivity openProfile(String uid) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // findFirst().get() throws when home has no group for the uid, so the friend must already
        // be listed.
        EventBus.getDefault().post(new OpenContactProfileEvent(home.getHomeGroupList().stream()
                .filter(group -> uid.equals(group.getUser_uid())).findFirst().get()));
        return Robolectric.buildActivity(ContactProfileActivity.class,
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).setup().visible().get();
    }

    @Test
    public void aFriendIsReportedWithAReasonAndAnotherDeletedAfterConfirming() throws Exception {
        ChatServer.Account other = session.server.register("Other", "other@example.org", "secret");
        // Both friendships exist before startWithFriend, and the wait makes sure the second
        // friend's group is loaded before its profile is opened.
        session.server.befriend(session.me, other);
        session.startWithFriend();
        await(() -> session.groupOf(other.uid) != null);

        // a reported friend is reported with the reason picked, and removed here
        ContactProfileActivity profile = openProfile(session.friend.uid);
        adminAction(profile, 0);
        DialogFragment report = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("report dialog");
        ((NumberPicker) report.getDialog().findViewById(R.id.num_picker)).setValue(2);
        report.getDialog().findViewById(R.id.tv_ok).performClick();
        // Waits until the server holds the report and the friend is gone from the local contacts.
        await(() -> !session.server.reports.isEmpty() && session.contact(session.friend.uid) == null);
        assertEquals(session.friend.uid, session.server.reports.get(0).getString("contactId"));
        assertEquals(3, session.server.reports.get(0).getInt("reasonId"));

        // a deleted friend is removed on both sides once confirmed
        profile = openProfile(other.uid);
        adminAction(profile, 1);
        DialogFragment confirm = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("delete dialog");
        confirm.getDialog().findViewById(R.id.tv_ok).performClick();
        // Deletion must reach both sides: the server's contacts of the other user lose me, and the
        // local contact disappears.
        await(() -> !session.server.contacts.get(other.uid).containsKey(session.me.uid) && session.contact(other.uid) == null);
    }
}
