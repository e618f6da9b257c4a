// Stand-in for play-services-fitness (not served here): a session to insert.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.Session;

public class SessionInsertRequest {
    private final Session session;

    private SessionInsertRequest(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    public static class Builder {
        private Session session;

        public Builder setSession(Session session) {
            this.session = session;
            return this;
        }

        public SessionInsertRequest build() {
            // The library's build also refuses a session that has no end time.
            if (session == null) throw new IllegalStateException("Must specify a valid session");
            return new SessionInsertRequest(session);
        }
    }
}
