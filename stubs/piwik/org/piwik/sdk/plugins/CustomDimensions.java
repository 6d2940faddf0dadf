/*
 * Replacement for the Piwik Android SDK (not served by the registry), written from this app's
 * calls: trackers record what they are given and send nothing. See stubs/README.md.
 */
package org.piwik.sdk.plugins;

import org.piwik.sdk.TrackMe;

/** A request that sets custom dimensions, as dimension1, dimension2 and so on. */
public class CustomDimensions extends TrackMe {

    public CustomDimensions set(int index, String value) {
        set("dimension" + index, value);
        return this;
    }
}
