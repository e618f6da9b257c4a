package com.fenrolor.cacao.settings.goals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fenrolor.cacao.activity.BottomTopActivity;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D23 goals and H46 the device upsell, as the Activity screen's goal button opens them in BottomTopActivity. */
@RunWith(AppStart.HostRunner.class)
public class GoalsJobTest {

    @Test
    public void theLockedStepsGoalOfAUserWithoutADeviceLeadsToTheWebShop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity goals = Robolectric.buildActivity(BottomTopActivity.class, BottomTopActivity.createIntent(app, ActivityGoalScreen.create("steps_per_day"))).setup().get();
        GoalView goalView = (GoalView) ((ViewGroup) goals.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < 100 && (goalView.viewPager.getAdapter() == null || goalView.viewPager.getAdapter().getCount() < 2); i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        assertEquals(1, goalView.viewPager.getCurrentItem());
        GoalSelectionView activeMinutes = (GoalSelectionView) goalView.viewPager.getChildAt(0);
        GoalSelectionView steps = (GoalSelectionView) goalView.viewPager.getChildAt(1);
        assertEquals(false, activeMinutes.isLocked());
        assertTrue(steps.isLocked());

        steps.lockedOverlay.performClick();
        ShadowLooper.idleMainLooper();
        Intent upsell = shadowOf(app).getNextStartedActivity();
        while (upsell != null && !UnleashLeafActivity.class.getName().equals(upsell.getComponent().getClassName())) upsell = shadowOf(app).getNextStartedActivity();
        assertEquals(UnleashLeafActivity.class.getName(), upsell.getComponent().getClassName());
        Activity shop = Robolectric.buildActivity(UnleashLeafActivity.class, upsell).setup().get();
        shop.findViewById(2131362128).performClick();
        ShadowLooper.idleMainLooper();

        Intent tab = shadowOf(app).getNextStartedActivity();
        while (tab != null && !Intent.ACTION_VIEW.equals(tab.getAction())) tab = shadowOf(app).getNextStartedActivity();
        assertTrue(tab.getDataString().startsWith("https://shop.example/"));
    }

    @Test
    public void savingTheActivityGoalsStoresStepsAndActiveMinutesEachInItsOwnColumn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity goals = Robolectric.buildActivity(BottomTopActivity.class, BottomTopActivity.createIntent(app, ActivityGoalScreen.create("active_min_per_day"))).setup().get();
        GoalView goalView = (GoalView) ((ViewGroup) goals.findViewById(android.R.id.content)).getChildAt(0);
        // Save is offered once both goals have loaded into their pages.
        for (int i = 0; i < 100 && (goalView.viewPager.getAdapter() == null || goalView.viewPager.getAdapter().getCount() < 2); i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        ShadowLooper.idleMainLooper();

        goalView.toolbar.getMenu().performIdentifierAction(2131363479, 0);
        com.fenrolor.cacao.model.LeafGoal saved = null;
        for (int i = 0; i < 50 && saved == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            try (android.database.Cursor cursor = app.getContentResolver().query(com.fenrolor.cacao.datasync.provider.CacaoContract.Goals.CONTENT_URI, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) saved = new com.fenrolor.cacao.model.cursor.LeafGoalCursor(cursor).toLeafGoal();
            }
        }
        // The defaults the screen showed: 20 active minutes and 10,000 steps a day.
        assertEquals(20, saved.getActivityMinutes().intValue());
        assertEquals(10000, saved.getSteps().intValue());
        ShadowLooper.idleMainLooper();
        assertTrue(goals.isFinishing());
    }
}
