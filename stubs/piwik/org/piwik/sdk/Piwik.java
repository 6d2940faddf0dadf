/*
 * Replacement for the Piwik Android SDK (not served by the registry), written from this app's
 * calls: trackers record what they are given and send nothing. See stubs/README.md.
 */
package org.piwik.sdk;

import android.content.Context;

public class Piwik {

    private static Piwik instance;

    public static synchronized Piwik getInstance(Context context) {
        if (instance == null) {
            instance = new Piwik();
        }
        return instance;
    }

    public Tracker newTracker(String apiUrl, int siteId) {
        return new Tracker(apiUrl, siteId);
    }
}
