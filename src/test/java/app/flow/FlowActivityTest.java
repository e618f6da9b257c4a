package app.flow;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.fenrolor.cacao.activity.BottomTopActivity;
import com.fenrolor.cacao.settings.goals.ActivityGoalScreen;
import com.fenrolor.cacao.settings.goals.GoalView;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafActivity;
import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafScreen;

import flow.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FlowActivity under the screens of every Flow activity, here BottomTopActivity as the goal buttons open it. */
@RunWith(AppStart.HostRunner.class)
public class FlowActivityTest {

    @Test
    public void aScreenInAnotherActivityOutlivesAConfigurationChangeAndItsResultReturnsToTheCallerThenBackFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityGoalScreen goal = ActivityGoalScreen.create("steps_per_day");
        Intent intent = BottomTopActivity.createIntent(app, goal);
        ActivityController<BottomTopActivity> controller = Robolectric.buildActivity(BottomTopActivity.class, intent).setup();
        // a key shown by another activity starts it for a result
        Flow.get(controller.get()).set(UnleashLeafScreen.create(0));
        ShadowLooper.idleMainLooper();
        Intent upsell = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(UnleashLeafActivity.class.getName(), upsell.getComponent().getClassName());

        // a configuration change keeps the history; the new activity shows its top again
        controller.recreate();
        Activity activity = controller.get();
        assertEquals(UnleashLeafScreen.create(0), Flow.get(activity).getHistory().top());
        upsell = shadowOf(activity).getNextStartedActivityForResult().intent;

        // any result comes back to the caller's screen; back then leaves the activity
        shadowOf(activity).receiveResult(upsell, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(goal, Flow.get(activity).getHistory().top());
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof GoalView);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
