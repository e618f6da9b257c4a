package com.fenrolor.cacao.ui.home.view;

import android.app.Activity;
import android.content.Intent;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** For the job tests: the launcher's home, and the activity a caller starts, built as the system would (only manifest-declared activities start). */
public final class FromHome {
    private FromHome() {}

    public static HomeActivity home() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.checkActivities(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle(() -> false, 300);
        while (app.getNextStartedActivity() != null) { }
        return home;
    }

    /** Builds the activity the caller started last (the account gate's own starts skipped). */
    public static <A extends Activity> A started(Class<A> type) {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !type.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()));
        if (next == null) throw new AssertionError(type.getSimpleName() + " was not started");
        // Pages the job opens in a browser or custom tab have no activity here: record them only.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        A shown = Robolectric.buildActivity(type, next).setup().get();
        settle(() -> false, 300);
        return shown;
    }

    /** The next page opened for viewing (a custom tab or browser), the gate's own starts skipped; null if none. */
    public static Intent openedPage() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !Intent.ACTION_VIEW.equals(next.getAction()));
        return next;
    }

    /** Clicks a toolbar's navigation (back) button. */
    public static void clickNavigation(androidx.appcompat.widget.Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    /** A finger's tap at the view's centre, once its list has scrolled it into the window: shown there whole, of real size, enabled. */
    public static void tap(android.view.View view) {
        com.fenrolor.cacao.start.Finger.tap(view);
        settle(() -> false, 300);
    }

    /** Runs the main looper until the condition holds (background answers arrive) or the time is up. */
    public static boolean settle(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /** As settle, the main looper's clock following real time as a phone's does: its timers fall due as the time passes. */
    public static boolean live(BooleanSupplier condition, long millis) {
        long last = System.currentTimeMillis(), end = last + millis;
        while (true) {
            long now = System.currentTimeMillis();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - last));
            last = now;
            if (condition.getAsBoolean() || now > end) return condition.getAsBoolean();
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        }
    }
}
