package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.content.SubscriptionOfferActivity;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.ui.widget.sync.DeviceSyncJobTest;

import java.util.List;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.onboarding.ivy.HowToWearScreen;
import app.onboarding.ivy.IvyVibratingScreen;
import flow.Flow;
import standin.device.StandInDevice;
import standin.device.StandInGatt;
import sync.SyncAdapterTest;

/**
 * B7, Time and Ivy: the pairing screens from the device selection as onboarding opens it, through
 * scan, vibration, the server's assign and the device's init, to the end of the pairing (the
 * subscription offer next). Own sandbox, as LeafConnectingScreenTest.
 */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = {AppStart.HostAccountManager.class, SyncAdapterTest.HostSyncManager.class}, instrumentedPackages = "app.onboarding")
public class PairingScreensTest {
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    @After
    public void stopKoin() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** Onboarding's device selection with the device near and Bluetooth let on: the card chosen, its steps clicked. */
    private Activity chooseNear(StandInDevice device, String email, int card, int... steps) throws Exception {
        SignedInUser.signUp(email, "secret-1");
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StandInGatt.attach(device);
        DeviceSyncJobTest.hostBindsLeafService();
        Activity activity = Robolectric.buildActivity(DeviceSelectionFlowActivity.class,
                DeviceSelectionFlowActivity.createIntent(app, true)).setup().get();
        activity.findViewById(card).performClick();
        activity.findViewById(R.id.action_button).performClick();
        ShadowLooper.idleMainLooper();
        for (int step : steps) {
            activity.findViewById(step).performClick();
            ShadowLooper.idleMainLooper();
        }
        // the user lets the system's Bluetooth request through
        Intent enable = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(enable, Activity.RESULT_OK, null);
        return activity;
    }

    private static Object waitForScreen(Activity activity, Class<?>... keys) throws InterruptedException {
        for (int wait = 0; wait < 400; wait++) {
            ShadowLooper.idleMainLooper();
            Object top = Flow.get(activity).getHistory().top();
            for (Class<?> key : keys) if (key.isInstance(top)) return top;
            Thread.sleep(100);
        }
        return Flow.get(activity).getHistory().top();
    }

    /** The pairing's end: the device selection finishes and offers the subscription; the device is stored, assigned at the server. */
    private static Leaf pairingEnded(Activity activity, String address, String firmware) throws InterruptedException {
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent next = shadowOf(activity).peekNextStartedActivity();
        assertEquals(SubscriptionOfferActivity.class.getName(), next.getComponent().getClassName());
        List<Leaf> stored = CacaoApplication.CacaoApplicationHolder.getComponent().leafService().getAllSorted().toBlocking().first();
        assertEquals(1, stored.size());
        assertEquals(address, stored.get(0).getBtDeviceAddress());
        assertNotNull(stored.get(0).getServerId());
        assertEquals(firmware, stored.get(0).getCurrentFwVersion().getLeafFwSettings().getFwVersionName());
        return stored.get(0);
    }

    @Test
    public void aFoundTimeVibratesAndOnTheUsersYesIsAssignedInitializedAndStored() throws Exception {
        StandInDevice time = new StandInDevice("Time", "C4:BE:84:00:00:03", "TIME", "246810", "1.181015370", "T1", 3000, 0x16000, new byte[0]);
        Activity activity = chooseNear(time, "time@example.com", R.id.time, R.id.btnActivate);

        Object shown = waitForScreen(activity, VibratingScreen.class, NotFoundScreen.class);
        assertTrue(String.valueOf(shown), shown instanceof VibratingScreen);
        assertTrue(time.received().contains("vib00"));
        activity.findViewById(R.id.btn_yes).performClick();
        shown = waitForScreen(activity, TimePairedSuccessScreen.class);
        assertTrue(String.valueOf(shown), shown instanceof TimePairedSuccessScreen);
        activity.findViewById(R.id.time_added_btnNext).performClick();

        Leaf stored = pairingEnded(activity, "C4BE84000003", "1.181015370");
        assertEquals("Time 0003", stored.getTitle());
        assertTrue(time.received().contains("saVe"));
    }

    @Test
    public void aFoundIvyVibratesAndOnTheUsersYesIsAssignedInitializedAndStored() throws Exception {
        StandInDevice ivy = new StandInDevice("IvyHR", "C4:BE:84:00:00:02", "IVY", "123456", "HR-1.220302561", "I1", 4000, 0x60000, new byte[0]);
        Activity activity = chooseNear(ivy, "ivy@example.com", R.id.ivy,
                R.id.btnIvyActivateContinue, R.id.buttonContinueIvyActivateVideo, R.id.btnIvyChargeContinue);

        Object shown = waitForScreen(activity, IvyVibratingScreen.class, app.onboarding.ivy.NotFoundScreen.class);
        assertTrue(String.valueOf(shown), shown instanceof IvyVibratingScreen);
        assertTrue(ivy.received().contains("vib40"));
        activity.findViewById(R.id.btnIvyFoundGreenLightOn).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.buttonGreenLightIsOnIvyVibratingVideo).performClick();
        shown = waitForScreen(activity, HowToWearScreen.class);
        assertTrue(String.valueOf(shown), shown instanceof HowToWearScreen);
        activity.findViewById(R.id.btnIvyHowToWear).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.buttonGreenLightIsOnIvyHowToWearVideo).performClick();

        Leaf stored = pairingEnded(activity, "C4BE84000002", "HR-1.220302561");
        assertEquals(DeviceType.IVY, shadowOf(activity).getNextStartedActivity().getSerializableExtra("device_type"));
        assertEquals("Ivy 0002", stored.getTitle());
        assertTrue(ivy.received().contains("saVe"));
    }
}
