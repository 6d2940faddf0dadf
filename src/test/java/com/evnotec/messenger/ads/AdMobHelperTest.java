/*
 * Checks the home screen's ad requests with a logged-in TestSession. The banner test reads the
 * AdMob network extras of the banner's last request after each consent change, then marks the user
 * premium and checks that resuming makes no new request. The interstitial test counts the "No
 * fill" errors captured by Sentry, one per interstitial request, around tab switches to settings
 * and back.
 */
package com.evnotec.messenger.ads;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.evnotec.messenger.R;
import com.evnotec.messenger.TestSession;
import com.evnotec.messenger.views.home.HomeActivity;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.joshdholtz.sentry.Sentry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The home screen's ads through the app's AdMobHelper: the consent answer goes with each request,
 * and leaving settings asks for an interstitial only for a free user below the session's cap (the
 * AdMob stand-in answers every interstitial request with "no fill", which the app reports).
 */
@RunWith(RobolectricTestRunner.class)
public class AdMobHelperTest {

    private TestSession session;

    @Before
    public void start() throws Exception {
        // Starts the chat server, stores the login and starts SocketService, so HomeActivity opens
        // logged in.
        session = new TestSession();
        session.startLoggedIn();
    }

    @After
    public void stop() throws Exception {
        // The consent answer is stored by ConsentInformation, so it is reset to keep it from
        // reaching the next test.
        ConsentInformation.getInstance(session.app).reset();
        session.close();
    }

    @Test
    public void theBannerRequestCarriesTheConsentAnswerAndPremiumUsersGetNone() {
        ConsentInformation consent = ConsentInformation.getInstance(session.app);
        consent.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        // the screen's own banner, below the pages (the home page has one too)
        AdView banner = (AdView) ((ViewGroup) home.get().findViewById(R.id.home_view_pager).getParent()).getChildAt(1);
        // npa=1 is the AdMob extra that asks for non-personalized ads.
        assertEquals("1", banner.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
        // Resuming makes a new banner request with the current consent answer.
        home.pause().resume();
        Bundle personalized = banner.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class);
        // Personalized consent leaves the npa extra out.
        assertNull(personalized.getString("npa"));

        session.preferences.storeIsPremiumUser(session.me.uid, true);
        home.pause().resume();
        // The same bundle object: resuming as a premium user made no new request.
        assertSame(personalized, banner.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void leavingSettingsRequestsAnInterstitialOnlyForAFreeUserBelowTheSessionCap() {
        ViewPager tabs = Robolectric.buildActivity(HomeActivity.class).setup().visible().get().findViewById(R.id.home_view_pager);
        // A baseline, since the captured events may already hold no-fill errors.
        int requests = interstitialRequests();
        visitSettings(tabs);
        // One more no-fill error means one interstitial request.
        assertEquals(requests + 1, interstitialRequests());

        // The session's ad count at the cap blocks the next request.
        session.preferences.storeAdCtForSession(AdMobHelper.ADS_PER_SESSION);
        visitSettings(tabs);
        assertEquals(requests + 1, interstitialRequests());

        // Below the cap again, so only the premium flag can block this request.
        session.preferences.resetAdCtForSession();
        session.preferences.storeIsPremiumUser(session.me.uid, true);
        visitSettings(tabs);
        assertEquals(requests + 1, interstitialRequests());
    }

    private static void visitSettings(ViewPager tabs) {
        // Going to settings and back to home is the leave that triggers the request.
        tabs.setCurrentItem(HomeActivity.SETTINGS_INDEX);
        tabs.setCurrentItem(HomeActivity.HOME_INDEX);
    }

    private static int interstitialRequests() {
        int count = 0;
        for (Sentry.SentryEventBuilder event : Sentry.getCapturedEvents()) {
            // Only this exact message counts, so other captured errors are ignored.
            if ("AdMob Interstitial error: No fill".equals(event.getMessage())) {
                count++;
            }
        }
        return count;
    }
}
