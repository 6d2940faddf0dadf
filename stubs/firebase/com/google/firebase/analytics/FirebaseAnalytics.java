/*
 * Stand-in for Firebase (not served by the registry; not rebuilt): no server is reached. Only the
 * members this app calls. See stubs/README.md.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps the user properties and events it is given; sends nothing. */
public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final Map<String, String> userProperties = new HashMap<>();
    private final List<Bundle> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    public String getUserProperty(String name) {
        return userProperties.get(name);
    }

    public void logEvent(String name, Bundle params) {
        // A null params throws here; Firebase accepts null.
        Bundle event = new Bundle(params);
        event.putString("name", name);
        events.add(event);
    }

    public List<Bundle> getEvents() {
        return events;
    }
}
