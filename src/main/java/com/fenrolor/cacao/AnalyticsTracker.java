/*
 * Sends each analytics call to Firebase Analytics, the Facebook app-events logger and a Matomo
 * tracker, all created once in the constructor of a lazily built singleton. The screen and event
 * methods pass the same name and parameter bundle to each service in turn, and Matomo gets the
 * bundle flattened into a TrackMe by toTrackMe. setUser clears the user id on Firebase and Matomo
 * before applying a new one, so a later user never inherits an earlier id.
 */
package com.fenrolor.cacao;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrolor.cacao.model.User;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java8.util.Optional;

import org.matomo.sdk.Matomo;
import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;
import org.matomo.sdk.extra.TrackHelper;

public class AnalyticsTracker {
    /**
     * volatile so that the second null check in getInstance sees a fully built tracker when
     * another thread published it.
     */
    private static volatile AnalyticsTracker instance;
    private final FirebaseAnalytics firebaseAnalytics;
    private AppEventsLogger facebookLogger;
    private Tracker matomoTracker;

    private AnalyticsTracker(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        facebookLogger = AppEventsLogger.newLogger(context);

        String matomoUrl = "https://analytics.example/appana-ms/api/analytics/matomo";
        matomoTracker = TrackerBuilder.createDefault(matomoUrl, 1).build(Matomo.getInstance(context));
    }

    private TrackMe toTrackMe(Bundle bundle) {
        TrackMe trackMe = new TrackMe();

        trackMe.set("app_version", "3.3.2");

        if (bundle != null) {
            for (String key : bundle.keySet()) {
                String prefixedKey = "bb_" + key;
                // Each key becomes bb_<key> with its value's toString, and a null value becomes
                // the text null; for example step=5 is sent as bb_step=5 next to the fixed
                // app_version.
                String value = bundle.get(key) != null ? bundle.get(key).toString() : "null";
                trackMe.set(prefixedKey, value);
            }
        }
        return trackMe;
    }

    // singleton - double checked locking
    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    // Only the first caller's context is used; later calls get the same tracker
                    // whatever context they pass.
                    instance = new AnalyticsTracker(context);
                }
            }
        }
        return instance;
    }

    public void setUser(User user) {
        // Properties are cleared first, so a null user or an empty server id leaves analytics with
        // no user id.
        firebaseAnalytics.setUserProperty("name", "");
        firebaseAnalytics.setUserProperty("email", "");
        firebaseAnalytics.setUserId("");
        matomoTracker.setUserId("");

        if (user == null) {
            return;
        }

        String serverId = user.getServerId();

        if (!TextUtils.isEmpty(serverId)) {
            firebaseAnalytics.setUserId(serverId);
            matomoTracker.setUserId(serverId);
        }
    }

    public void trackScreen(String screenName) {
        trackScreen(screenName, null);
    }

    public void trackScreen(String screenName, Bundle params) {
        // if null replace with empty bundle
        params = Optional.ofNullable(params).orElse(new Bundle());

        // FACEBOOK: event name limited to 40 chars
        String eventName = "Viewed " + screenName + " Screen";
        // Example: screen Home gives Viewed Home Screen, 18 characters, which is kept whole;
        // anything past 40 characters is cut off.
        eventName = eventName.substring(0, Math.min(eventName.length(), 40));
        facebookLogger.logEvent(eventName, params);

        // FIREBASE SCREEN
        String firebaseEventName = "screen_view";
        // These keys are added to the same bundle after Facebook has logged it, so the caller's
        // bundle is changed, and Matomo also receives them as bb_screen, bb_screen_name and
        // bb_screen_class.
        params.putBoolean("screen", true);
        params.putString("screen_name", screenName);
        params.putString("screen_class", screenName);
        firebaseAnalytics.logEvent(firebaseEventName, params);

        // MATOMO SCREEN
        TrackHelper.track(toTrackMe(params)).event("screen", screenName).with(matomoTracker);
    }

    public void trackEvent(String eventName) {
        trackEvent(eventName, null);
    }

    public void trackEvent(String eventName, Bundle params) {
        // FACEBOOK
        facebookLogger.logEvent(eventName, params);

        // FIREBASE
        firebaseAnalytics.logEvent(eventName, params);

        // MATOMO
        TrackHelper.track(toTrackMe(params)).event("event", eventName).with(matomoTracker);
    }
}
