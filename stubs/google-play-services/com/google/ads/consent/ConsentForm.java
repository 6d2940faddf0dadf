/*
 * Stand-in for Google's consent SDK (not served by the registry; not rebuilt): the user is
 * outside the EEA and no form is fetched. Only the members this app calls. See stubs/README.md.
 */
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

/** A form that cannot be fetched: load reports an error. */
public class ConsentForm {

    private final ConsentFormListener listener;

    ConsentForm(Builder builder) {
        listener = builder.listener;
    }

    /**
     * Load always reports an error here; the SDK fetches the form and reports it loaded.
     */
    public void load() {
        if (listener != null) {
            listener.onConsentFormError("no consent form in this build");
        }
    }

    public void show() {
    }

    public static class Builder {

        private ConsentFormListener listener;

        public Builder(Context context, URL privacyPolicyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
