// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served here): takes
// the events and user properties the app logs and keeps them in memory; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    public static final class Event {
        public static final String SCREEN_VIEW = "screen_view";
    }

    public static final class Param {
        public static final String SCREEN_CLASS = "screen_class";
        public static final String SCREEN_NAME = "screen_name";
    }

    private static FirebaseAnalytics instance;

    private final List<String> events = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();
    private String userId;
    private boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /**
     * Event names are not checked, where the library drops events with invalid names.
     */
    public synchronized void logEvent(String name, Bundle params) {
        if (!collectionEnabled) return;
        String event = name + (params == null ? "" : " " + params);
        events.add(event);
        Log.d("FirebaseAnalytics", event);
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }

    /**
     * Names and values are not checked, unlike the library.
     */
    public synchronized void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }
}
