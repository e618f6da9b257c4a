/*
 * Walks one activity through the device selection pairing screens. A user is signed up and device
 * selection is opened. The choose helper taps each card and the continue button, reads the Flow
 * history's top key, and goes back again for every card but Spring. Spring must come last: its
 * activation screen stays on top, and the activate button tapped next belongs to that screen.
 * Activation first asks the system to turn Bluetooth on. The adapter is then switched on and the
 * request is answered OK, and the test polls until the assign activity has been started.
 */
package com.fenrolor.cacao.onboarding.deviceselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.onboarding.DeviceAssignActivity;
import com.fenrolor.cacao.onboarding.spring.activate.ActivateSpringScreen;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.Finger;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.start.StandInRadio;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.addleaf.ActivateLeafState;
import app.addleaf.LeafConnectingScreenTest;
import app.onboarding.ActivateTimeScreen;
import app.onboarding.ivy.ActivateIvyScreen;
import flow.Flow;

/** B7: the pairing screens, from the device selection (opened from the launcher's home) to each type's first step. */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = AppStart.HostAccountManager.class)
public class DeviceSelectionFlowActivityTest {
    /**
     * As a JUnit class rule it wraps all tests of the class, so sign-up and the screens reach the
     * same backend for the whole run.
     */
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    @Test
    public void eachDeviceCardLeadsToItsActivationAndSpringOnToTheAssignActivity() throws Exception {
        SignedInUser.signUp("pair@example.com", "secret-1");
        // Every card tap and check below acts on this single activity and its Flow.
        Activity activity = LeafConnectingScreenTest.fromHomesAddTracker();

        // The Leaf key's own class is a subclass, so its direct superclass is compared; a key one
        // level deeper would fail this check.
        assertEquals(ActivateLeafState.class, choose(activity, R.id.leaf).getClass().getSuperclass());
        assertTrue(choose(activity, R.id.time) instanceof ActivateTimeScreen);
        assertTrue(choose(activity, R.id.ivy) instanceof ActivateIvyScreen);
        // Spring is checked last because choose leaves its screen showing, and the activate button
        // found next is looked up on it.
        assertEquals(ActivateSpringScreen.INSTANCE, choose(activity, R.id.spring));

        // Granted before the tap, so the first activity that activation starts is expected to be
        // Bluetooth's enable request.
        StandInRadio.grantPermissions();
        Finger.tap(activity.findViewById(R.id.activate));
        // The user lets the system turn Bluetooth on.
        Intent enable = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // The adapter is enabled before the OK result is delivered, so whatever reacts to the
        // result finds Bluetooth already on.
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(activity).receiveResult(enable, Activity.RESULT_OK, null);
        Intent started = null;
        // Up to 400 rounds of idling the main looper and sleeping 50 ms, about 20 s, to let work
        // on other threads go on; if nothing starts, started stays null and the next check throws
        // instead of failing an assertion.
        for (int i = 0; i < 400 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            started = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals(DeviceAssignActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Picks a card, continues, and returns the key shown; backs out again for all but Spring. */
    private static Object choose(Activity activity, int card) {
        Finger.tap(activity.findViewById(card));
        Finger.tap(activity.findViewById(R.id.action_button));
        // Read before going back, so it is the key the continue button put on top.
        Object shown = Flow.get(activity).getHistory().top();
        if (card != R.id.spring) {
            Flow.get(activity).goBack();
            // The back navigation must finish on the main looper before the next card is looked up
            // and tapped.
            ShadowLooper.idleMainLooper();
        }
        return shown;
    }
}
