package com.evnotec.messenger.views.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.Switch;

import com.evnotec.messenger.R;
import com.evnotec.messenger.TestSession;
import com.evnotec.messenger.persistance.entities.Group;
import com.evnotec.messenger.persistance.entities.Message;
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

import java.util.ArrayList;

import static com.evnotec.messenger.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's tabs and settings, with a friend and a message from the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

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
    public void theTabsSwitchAndTheProfileTileOpensMyProfile() throws Exception {
        session.startLoggedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("navigate to contacts", true)).setup().visible().get();
        ViewPager tabs = home.findViewById(R.id.home_view_pager);
        assertEquals(HomeActivity.CONTACTS_INDEX, tabs.getCurrentItem());
        tabs.setCurrentItem(HomeActivity.HOME_INDEX);
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.rl_profile).performClick();
        assertEquals(MyProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsAreStoredAndSentHistoryIsClearedAndTheAdsSwitchFollowsPremium() throws Exception {
        session.me.properties.getJSONObject("premium_services").put("disableAds", true);
        Group group = session.startWithFriend();
        session.connect(session.friend, new ArrayList<>()).emit("chat message", new JSONObject().put("msgid", "h-1")
                .put("idchat", group.getChatroomId()).put("senderts", "2026-12-12T10:00:00.000Z")
                .put("msg", new JSONObject().put("type", Message.Type.TEXT.getId()).put("data", "old news")));
        await(() -> session.db.getLastMessageFromGroup(group.getId()) != null && session.preferences.getIsPremiumUser(session.me.uid));

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("navigate to settings", true)).setup().visible();
        HomeActivity home = controller.get();
        assertTrue(((Switch) home.findViewById(R.id.swt_settings_disableAds)).isChecked());

        home.findViewById(R.id.swt_settings_messageNotification).performClick();
        assertFalse(session.preferences.getEnabledMessageNotifications());
        controller.pause();
        await(() -> !session.me.properties.getJSONObject("notifications").getBoolean("enabledMessages"));

        controller.resume();
        home.findViewById(R.id.btn_clearHistory).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(session.db.getLastMessageFromGroup(group.getId()));
    }
}
