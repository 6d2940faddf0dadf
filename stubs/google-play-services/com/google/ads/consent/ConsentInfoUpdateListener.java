/*
 * Stand-in for Google's consent SDK (not served by the registry; not rebuilt): the user is
 * outside the EEA and no form is fetched. Only the members this app calls. See stubs/README.md.
 */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
