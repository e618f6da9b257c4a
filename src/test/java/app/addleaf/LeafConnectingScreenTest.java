package app.addleaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.settings.SettingsFlowActivity;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.Finger;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.start.StandInRadio;
import com.fenrolor.cacao.ui.home.view.FromHome;
import com.fenrolor.cacao.ui.widget.sync.DeviceSyncJobTest;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import flow.Flow;
import standin.device.StandInDevice;
import standin.device.StandInGatt;
import sync.SyncAdapterTest;

/** B7, pairing a Leaf through the pairing screens, by touch from the launcher's home: scan, vibrate with the server's password, assign. */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = {AppStart.HostAccountManager.class, SyncAdapterTest.HostSyncManager.class}, instrumentedPackages = "app.addleaf")
public class LeafConnectingScreenTest {
    /** The Leaf the backend's data knows, with its password 654321. */
    private static final String ADDRESS = "C4:BE:84:00:00:01";

    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    /** From the launcher's home, settings' add device with the Leaf near: the Leaf card, Bluetooth let on. */
    private Activity pairNear(StandInDevice leaf, String email) throws Exception {
        SignedInUser.signUp(email, "secret-1");
        return openNear(LeafConnectingScreenTest::fromHomesAddTracker, leaf, R.id.leaf, R.id.activate);
    }

    /** The device selection as a signed-in user opens it from the launcher's home: the settings button, then the hub's Add tracker row. */
    public static Activity fromHomesAddTracker() {
        Finger.tap(FromHome.home().findViewById(R.id.ivSettings));
        FromHome.tap(FromHome.started(SettingsFlowActivity.class).findViewById(R.id.add_tracker));
        return FromHome.started(DeviceSelectionFlowActivity.class);
    }

    /** The device selection the intent opens, with the device near and Bluetooth let on: the card chosen, its steps tapped. */
    public static Activity openNear(Intent intent, StandInDevice device, int card, int... steps) {
        return openNear(() -> Robolectric.buildActivity(DeviceSelectionFlowActivity.class, intent).setup().get(), device, card, steps);
    }

    /** The device selection the supplier opens (such as fromHomesAddTracker), with the device near and Bluetooth let on: the card chosen, its steps tapped. */
    public static Activity openNear(java.util.function.Supplier<Activity> selection, StandInDevice device, int card, int... steps) {
        StandInRadio.grantPermissions();
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StandInGatt.attach(device);
        DeviceSyncJobTest.hostBindsLeafService();
        Activity activity = selection.get();
        Finger.tap(activity.findViewById(card));
        Finger.tap(activity.findViewById(R.id.action_button));
        for (int step : steps) Finger.tap(activity.findViewById(step));
        // the user lets the system's Bluetooth request through
        Intent enable = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(enable, Activity.RESULT_OK, null);
        return activity;
    }

    /** The flow's top key once it is one of these, looking up to polls times, 100 ms apart (else the top then). */
    public static Object waitForScreen(Activity activity, int polls, Class<?>... keys) throws InterruptedException {
        for (int wait = 0; wait < polls; wait++) {
            ShadowLooper.idleMainLooper();
            Object top = Flow.get(activity).getHistory().top();
            for (Class<?> key : keys) if (key.isInstance(top)) return top;
            Thread.sleep(100);
        }
        return Flow.get(activity).getHistory().top();
    }

    @Test
    public void leafWithTheServersPasswordVibratesAndIsAssignedAndStored() throws Exception {
        StandInDevice leaf = new StandInDevice("Leaf", ADDRESS, "LEAF", "654321", "CS10947g10", "A2", 3000, 0x23400, new byte[0]);
        Activity activity = pairNear(leaf, "leaf-right@example.com");

        assertTrue(waitForScreen(activity, 600, VibratingScreen.class, NotFoundState.class) instanceof VibratingScreen);
        Finger.tap(activity.findViewById(R.id.vibrating_btnMoment));
        Object shown = waitForScreen(activity, 600, LeafSuccessState.class);

        assertTrue(String.valueOf(shown), shown instanceof LeafSuccessState);
        assertTrue(leaf.received().contains("vib00"));
        List<Leaf> stored = CacaoApplication.CacaoApplicationHolder.getComponent().leafService().getAllSorted().toBlocking().first();
        assertEquals(1, stored.size());
        assertEquals("C4BE84000001", stored.get(0).getBtDeviceAddress());
        assertEquals("654321", stored.get(0).getPassword());
        // assigned at the server: the id it gave
        assertNotNull(stored.get(0).getServerId());
    }

    /** A Leaf the server does not know, at its reset password: on the user's moment it is assigned and stored with a password of its own, not a guessable fixed one. */
    @Test
    public void leafTheServerDoesNotKnowIsAssignedWithAPasswordOfItsOwn() throws Exception {
        StandInDevice leaf = new StandInDevice("Leaf", "C4:BE:84:00:00:09", "LEAF", "000000", "CS10947g10", "A2", 3000, 0x23400, new byte[0]);
        Activity activity = pairNear(leaf, "leaf-new@example.com");

        assertTrue(waitForScreen(activity, 600, VibratingScreen.class, NotFoundState.class) instanceof VibratingScreen);
        Finger.tap(activity.findViewById(R.id.vibrating_btnMoment));
        List<Leaf> stored = null;
        for (int wait = 0; wait < 600 && (stored == null || stored.isEmpty()); wait++) {
            waitForScreen(activity, 1);
            stored = CacaoApplication.CacaoApplicationHolder.getComponent().leafService().getAllSorted().toBlocking().first();
        }

        assertEquals(1, stored.size());
        String password = stored.get(0).getPassword();
        assertTrue(password, password.matches("\\d{6}") && !password.equals("123456"));
    }

    @Test
    public void leafRefusingTheServersPasswordIsNotVibratedAndNotFoundIsShown() throws Exception {
        StandInDevice leaf = new StandInDevice("Leaf", ADDRESS, "LEAF", "111111", "CS10947g10", "A2", 3000, 0x23400, new byte[0]);
        Activity activity = pairNear(leaf, "leaf-wrong@example.com");

        Object shown = waitForScreen(activity, 600, VibratingScreen.class, NotFoundState.class);

        assertTrue(String.valueOf(shown), shown instanceof NotFoundState);
        assertTrue(leaf.received().contains("pw654321"));
        assertFalse(leaf.received().contains("vib00"));
        // Scan again: the Leaf is scanned for, found and offered the password once more
        int tries = java.util.Collections.frequency(leaf.received(), "pw654321");
        Finger.tap(activity.findViewById(R.id.btnScanAgain));
        assertTrue(Flow.get(activity).getHistory().top() instanceof LeafConnectingScreen);
        shown = waitForScreen(activity, 600, NotFoundState.class);
        assertTrue(String.valueOf(shown), shown instanceof NotFoundState);
        assertTrue(java.util.Collections.frequency(leaf.received(), "pw654321") > tries);
    }

    /** The not-found screen's Help, touched: the known connectivity issues page opens in a browser tab, as NotFoundPresenter.onKnownIssues sets it (nothing on the pairing path opens HelpScreen.PAIR). */
    @Test
    public void notFoundsHelpOpensTheKnownConnectivityIssuesPage() throws Exception {
        StandInDevice leaf = new StandInDevice("Leaf", ADDRESS, "LEAF", "111111", "CS10947g10", "A2", 3000, 0x23400, new byte[0]);
        Activity activity = pairNear(leaf, "leaf-help@example.com");
        assertTrue(waitForScreen(activity, 600, NotFoundState.class) instanceof NotFoundState);

        Finger.tap(activity.findViewById(R.id.btnHelp));

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(String.valueOf(page.getData()), page.getData().toString().contains("Known-connectivity-issues"));
        // the not-found screen stays under the page, its Scan again at hand
        assertTrue(Flow.get(activity).getHistory().top() instanceof NotFoundState);
        assertTrue(activity.findViewById(R.id.btnScanAgain).isShown());
    }
}
