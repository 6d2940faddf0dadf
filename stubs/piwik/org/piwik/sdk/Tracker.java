/*
 * Replacement for the Piwik Android SDK (not served by the registry), written from this app's
 * calls: trackers record what they are given and send nothing. See stubs/README.md.
 */
package org.piwik.sdk;

import java.util.ArrayList;
import java.util.List;

/** Keeps each request it is given, with the site and the user id set at the time. */
public class Tracker {

    private final String apiUrl;
    private final int siteId;
    private String userId;
    private final List<TrackMe> tracked = new ArrayList<>();

    Tracker(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public Tracker setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Tracker track(TrackMe trackMe) {
        trackMe.set("idsite", String.valueOf(siteId));
        if (userId != null) {
            trackMe.set("uid", userId);
        }
        tracked.add(trackMe);
        return this;
    }

    public List<TrackMe> getTracked() {
        return tracked;
    }
}
