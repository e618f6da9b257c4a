/*
 * Drives DeviceAssignActivity for a Spring bottle end to end under Robolectric, with a backend and
 * a radio rule held for the whole class and a newly created user. The test grants the Bluetooth,
 * location and notification permissions and enables the adapter. It answers the activity's first
 * started activity with RESULT_OK, then polls for buttons with waitFor, idling the main looper
 * between sleeps. The checks cover the commands the bottle received, the CalibrateScreen returned
 * as the result extra, and a SettingsFlowActivity built afterwards that must list the bottle.
 */
package com.fenrolor.cacao.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.onboarding.spring.calibration.CalibrateScreen;
import com.fenrolor.cacao.settings.SettingsFlowActivity;
import com.fenrolor.cacao.settings.SettingsScreen;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.StandInRadio;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.fenrolor.cacao.start.SignedInUser;
import standin.device.StandInDevice;

/**
 * B7, Spring: the assign screens from the search to the success screen, against a stand-in bottle:
 * it vibrates, and on the user's yes gets its clock set and its memory cleared and is assigned to
 * the user through the command queue, and calibration comes next; the Settings hub lists it.
 */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = AppStart.HostAccountManager.class)
public class DeviceAssignActivityTest {
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();
    /** A bottle the backend knows (backend-data.json), not yet anyone's. */
    private static final StandInDevice bottle = new StandInDevice("Spring", "C4:BE:84:00:00:04", "SPRING", null, "SP-1.170101000a", "B1", 3900, 0x30000,
            new byte[] {0x5E, 0x1C, 0x00, 0x00});

    /**
     * The radio rule is built with the bottle, so the assign screens can reach this one device,
     * and its received commands can be read back later.
     */
    @ClassRule
    public static final StandInRadio radio = new StandInRadio(bottle);

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theFoundBottleVibratesAndOnTheUsersYesIsAssignedAndGoesOnToCalibration() throws Exception {
        SignedInUser.newUser("bottle@example.com", "secret-1");
        // The scan, connect, location and notification permissions are all granted up front, so no
        // permission request stops the flow before the search.
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // setup() takes the activity to resumed, so its first screen and any activity it starts
        // exist once the looper has been idled.
        Activity activity = Robolectric.buildActivity(DeviceAssignActivity.class,
                DeviceAssignActivity.createIntent(app, DeviceType.SPRING, false)).setup().get();
        ShadowLooper.idleMainLooper();
        // The activity first starts another activity, here taken as the Bluetooth enable request;
        // answering it with RESULT_OK lets the search go on.
        Intent enable = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(enable, Activity.RESULT_OK, null);

        // The test must see retryButton and click it before doneButton can appear; each wait fails
        // the assertion, not the test run, if the view never shows.
        assertTrue(waitFor(activity, R.id.retryButton));
        activity.findViewById(R.id.retryButton).performClick();
        assertTrue(waitFor(activity, R.id.doneButton));
        // success follows the queue's DeviceAssignedEvent only
        assertEquals("[vib03, dt, clrEpm]", bottle.received().toString().replaceAll("dt\\d+", "dt"));
        // Clicking done must finish the activity with RESULT_OK and put the next step, a
        // CalibrateScreen, under DATA_KEY in the result intent.
        activity.findViewById(R.id.doneButton).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CalibrateScreen next = (CalibrateScreen) shadowOf(activity).getResultIntent().getSerializableExtra(DeviceAssignActivity.DATA_KEY);
        // The bottle's address "C4:BE:84:00:00:04" comes back without colons, as "C4BE84000004".
        assertEquals("C4BE84000004", next.getSpringDevice().getBluetoothAddress());

        // B10: the Settings hub lists the paired bottle under the name the server gave it
        SettingsFlowActivity settings = Robolectric.buildActivity(SettingsFlowActivity.class,
                SettingsFlowActivity.createIntent(app, SettingsScreen.create())).setup().get();
        ViewGroup devices = settings.findViewById(R.id.device_container);
        // The device list fills asynchronously, so the test idles the looper and sleeps 20 ms per
        // round, for at most 400 rounds or 8 s of sleep, until a child view appears.
        for (int i = 0; i < 400 && devices.getChildCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("Spring", ((TextView) devices.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    /**
     * Returns whether the view exists after at most 800 rounds of idling and 50 ms sleeps, about
     * 40 s of sleep, so a timeout shows up as a false result for the caller's assertTrue.
     */
    private static boolean waitFor(Activity activity, int view) throws InterruptedException {
        for (int i = 0; i < 800 && activity.findViewById(view) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return activity.findViewById(view) != null;
    }
}
