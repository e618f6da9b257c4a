/*
 * Tests the goal screens and the device upsell. One test taps from Home into the Settings hub's
 * steps goal and follows its locked overlay to a shop link. The other tests open goal keys
 * directly in BottomTopActivity and save either the defaults or values set on a seek bar. Waiting
 * is done by polling: each round idles the main looper and sleeps 50 ms, up to a fixed bound,
 * until pages load, a goal row appears or the activity finishes. Saved goals are read back through
 * the Goals content URI or the meditation repository.
 */
package com.fenrolor.cacao.settings.goals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fenrolor.cacao.activity.BottomTopActivity;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.Finger;
import com.fenrolor.cacao.ui.home.view.FromHome;
import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D23 goals (activity, sleep, meditation) and H46 the device upsell, as the screens' goal buttons open them in BottomTopActivity and Settings' goal rows in its flow. */
@RunWith(AppStart.HostRunner.class)
public class GoalsJobTest {
    /**
     * One backend for the class, started before the first test and kept for the rest.
     */
    @org.junit.ClassRule
    public static final com.fenrolor.cacao.start.RunningBackend backend = new com.fenrolor.cacao.start.RunningBackend();

    @Test
    public void theLockedStepsGoalOfAUserWithoutADeviceLeadsToTheWebShop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // nanoTime keeps this sign-up address unique.
        com.fenrolor.cacao.start.SignedInUser.signUp("steps" + System.nanoTime() + "@example.com", "secret-1");
        // Home's settings button, then the hub's steps goal row
        Finger.tap(FromHome.home().findViewById(com.fenrolor.cacao.R.id.ivSettings));
        // The settings activity that Home's tap started.
        Activity goals = FromHome.started(com.fenrolor.cacao.settings.SettingsFlowActivity.class);
        Finger.tap(goals.findViewById(com.fenrolor.cacao.R.id.steps_goal));
        GoalView goalView = (GoalView) ((ViewGroup) goals.findViewById(android.R.id.content)).getChildAt(0);
        // Up to 100 rounds of 50 ms, about 5 s, until the pager's adapter holds both activity goal
        // pages.
        for (int i = 0; i < 100 && (goalView.viewPager.getAdapter() == null || goalView.viewPager.getAdapter().getCount() < 2); i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        // The steps row opens the pager on its second page, at index 1.
        assertEquals(1, goalView.viewPager.getCurrentItem());
        GoalSelectionView activeMinutes = (GoalSelectionView) goalView.viewPager.getChildAt(0);
        GoalSelectionView steps = (GoalSelectionView) goalView.viewPager.getChildAt(1);
        assertEquals(false, activeMinutes.isLocked());
        // Active minutes stay open while the steps page is locked.
        assertTrue(steps.isLocked());

        Finger.tap(steps.lockedOverlay);
        Intent upsell = shadowOf(app).getNextStartedActivity();
        while (upsell != null && !UnleashLeafActivity.class.getName().equals(upsell.getComponent().getClassName())) upsell = shadowOf(app).getNextStartedActivity();
        assertEquals(UnleashLeafActivity.class.getName(), upsell.getComponent().getClassName());
        // The upsell activity is built from the very intent that was started, so any extras it
        // carries reach it.
        Activity shop = Robolectric.buildActivity(UnleashLeafActivity.class, upsell).setup().get();
        // The shop button, found by raw id.
        Finger.tap(shop.findViewById(2131362128));

        Intent tab = shadowOf(app).getNextStartedActivity();
        while (tab != null && !Intent.ACTION_VIEW.equals(tab.getAction())) tab = shadowOf(app).getNextStartedActivity();
        assertTrue(tab.getDataString().startsWith("https://shop.example/"));
    }

    @Test
    public void savingTheActivityGoalsStoresStepsAndActiveMinutesEachInItsOwnColumn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The activity goal is opened directly in BottomTopActivity, without going through
        // Settings.
        Activity goals = Robolectric.buildActivity(BottomTopActivity.class, BottomTopActivity.createIntent(app, ActivityGoalScreen.create("active_min_per_day"))).setup().get();
        GoalView goalView = (GoalView) ((ViewGroup) goals.findViewById(android.R.id.content)).getChildAt(0);
        // Save is offered once both goals have loaded into their pages.
        for (int i = 0; i < 100 && (goalView.viewPager.getAdapter() == null || goalView.viewPager.getAdapter().getCount() < 2); i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        // One more turn of the looper after both pages have loaded.
        ShadowLooper.idleMainLooper();

        // Save is triggered through its menu item id, the same id pickAndSave uses.
        goalView.toolbar.getMenu().performIdentifierAction(2131363479, 0);
        com.fenrolor.cacao.model.LeafGoal saved = null;
        // Up to 50 rounds of 50 ms, reading the first Goals row each time until one exists.
        for (int i = 0; i < 50 && saved == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            // try-with-resources closes each round's cursor before the next query.
            try (android.database.Cursor cursor = app.getContentResolver().query(com.fenrolor.cacao.datasync.provider.CacaoContract.Goals.CONTENT_URI, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) saved = new com.fenrolor.cacao.model.cursor.LeafGoalCursor(cursor).toLeafGoal();
            }
        }
        // The defaults the screen showed: 20 active minutes and 10,000 steps a day.
        assertEquals(20, saved.getActivityMinutes().intValue());
        assertEquals(10000, saved.getSteps().intValue());
        ShadowLooper.idleMainLooper();
        // Saving finishes the activity.
        assertTrue(goals.isFinishing());
    }

    @Test
    public void theSleepAndMeditationGoalsPickedOnTheirSeekBarsAreStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.fenrolor.cacao.start.SignedInUser.signUp("goals@example.com", "secret-1");
        // Sleep: 7 h 30 min a day, in the goals row of today.
        Activity sleep = pickAndSave(app, SleepGoalScreen.create(), 450);
        com.fenrolor.cacao.model.LeafGoal saved = null;
        // The loop also continues while the row read has a sleep value other than 450, which is 7
        // × 60 + 30 minutes.
        for (int i = 0; i < 50 && (saved == null || saved.getSleepMinutes() != 450); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            try (android.database.Cursor cursor = app.getContentResolver().query(com.fenrolor.cacao.datasync.provider.CacaoContract.Goals.CONTENT_URI, null, null, null, null)) {
                // moveToLast reads the most recent row, the one expected to carry the new sleep
                // goal.
                if (cursor != null && cursor.moveToLast()) saved = new com.fenrolor.cacao.model.cursor.LeafGoalCursor(cursor).toLeafGoal();
            }
        }
        assertEquals(450, saved.getSleepMinutes().intValue());
        assertTrue(sleep.isFinishing());

        // Meditation: 30 minutes a day, for the signed-in user.
        Activity meditation = pickAndSave(app, MeditationGoalScreen.create(), 30);
        // The meditation save is checked by the activity finishing, up to 50 rounds.
        for (int i = 0; i < 50 && !meditation.isFinishing(); i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        assertTrue(meditation.isFinishing());
        // The repository reads the detail data of the signed-in user's Firebase id.
        app.meditation.MeditationRepository goals = com.fenrolor.cacao.CacaoApplication.CacaoApplicationHolder.getComponent().mMeditationRepository()
                .createDetailLoader(com.fenrolor.cacao.CacaoApplication.CacaoApplicationHolder.getFirebaseUserId());
        // Read as the screen reads it (Firebase answers on the main looper, so it keeps turning).
        Object[] goal = new Object[1];
        // The one-slot array holds either the goal or the error from the first emission.
        goals.goalFor("min_per_day", org.joda.time.DateTime.now()).first().subscribe(g -> goal[0] = g, e -> goal[0] = e);
        for (int i = 0; i < 50 && goal[0] == null; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        // The cast fails if the slot holds an error instead of a goal.
        assertEquals(30, (int) ((com.fenrolor.cacao.model.Goal) goal[0]).value());
    }

    /** Opens the goal in BottomTopActivity, drags the shown page's seek bar to the value, and saves. */
    private static Activity pickAndSave(Application app, java.io.Serializable goalScreen, int value) throws Exception {
        Activity goals = Robolectric.buildActivity(BottomTopActivity.class, BottomTopActivity.createIntent(app, goalScreen)).setup().get();
        GoalView goalView = (GoalView) ((ViewGroup) goals.findViewById(android.R.id.content)).getChildAt(0);
        // Sleep and meditation each need only one page, so the wait stops at a count of one.
        for (int i = 0; i < 100 && (goalView.viewPager.getAdapter() == null || goalView.viewPager.getAdapter().getCount() < 1); i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        ShadowLooper.idleMainLooper();
        // The page the pager shows now, read from getCurrentItem.
        GoalSelectionView page = (GoalSelectionView) goalView.viewPager.getChildAt(goalView.viewPager.getCurrentItem());
        page.seekBar.setProgress(value);
        // The page's seekBar wraps the real SeekBar, which is its child at index 1.
        android.widget.SeekBar bar = (android.widget.SeekBar) page.seekBar.getChildAt(1);
        // The stop-tracking callback is called by hand, as the end of a user's drag would call it;
        // a progress set from code does not call it on a plain SeekBar.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Saves through the same menu item id as the activity goal test.
        goalView.toolbar.getMenu().performIdentifierAction(2131363479, 0);
        return goals;
    }
}
