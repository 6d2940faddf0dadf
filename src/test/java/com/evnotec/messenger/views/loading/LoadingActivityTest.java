/*
 * Checks where LoadingActivity sends the user at start, and what it stores on the way. storeLogin
 * saves a User and a UserAccount and writes the token, user id and logged-in flag into the same
 * preferences file the app opens. startAndFollow builds the activity, advances the main looper so
 * delayed work can run, and returns the activity it started. Tests compare that intent's target
 * class and the started service, along with the version and remote-config values left in the
 * preferences.
 */
package com.evnotec.messenger.views.loading;

import android.content.Context;
import android.content.Intent;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.persistance.entities.User;
import com.evnotec.messenger.persistance.entities.UserAccount;
import com.evnotec.messenger.sockets.SocketService;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.views.home.HomeActivity;
import com.evnotec.messenger.views.login.LoginActivity;
import com.evnotec.messenger.views.login.survey.SurveyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app start: the launcher screen routes by the stored session. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    /**
     * Opens the preferences file named by Messenger.SHARED_PREFERENCES_NAME in private mode, so
     * values written here are the ones the started activity sees.
     */
    private final SharedPreferencesHelper preferences = new SharedPreferencesHelper(
            RuntimeEnvironment.getApplication().getSharedPreferences(Messenger.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE));

    /**
     * Writes a complete session: the database records and the preference values together. The uid
     * "me" ties the saved User to the stored user id.
     */
    private void storeLogin() {
        User me = new User();
        me.setUid("me");
        me.setDisplayName("Me");
        me.save();
        UserAccount account = new UserAccount(new Date());
        account.setUser(me);
        account.save();
        preferences.storeToken("token");
        preferences.storeUserID("me");
        preferences.storeIsUserLoggedIn(true);
    }

    /**
     * getNextStartedActivity returns null when nothing was started, so a caller that reads
     * getComponent then fails with a NullPointerException instead of an assertion.
     */
    private Intent startAndFollow() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Advances the clock by eight seconds so delayed messages due in that window run; work
        // scheduled later would leave no started activity.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void withoutLoginRoutesToTheLoginScreen() {
        assertEquals(LoginActivity.class.getName(), startAndFollow().getComponent().getClassName());
        // With no login, no service must be started at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void withAStoredLoginStartsTheSocketServiceAndRoutesHome() {
        storeLogin();
        // the version the last start stored becomes the previous one
        preferences.storeCurrentStoredVersion(39);
        Intent next = startAndFollow();
        // The stored 39 moves to the previous version and the running build's version, 40, becomes
        // the current one.
        assertEquals(39, preferences.getPreviousAppVersion());
        assertEquals(40, preferences.getCurrentStoredAppVersion());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SocketService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Starting HomeActivity from the returned intent checks that the intent is enough to
        // launch it.
        Robolectric.buildActivity(HomeActivity.class, next).setup();
    }

    @Test
    public void withTheSurveyEnabledAndUnansweredRoutesToTheSurvey() {
        storeLogin();
        preferences.storeBoolean("enable_login_survey", true);
        // a remote config fetch is not due, so the stored flag stands
        preferences.storeLong("NEXT_REMOTE_FETCH_TIME", System.currentTimeMillis() + 3600000);
        assertEquals(SurveyActivity.class.getName(), startAndFollow().getComponent().getClassName());
    }

    @Test
    public void aStartFetchesTheRemoteConfigAndStoresItsFlags() {
        startAndFollow();
        // With no stored fetch time (default 0), a start fetches the config and moves the next
        // fetch time into the future; the notification flag comes from that fetch.
        assertTrue(preferences.getLong("NEXT_REMOTE_FETCH_TIME", 0) > System.currentTimeMillis());
        assertTrue(preferences.getBoolean("enable_notification_settings"));
    }
}
