package com.evnotec.messenger.GDPR;

import android.content.Context;

import com.evnotec.messenger.Messenger;
import com.evnotec.messenger.tracking.SentryHelper;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.joshdholtz.sentry.Sentry;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Helper class for retrieving consent status and asking for consent
 */

public class GDPRHelper {

    // Publisher id(s) that can be found inside Google Admob account
    private static final String[] PUB_IDS = {"pub-0000000000000000"};

    // URL of the terms of service
    private static URL TOS_URL;

    // Holds the weak reference of the privacy selection form
    // to avoid memory leak
    private static WeakReference<ConsentForm> weakConsentForm;

    static {
        // If the URL cannot be parsed, TOS_URL stays null and is still passed to the form builder.
        try {
            TOS_URL = new URL("http://www.chatapp.example/tos");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks if the user location is inside EEA or in case its unknown.
     * If either is true and user hasnt provided his consent, consent will be requested, otherwise no.
     * @param context
     */
    public static void checkForUpdate(final Context context) {

        // Requesting consent
        ConsentInformation.getInstance(context).requestConsentInfoUpdate(PUB_IDS, new ConsentInfoUpdateListener() {

            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                // The form is only requested when the user is in the EEA or the location is
                // unknown, and no consent has been recorded yet.
                if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()
                        && consentStatus == ConsentStatus.UNKNOWN) {
                    showConsentFormWhenReady(context);
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String reason) {
                Map<String, String> extraData = new HashMap<>();

                extraData.put("description", reason);

                SentryHelper.logEvent("Failed to update GDPR consent",
                        Sentry.SentryEventBuilder.SentryEventLevel.ERROR,
                        extraData,
                        null,
                        false);
            }
        });
    }

    /**
     * Clears stored consent, so the next checkForUpdate asks again for users in the EEA or with
     * unknown location.
     */
    public static void resetConsent(Context context) {
        ConsentInformation.getInstance(context).reset();
    }

    /**
     * Shows settings form asking user for the consent to persnalized ads
     * @param context
     */
    private static void showConsentFormWhenReady(final Context context) {

        ConsentForm consentForm = new ConsentForm.Builder(context, TOS_URL)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {

                        // The form is read back through the weak reference, which is assigned
                        // after load() starts. If the form has already been collected, showing is
                        // skipped.
                        ConsentForm consentForm = weakConsentForm.get();

                        if (consentForm != null) {
                            consentForm.show();
                        }
                    }

                    @Override
                    public void onConsentFormError(String reason) {
                        Map<String, String> extraData = new HashMap<>();

                        extraData.put("reason", reason);

                        SentryHelper.logEvent("GDPR form failed to load",
                                Sentry.SentryEventBuilder.SentryEventLevel.ERROR,
                                extraData,
                                null,
                                false);
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                        super.onConsentFormOpened();
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus,
                            Boolean userPrefersAdFree) {
                        // Consent form was closed.
                        super.onConsentFormClosed(consentStatus, userPrefersAdFree);

                        // Drop the reference so a closed form is never shown again from a later
                        // load callback.
                        weakConsentForm.clear();
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        // Begin loading
        consentForm.load();

        // Store the weak reference
        weakConsentForm = new WeakReference<>(consentForm);
    }

    /**
     * Getting consent status
     * @return current consent status
     */
    public static ConsentStatus getConsentStatus() {

        try {
            // Messenger.getInstance is null until Messenger.onCreate completes. Any failure
            // returns null, which callers must treat as an unknown status.
            return ConsentInformation.getInstance(Messenger.getInstance()).getConsentStatus();
        } catch (Exception ex) {
            // Failed to retrieve singleton instance
            return null;
        }
    }
}
