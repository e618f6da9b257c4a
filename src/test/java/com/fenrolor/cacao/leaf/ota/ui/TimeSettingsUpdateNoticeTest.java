package com.fenrolor.cacao.leaf.ota.ui;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.settings.SettingsFlowActivity;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.Finger;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.ui.home.view.FromHome;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.onboarding.PairingScreensTest;
import standin.device.StandInDevice;
import sync.SyncAdapterTest;

/**
 * A Time's update as its own settings screen offers it, on the default screen size. Own server: in TimeOtaActivityTest's
 * the Time is another user's once paired and newer releases stand.
 */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = {AppStart.HostAccountManager.class, SyncAdapterTest.HostSyncManager.class})
public class TimeSettingsUpdateNoticeTest {
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    /** The Time paired through the screens, a release fetched; Settings, the Time's row: its screen's update notice, touched, opens the update. */
    @Test
    public void theTimesOwnSettingsScreenOpensTheUpdateFromItsNotice() throws Exception {
        StandInDevice time = new StandInDevice("Time", "C4:BE:84:00:00:03", "TIME", "246810", "1.181015370", "T1", 3000, 0x16000, OtaActivityTest.erased());
        SignedInUser.returning("own-screen@example.com", "secret-1");
        SyncAdapterTest.firstSync(RuntimeEnvironment.getApplication());
        PairingScreensTest.pairTime(time);
        OtaActivityTest.released(backend, time.revision(), "1.190707120", new byte[1000]);
        Finger.tap(FromHome.home().findViewById(R.id.ivSettings));
        SettingsFlowActivity settings = FromHome.started(SettingsFlowActivity.class);
        ViewGroup devices = settings.findViewById(R.id.device_container);
        assertTrue("the Time is listed", FromHome.settle(() -> devices.getChildCount() > 0, 5000));
        FromHome.tap(devices.getChildAt(0).findViewById(R.id.device_container));
        assertTrue("the update is offered", FromHome.settle(() -> settings.findViewById(R.id.otaNotification) != null
                && settings.findViewById(R.id.otaNotification).isShown(), 10000));
        // the screen scrolls: its rows keep their height down to its foot
        assertTrue(settings.findViewById(R.id.unpair).getHeight() > 0);
        FromHome.tap(settings.findViewById(R.id.otaNotification).findViewById(R.id.button));
        TimeOtaActivity update = FromHome.started(TimeOtaActivity.class);
        assertTrue("the update's start shown", FromHome.settle(() -> update.findViewById(R.id.start_button).isShown(), 5000));
    }
}
