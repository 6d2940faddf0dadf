/*
 * Drives LoginActivity against a ChatServer that is started before each test and stopped after it,
 * so every test begins with an empty server and a fresh login screen. Helpers type into fields,
 * wait for a string resource to show in the window, and wait for a login to finish before
 * following the routing of a new LoadingActivity. Tests then compare the server's account records
 * with the token and user id the app stored in preferences.
 */
package com.evnotec.messenger.views.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.R;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.evnotec.messenger.views.home.HomeActivity;
import com.evnotec.messenger.views.loading.LoadingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import chatserver.ChatServer;

import static com.evnotec.messenger.TestSession.await;
import static com.evnotec.messenger.TestSession.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, registration and password reset from the login screen, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The app's own preferences file; tests read the token and user id written after a login.
     */
    private final SharedPreferencesHelper preferences = new SharedPreferencesHelper(RuntimeEnvironment.getApplication()
            .getSharedPreferences(Messenger.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE));
    private ChatServer server;
    private LoginActivity screen;

    @Before
    public void start() throws Exception {
        // A new server per test, so accounts, passwords and reset requests from one test are not
        // seen by the next.
        server = new ChatServer(3580).start();
        // visible() attaches the window, so clicks and view searches over the decor view behave as
        // on a shown screen.
        screen = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
    }

    @After
    public void stop() throws Exception {
        // JUnit runs this even when a test throws, so the server started in start() is always
        // stopped.
        server.stop();
    }

    /**
     * Replaces the field's whole text; the id must belong to an EditText or the cast fails.
     */
    private void type(int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private void awaitShown(int message) throws Exception {
        // Polls until some view in the window shows the text of the given string resource.
        await(() -> find(screen.getWindow().getDecorView(), screen.getString(message)) != null);
    }

    /** Waits for the login to finish and for the loading screen it starts, and follows that one. */
    private Intent awaitLoggedInAndFollow() throws Exception {
        // A login counts as done once the screen has started another activity or is finishing.
        await(() -> shadowOf(screen).getNextStartedActivity() != null || screen.isFinishing());
        // A fresh LoadingActivity is built instead of following the started intent, so the route
        // depends only on what the login stored.
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Without a duration this runs only tasks already due; nothing delayed is advanced.
        ShadowLooper.idleMainLooper();
        return shadowOf(loading).getNextStartedActivity();
    }

    @Test
    public void registeringANewUserReachesHome() throws Exception {
        // Register is clicked before the fields are filled and again after; the second click
        // submits the typed details.
        screen.findViewById(R.id.btn_register).performClick();
        type(R.id.et_displayName, "Newbie");
        type(R.id.et_email, "new@example.org");
        type(R.id.et_password, "secret");
        screen.findViewById(R.id.btn_register).performClick();
        Intent next = awaitLoggedInAndFollow();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The server starts empty, so its only account is the one just registered.
        ChatServer.Account account = server.accounts.values().iterator().next();
        assertEquals("new@example.org", account.email);
        assertEquals(account.token, preferences.getToken());
        assertEquals(account.uid, preferences.getUserID());
    }

    @Test
    public void emailLoginChecksItsFieldsAndThePassword() throws Exception {
        ChatServer.Account account = server.register("Me", "me@example.org", "secret");
        type(R.id.et_email, "me@example.org");
        screen.findViewById(R.id.btn_login).performClick();
        // With the password empty the click is refused in place: the password field carries the
        // empty-field error.
        assertEquals(screen.getString(R.string.login_emptyField), ((EditText) screen.findViewById(R.id.et_password)).getError().toString());

        type(R.id.et_password, "wrong");
        screen.findViewById(R.id.btn_login).performClick();
        // A wrong password shows the failure message and starts no other screen.
        awaitShown(R.string.social_loginFailed);
        assertNull(shadowOf(screen).getNextStartedActivity());

        type(R.id.et_password, "secret");
        screen.findViewById(R.id.btn_login).performClick();
        awaitLoggedInAndFollow();
        assertEquals(account.token, preferences.getToken());
    }

    @Test
    public void aPasswordResetIsAskedFor() throws Exception {
        server.register("Me", "me@example.org", "secret");
        type(R.id.et_email, "nobody@example.org");
        screen.findViewById(R.id.btn_resetPassword).performClick();
        // An address with no account gets the failure message; a known one gets the sent message
        // and is recorded as the first reset.
        awaitShown(R.string.login_resetFailed);
        type(R.id.et_email, "me@example.org");
        screen.findViewById(R.id.btn_resetPassword).performClick();
        awaitShown(R.string.login_resetSent);
        assertEquals("me@example.org", server.passwordResets.get(0));
    }

    @Test
    public void facebookAndGoogleSignInLogInWithTheirTokens() throws Exception {
        for (int button : new int[]{R.id.btn_fb_login, R.id.btn_google_login}) {
            // Each button gets a freshly built screen, so the second round does not see activities
            // started by the first.
            screen = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
            screen.findViewById(button).performClick();
            ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
            // the sign-in stand-in answers with the intent that already carries its token
            shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
            awaitLoggedInAndFollow();
        }
        // Each provider's token creates its own account, and the stored token belongs to one of
        // them.
        assertEquals(2, server.accounts.size());
        assertTrue(server.accounts.values().stream().anyMatch(account -> account.token.equals(preferences.getToken())));
    }
}
