// Stand-in for the Matomo Android SDK 4.x (org.matomo.sdk:tracker, not served here): the fluent
// helper that builds an event hit and hands it to a tracker.
package org.matomo.sdk.extra;

import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

public class TrackHelper {
    private final TrackMe base;

    private TrackHelper(TrackMe base) {
        this.base = base;
    }

    public static TrackHelper track(TrackMe base) {
        return new TrackHelper(base);
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(base, category, action);
    }

    public static class EventBuilder {
        private final TrackMe base;
        private final String category;
        private final String action;

        EventBuilder(TrackMe base, String category, String action) {
            this.base = base;
            this.category = category;
            this.action = action;
        }

        public void with(Tracker tracker) {
            tracker.track(new TrackMe(base).set("e_c", category).set("e_a", action));
        }
    }
}
