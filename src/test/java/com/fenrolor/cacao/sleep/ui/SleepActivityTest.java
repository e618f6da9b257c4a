package com.fenrolor.cacao.sleep.ui;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.ui.home.view.FromHome;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import standin.backend.BackendServer;

import static org.junit.Assert.assertTrue;

/** D19 sleep: Home's sleep card opens the sleep day; its Add sleep button opens the sleep input sheet. */
@RunWith(AppStart.HostRunner.class)
@org.robolectric.annotation.Config(shadows = AppStart.HostAccountManager.class)
public class SleepActivityTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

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
