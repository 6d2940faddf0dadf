/*
 * Replacement for the Piwik Android SDK (not served by the registry), written from this app's
 * calls: trackers record what they are given and send nothing. See stubs/README.md.
 */
package org.piwik.sdk;

import java.util.HashMap;
import java.util.Map;

/** One tracking request: its parameters. */
public class TrackMe {

    protected final Map<String, String> values = new HashMap<>();

    public TrackMe set(String key, String value) {
        values.put(key, value);
        return this;
    }

    public String get(String key) {
        return values.get(key);
    }
}
