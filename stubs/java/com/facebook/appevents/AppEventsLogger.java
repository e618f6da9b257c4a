// Stand-in for the Facebook SDK's app events (com.facebook.android:facebook-core): the served SDK
// must be initialized against Facebook's servers before a logger can be made, and sends what it
// logs there. Here the app's activations and events are kept in memory; nothing is sent.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    private static final List<String> events = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Application application) {
        record("fb_mobile_activate_app", null);
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        record(eventName, parameters);
    }

    private static synchronized void record(String eventName, Bundle parameters) {
        String event = eventName + (parameters == null ? "" : " " + parameters);
        events.add(event);
        Log.d("AppEventsLogger", event);
    }
}
