/*
 * Two analytics checks. The first stores a login, shows the home screen, starts the service and
 * waits for a Google Analytics timing hit for the ping. The second tracks a dimension once before
 * and once after the enable_piwik preference is switched on. Each test gets a new TestSession in
 * start, and stop closes it.
 */
package com.evnotec.messenger.tracking;

import com.evnotec.messenger.TestSession;
import com.evnotec.messenger.views.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.evnotec.messenger.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The ping's round trip, timed when the socket connects, reaches the open screen's tracker; Piwik
 * gets dimensions only while it is enabled.
 */
@RunWith(RobolectricTestRunner.class)
public class MessengerTrackerTest {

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
    public void thePongTimeReachesTheTrackerAsATiming() throws Exception {
        // The login is stored and the home screen is visible before startService, so an open
        // screen exists when the connection times the ping.
        session.storeLogin();
        Robolectric.buildActivity(HomeActivity.class).setup().visible();
        session.startService();
        // A hit counts only if all four parts match: type timing (&t), category system, variable
        // ping, and a time in &utt that parses to zero or more. Other hits are ignored.
        await(() -> session.app.getGaTracker().getHits().stream().anyMatch(hit -> "timing".equals(hit.get("&t"))
                && "system".equals(hit.get("&utc")) && "ping".equals(hit.get("&utv")) && Long.parseLong(hit.get("&utt")) >= 0));
    }

    @Test
    public void aDimensionGoesToPiwikOnlyWhileItIsEnabled() {
        // This call comes while Piwik is still off, so the Piwik tracker must record nothing for
        // it.
        session.app.trackDimension(1, "true");
        session.preferences.storeBoolean("enable_piwik", true);
        assertTrue(session.app.getPiwikTracker().getTracked().isEmpty());
        session.app.trackDimension(1, "false");
        // Only the call made after enabling is recorded, so the count is exactly one.
        assertEquals(1, session.app.getPiwikTracker().getTracked().size());
    }
}
