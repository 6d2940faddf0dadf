/*
 * Puts a logged-in user directly into the database and shared preferences, then opens HomeActivity
 * on its settings page. It checks three logout paths: the settings button, the same button while
 * SocketService's running flag is set, and a posted ForceLogoutEvent. Every path must end the same
 * way, which assertLoggedOut checks. LoadingActivity is started with the logout flag, the login
 * flag and token are cleared, and home is finishing. The main looper is idled by hand so posted
 * and delayed work runs.
 */
package com.evnotec.messenger.views;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.persistance.entities.UserAccount;
import com.evnotec.messenger.sockets.SocketService;
import com.evnotec.messenger.sockets.busEvents.ForceLogoutEvent;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.views.home.HomeActivity;
import com.evnotec.messenger.views.loading.LoadingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging out from the home screen's settings, and the forced logout, back to the loading screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Built on the same preferences file the app uses. The values stored in setup are the ones the
     * app reads, and assertLoggedOut reads back what the app cleared.
     */
    private final SharedPreferencesHelper preferences = new SharedPreferencesHelper(RuntimeEnvironment.getApplication()
            .getSharedPreferences(Messenger.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE));
    private HomeActivity home;

    @Before
    public void openHomeLoggedIn() {
        // The user and its account are saved first, because the account's database id is stored in
        // preferences afterwards.
        User me = new User();
        me.setUid("me");
        me.setDisplayName("Me");
        me.save();
        UserAccount account = new UserAccount(new Date());
        account.setUser(me);
        account.save();
        preferences.storeToken("token");
        preferences.storeUserID("me");
        preferences.storeCurrentUserAccountId(account.getId());
        preferences.storeIsUserLoggedIn(true);
        // The navigate to settings extra opens home on the page that holds btn_logOut.
        home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("navigate to settings", true)).setup().visible().get();
        // One second of idle time lets the screen's delayed startup work run before any click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void assertLoggedOut() {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        // Starting LoadingActivity is not enough. The logout flag must be set, and the login state
        // and token must be gone from preferences.
        assertTrue(next.getBooleanExtra("logout", false));
        assertFalse(preferences.isUserLoggedIn());
        assertTrue(TextUtils.isEmpty(preferences.getToken()));
        assertTrue(home.isFinishing());
    }

    @Test
    public void logOutFromTheSettings() {
        home.findViewById(R.id.btn_logOut).performClick();
        // Two seconds of idle time lets work posted with delays up to that length run before the
        // checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertLoggedOut();
    }

    @Test
    public void logOutGoesAheadWhenTheRunningSocketServiceNeverAnswers() throws InterruptedException {
        // A static flag, set so logout finds the socket service reported as running. The test
        // checks that logout still completes when that service never replies.
        SocketService.IS_RUNNING = true;
        try {
            home.findViewById(R.id.btn_logOut).performClick();
            // Polls at most 50 times, 100 ms apart, about five seconds of real time. Each round
            // idles the looper so waiting callbacks can run, and the loop stops once an activity
            // start is queued. peek leaves that start in place for assertLoggedOut to read.
            for (int i = 0; i < 50 && shadowOf(home).peekNextStartedActivity() == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            // The flag is static, so it is reset in finally to keep it from carrying into later
            // tests even when the click throws.
            SocketService.IS_RUNNING = false;
        }
        assertLoggedOut();
    }

    @Test
    public void aForcedLogoutShowsItsDialogAndLogsOut() {
        String reason = home.getString(R.string.force_logout_reason_reported);
        // The event goes out on the default EventBus. Idling the looper lets the screen react and
        // show its dialog.
        EventBus.getDefault().post(new ForceLogoutEvent(reason));
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message must be the exact reason string the event carried.
        assertEquals(reason, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertLoggedOut();
    }
}
