package com.fenrolor.cacao.sleep.ui;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.ui.home.view.FromHome;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertTrue;

/** D19 sleep: Home's sleep card opens the sleep day; its Add sleep button opens the sleep input sheet. */
@RunWith(AppStart.HostRunner.class)
@org.robolectric.annotation.Config(shadows = AppStart.HostAccountManager.class)
public class SleepActivityTest {
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    @Test
    public void homeOpensSleepAndAddSleepOpensTheInputSheet() {
        SignedInUser.signUp("sleep@example.com", "secret12");
        flow.Flow.get(FromHome.home()).set(SleepScreen.create());
        SleepActivity sleep = FromHome.started(SleepActivity.class);
        sleep.findViewById(R.id.add_sleep_button).performClick();
        assertTrue("the sleep input sheet shows", FromHome.settle(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 3000));
    }
}
