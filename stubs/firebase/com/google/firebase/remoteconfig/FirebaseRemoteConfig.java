/*
 * Stand-in for Firebase (not served by the registry; not rebuilt): no server is reached. Only the
 * members this app calls. See stubs/README.md.
 */
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote config with no server: it answers the defaults read from the app's XML defaults file,
 * and a fetch completes at once, bringing nothing new.
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        // Stored here but never read.
        this.settings = settings;
    }

    /** Reads &lt;entry&gt;&lt;key/&gt;&lt;value/&gt;&lt;/entry&gt; pairs. */
    public void setDefaults(int resourceId) {
        defaults.clear();
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    defaults.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable remote config defaults", e);
        }
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        return new Task<>(true, null);
    }

    public boolean activateFetched() {
        return false;
    }

    public boolean getBoolean(String key) {
        // Only "true", in any case, is true here; Firebase also takes values such as 1, yes and
        // on.
        return Boolean.parseBoolean(defaults.get(key));
    }
}
