/*
 * Listens to a single interstitial and connects its events back to AdMobHelper. Each time an ad
 * opens, the shared per-session counter rises, and AdMobHelper compares that counter with
 * ADS_PER_SESSION to stop showing and loading ads. Closing an ad asks the helper to load the next
 * one. Load failures other than network errors are reported to Sentry as warnings.
 */
package com.evnotec.messenger.ads;

import android.content.Context;

import com.evnotec.messenger.tracking.SentryHelper;
import com.evnotec.messenger.utils.SharedPreferencesHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.joshdholtz.sentry.Sentry;

/**
 * Interstitial ad listener
 */

public class CustomAdListener extends AdListener {

    private Context context;

    private InterstitialAd interstitialAd;

    private AdMobHelper adMobHelper;

    private SharedPreferencesHelper sharedPreferencesHelper;

    public CustomAdListener(Context context, InterstitialAd interstitialAd, AdMobHelper adMobHelper, SharedPreferencesHelper sharedPreferencesHelper) {
        this.interstitialAd = interstitialAd;
        this.adMobHelper = adMobHelper;
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.context = context;
    }

    @Override
    public void onAdClosed() {

        // The closed ad has been used up, so a reload is requested. The helper skips it when
        // offline, when the user is premium or when the session cap is reached.
        adMobHelper.requestNewInterstitial(context, interstitialAd);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(int error) {

        // If there is no internet connection no point in logging
        // the exception
        if (error == AdRequest.ERROR_CODE_NETWORK_ERROR)
            return;

        // Maps the SDK error code to a label. For example, ERROR_CODE_NO_FILL produces the event
        // text "AdMob Interstitial error: No fill", and any unlisted code gives "Unknown".
        String errorMsg;

        // Getting error message
        switch (error) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorMsg = "Internal error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorMsg = "No fill";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorMsg = "Invalid request";
                break;
            default:
                errorMsg = "Unknown";
        }

        // Logging error to Sentry
        SentryHelper.logEvent("AdMob Interstitial error: " + errorMsg,
                Sentry.SentryEventBuilder.SentryEventLevel.WARNING,
                null,
                null,
                false);
    }

    /**
     * After the fourth open, the counter equals ADS_PER_SESSION (4), so displayAd stops showing
     * ads and requestNewInterstitial stops loading them for the rest of the session.
     */
    @Override
    public void onAdOpened() {

        // Increasing the total number of ads displayed
        sharedPreferencesHelper.incrementAdCtForSession();
    }
}
