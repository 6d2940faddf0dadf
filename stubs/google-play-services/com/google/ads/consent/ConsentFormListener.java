/*
 * Stand-in for Google's consent SDK (not served by the registry; not rebuilt): the user is
 * outside the EEA and no form is fetched. Only the members this app calls. See stubs/README.md.
 */
package com.google.ads.consent;

public abstract class ConsentFormListener {

    public void onConsentFormLoaded() {
    }

    public void onConsentFormError(String reason) {
    }

    public void onConsentFormOpened() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }
}
