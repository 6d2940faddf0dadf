/*
 * Stand-in for Google's consent SDK (not served by the registry; not rebuilt): the user is
 * outside the EEA and no form is fetched. Only the members this app calls. See stubs/README.md.
 */
package com.google.ads.consent;

import android.content.Context;

/** The consent answer, kept for the process; the user counts as outside the EEA. */
public class ConsentInformation {

    private static ConsentInformation instance;

    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /**
     * Answers at once with the stored status; the SDK asks its server first.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(consentStatus);
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return false;
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    public void reset() {
        consentStatus = ConsentStatus.UNKNOWN;
    }
}
