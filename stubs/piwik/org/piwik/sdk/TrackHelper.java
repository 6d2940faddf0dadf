/*
 * Replacement for the Piwik Android SDK (not served by the registry), written from this app's
 * calls: trackers record what they are given and send nothing. See stubs/README.md.
 */
package org.piwik.sdk;

/** Builds screen, event and exception requests and hands them to a tracker. */
public class TrackHelper {

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public Builder screen(String path) {
        return new Builder(new TrackMe().set("url", path));
    }

    public Builder event(String category, String action) {
        return new Builder(new TrackMe().set("e_c", category).set("e_a", action));
    }

    public Builder exception(Throwable throwable) {
        return new Builder(new TrackMe().set("e_c", "Exception").set("e_a", String.valueOf(throwable)));
    }

    public static class Builder {

        private final TrackMe trackMe;

        Builder(TrackMe trackMe) {
            this.trackMe = trackMe;
        }

        public Builder name(String name) {
            trackMe.set("e_n", name);
            return this;
        }

        public void with(Tracker tracker) {
            tracker.track(trackMe);
        }
    }
}
