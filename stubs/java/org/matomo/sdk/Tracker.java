// Stand-in for the Matomo Android SDK 4.x (org.matomo.sdk:tracker, not served here): takes the
// hits for one site and keeps them, each stamped with the site and user id; the Matomo server is
// not reached from here, so nothing is sent.
package org.matomo.sdk;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
    private final Matomo matomo;
    private final TrackerBuilder config;
    private final List<TrackMe> hits = new ArrayList<>();
    private String userId;

    Tracker(Matomo matomo, TrackerBuilder config) {
        this.matomo = matomo;
        this.config = config;
    }

    public Matomo getMatomo() {
        return matomo;
    }

    public String getAPIUrl() {
        return config.getApiUrl();
    }

    public synchronized Tracker setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized Tracker track(TrackMe trackMe) {
        TrackMe hit = new TrackMe(trackMe)
                .set("idsite", String.valueOf(config.getSiteId()))
                .set("uid", userId == null || userId.isEmpty() ? null : userId);
        hits.add(hit);
        return this;
    }
}
