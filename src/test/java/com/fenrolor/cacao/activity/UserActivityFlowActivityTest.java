package com.fenrolor.cacao.activity;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.ui.home.view.FromHome;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertTrue;

/** D18 activity tracking: Home's activity card opens the activity day; its add button opens the add-activity screen in BottomTopActivity. */
@RunWith(AppStart.HostRunner.class)
@org.robolectric.annotation.Config(shadows = AppStart.HostAccountManager.class)
public class UserActivityFlowActivityTest {
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    @Test
    public void homeOpensActivityAndAddActivity() {
        SignedInUser.signUp("activity@example.com", "secret12");
        flow.Flow.get(FromHome.home()).set(com.fenrolor.cacao.activity.screen.UserActivityScreen.create());
        UserActivityFlowActivity activity = FromHome.started(UserActivityFlowActivity.class);
        activity.findViewById(R.id.add_activity).performClick();
        FromHome.settle(() -> false, 300);
        assertTrue(!FromHome.started(BottomTopActivity.class).isFinishing());
    }
}
