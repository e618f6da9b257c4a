// Stand-in for play-services-fitness (not served here): what to delete from the history: the data
// in a time interval, of the given sessions' intervals.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DataDeleteRequest {
    private final long startMillis;
    private final long endMillis;
    private final List<Session> sessions;

    private DataDeleteRequest(Builder builder) {
        this.startMillis = builder.startMillis;
        this.endMillis = builder.endMillis;
        this.sessions = Collections.unmodifiableList(builder.sessions);
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public List<Session> getSessions() {
        return sessions;
    }

    public static class Builder {
        private long startMillis;
        private long endMillis;
        private final List<Session> sessions = new ArrayList<>();

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
            startMillis = timeUnit.toMillis(startTime);
            endMillis = timeUnit.toMillis(endTime);
            return this;
        }

        /**
         * Any session is taken here; the library refuses one that has not ended, with an
         * IllegalArgumentException.
         */
        public Builder addSession(Session session) {
            sessions.add(session);
            return this;
        }

        public DataDeleteRequest build() {
            if (startMillis <= 0 || endMillis <= startMillis) throw new IllegalStateException("Must specify a valid time interval");
            return new DataDeleteRequest(this);
        }
    }
}
