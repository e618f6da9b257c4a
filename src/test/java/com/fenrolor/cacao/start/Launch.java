package com.fenrolor.cacao.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** The user's start from the launcher icon, for AppStart and the start test. */
public final class Launch {
    private Launch() {}

    /** Launches the manifest's launcher activity and follows the activities it starts; returns the one shown. */
    public static Activity launch(Application app) throws Exception {
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (next == null) throw new IllegalStateException("the manifest names no launcher activity");
        Activity shown = null;
        // The gate starts the next activity from onStart; at most a few hops lead to a screen.
        for (int hop = 0; next != null && hop < 5; hop++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, next).setup().get();
            // The gate's queries answer on background threads: wait a little for where it routes.
            next = null;
            for (int wait = 0; wait < 30 && next == null; wait++) {
                ShadowLooper.idleMainLooper();
                next = shadowOf(app).getNextStartedActivity();
                if (next == null) Thread.sleep(100);
            }
        }
        return shown;
    }

    /** The top key of a Flow activity's history, else the class of the content view. */
    public static String screenOf(Activity activity) {
        try {
            Object top = flow.Flow.get(activity).getHistory().top();
            return String.valueOf(top);
        } catch (RuntimeException notAFlowActivity) {
            View content = activity.findViewById(android.R.id.content);
            return content instanceof android.view.ViewGroup && ((android.view.ViewGroup) content).getChildCount() > 0
                    ? ((android.view.ViewGroup) content).getChildAt(0).getClass().getName() : "(no content)";
        }
    }
}
