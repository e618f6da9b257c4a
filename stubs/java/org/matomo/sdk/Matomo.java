// Stand-in for the Matomo Android SDK 4.x (org.matomo.sdk:tracker, not served here): the
// process-wide entry point trackers are built against.
package org.matomo.sdk;

import android.content.Context;

public class Matomo {
    private static Matomo instance;

    private final Context context;

    private Matomo(Context context) {
        this.context = context;
    }

    public static synchronized Matomo getInstance(Context context) {
        if (instance == null) instance = new Matomo(context.getApplicationContext());
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
