/*
 * Stores a user ID in the app's shared preferences and then logs one event and one exception
 * through SentryHelper. It reads the last two captured Sentry events. The event must carry its
 * message, level, extra and SSL tag. The exception must carry its tag pair. Both must carry the
 * stored ID as the userID extra, which the app's capture listener adds.
 */
package com.evnotec.messenger.tracking;

import android.content.Context;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.joshdholtz.sentry.Sentry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Events and exceptions reach Sentry with the context that the app's capture listener adds. */
@RunWith(RobolectricTestRunner.class)
public class SentryHelperTest {

    @Test
    public void anEventAndAnExceptionCarryTheirFieldsAndTheAppsContext() throws Exception {
        // The ID is written to the same preferences file the app reads, so it is the value
        // expected as userID on both captured events.
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication().getSharedPreferences(Messenger.SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE)).storeUserID("me");
        SentryHelper.logEvent("socket failed", Sentry.SentryEventBuilder.SentryEventLevel.WARNING,
                Collections.singletonMap("contact uid", "c-1"), null, false);
        SentryHelper.logException("sending failed", new IllegalStateException("no socket"), null, "cause", "send");

        List<Sentry.SentryEventBuilder> events = Sentry.getCapturedEvents();
        // The event was logged before the exception, so it is second from the end of the captured
        // list. The exception is the last entry.
        Sentry.SentryEventBuilder event = events.get(events.size() - 2);
        assertEquals("socket failed", event.getMessage());
        assertEquals(Sentry.SentryEventBuilder.SentryEventLevel.WARNING, event.getLevel());
        assertEquals("c-1", event.getExtra().getString("contact uid"));
        assertEquals("me", event.getExtra().getString("userID"));
        // The SSL tag arrives as text, here false.
        assertEquals("false", event.getTags().getString(SentryHelper.TAG_VALUE_SSL));

        Sentry.SentryEventBuilder exception = events.get(events.size() - 1);
        // The last two arguments of logException became one tag, cause mapped to send.
        assertEquals("send", exception.getTags().getString("cause"));
        assertEquals("me", exception.getExtra().getString("userID"));
    }
}
