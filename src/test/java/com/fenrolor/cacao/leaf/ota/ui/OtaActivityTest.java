package com.fenrolor.cacao.leaf.ota.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.leaf.ota.OtaService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.device.sync.DeviceSyncTask;
import com.fenrolor.cacao.settings.SettingsFlowActivity;
import com.fenrolor.cacao.settings.ui.NotificationView;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.Finger;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.start.StandInRadio;
import com.fenrolor.cacao.ui.home.view.FromHome;
import com.fenrolor.cacao.ui.widget.sync.DeviceSyncJobTest;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.device.StandInDevice;
import standin.device.StandInGatt;
import sync.SyncAdapterTest;

/**
 * B9, a Leaf's firmware update as the app offers it: paired through the screens from the launcher's home, synced, a release
 * of the server's fetched, then Settings' update notice; the app's OtaService runs it through Nordic DFU against the stand-in Leaf.
 */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = {StandInGatt.LegacyScan.class, AppStart.HostAccountManager.class, SyncAdapterTest.HostSyncManager.class})
public class OtaActivityTest {

    /** The Leaf the backend's data knows. */
    private static final StandInDevice device = new StandInDevice("Leaf", "C4:BE:84:00:00:01", "LEAF", "654321", "CS10947g10", "A2", 3000, 0x23400, erased());

    @ClassRule
    public static final StandInRadio radio = new StandInRadio(device);

    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    @After
    public void tearDown() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * Two releases of the server's, each updated from Settings' notice: images of 200 bytes (ten whole packets), then 332 (a
     * short last packet). Nordic's DFU library on the phone takes word-aligned images only (it reports
     * "DFU INIT PACKET REQUIRED", its text for error 4108, before the Leaf is reached), and the app
     * sends the image as downloaded.
     */
    @Test
    public void leafIsFlashedWithImagesOfTwoSizesAndTheScreenShowsEachUpdateDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInUser.returning("leaf-update@example.com", "secret-1");
        SyncAdapterTest.firstSync(app);
        DeviceSyncJobTest.pairThroughTheScreens(device);
        long leafId = CacaoApplication.CacaoApplicationHolder.getComponent().leafService().getAllSorted().toBlocking().first().get(0).getId();
        String[] versions = {"CS10947g11", "CS10947g12"};
        for (int release = 0; release < 2; release++) {
            String version = versions[release];
            byte[] image = new byte[200 + 132 * release];
            for (int i = 0; i < image.length; i++) image[i] = (byte) i;
            released(backend, release == 0 ? "CS10947g10" : versions[0], version, image);
            device.flashes(version);
            int updates = started(app).size();
            Activity activity = Robolectric.buildActivity(OtaActivity.class, updateOfferedInSettings(OtaActivity.class)).setup().get();
            runMainLooperUntil(() -> activity.findViewById(R.id.start_flashing).isShown());
            if (release == 0) {
                // the system's Bluetooth request refused: the app asks for its permission, and the update waits
                Finger.tap(activity.findViewById(R.id.start_flashing));
                shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
                ShadowLooper.idleMainLooper();
                assertEquals(app.getString(R.string.bluetooth_permission_required),
                        ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
                assertEquals(updates, started(app).size());
            }
            Finger.tap(activity.findViewById(R.id.start_flashing));
            Intent enable = shadowOf(activity).getNextStartedActivity();
            shadowOf(activity).receiveResult(enable, Activity.RESULT_OK, null);
            // the system starts the update service the screen asked for
            runMainLooperUntil(() -> started(app).size() > updates);
            org.robolectric.android.controller.ServiceController<OtaService> service =
                    Robolectric.buildService(OtaService.class, started(app).get(updates)).create().startCommand(0, 1);
            runMainLooperUntil(() -> activity.findViewById(R.id.process_completed).isShown());

            // the done state, the Leaf told to update and flashed, and its new firmware stored
            assertEquals(app.getString(2131952939), ((TextView) activity.findViewById(R.id.title)).getText().toString());
            assertEquals("FW:" + version, device.revision());
            runMainLooperUntil(() -> version.equals(firmwareOf(leafId)));
            assertEquals(version, firmwareOf(leafId));
            // its work done, the service stops itself and the system destroys it
            runMainLooperUntil(() -> shadowOf(service.get()).isStoppedBySelf());
            service.destroy();
            Finger.tap(activity.findViewById(R.id.process_completed));
            assertTrue(activity.isFinishing());
        }
        assertEquals(2, java.util.Collections.frequency(device.received(), "otA0"));
    }

    /** The server releases newer firmware; home's sync button (on a fresh home) learns the device's firmware and it, then the system's account sync downloads it. */
    static void released(RunningBackend backend, String earlier, String version, byte[] image) throws Exception {
        backend.release(earlier, version, image);
        Activity home = FromHome.home();
        // the system's Bluetooth request, which the sync may make, has no activity here
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertEquals(DeviceSyncTask.SUCCESS, DeviceSyncJobTest.syncFromHome(home).status());
        SyncAdapterTest.fullSync(RuntimeEnvironment.getApplication());
    }

    /** A device's flash with no records in it (a sync reads how much of it is used). */
    public static byte[] erased() {
        byte[] memory = new byte[64];
        java.util.Arrays.fill(memory, (byte) 0xFF);
        return memory;
    }

    /** From the launcher's home: Settings, and the update the hub's notice under the device offers; the update screen it starts. */
    static Intent updateOfferedInSettings(Class<? extends Activity> screen) {
        Finger.tap(FromHome.home().findViewById(R.id.ivSettings));
        SettingsFlowActivity settings = FromHome.started(SettingsFlowActivity.class);
        ViewGroup devices = settings.findViewById(R.id.device_container);
        assertTrue("the update is offered", FromHome.settle(() -> devices.getChildAt(devices.getChildCount() - 1) instanceof NotificationView, 10000));
        FromHome.tap(devices.getChildAt(devices.getChildCount() - 1).findViewById(R.id.button));
        Intent next;
        do next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && (next.getComponent() == null || !screen.getName().equals(next.getComponent().getClassName())));
        assertNotNull("the update screen started", next);
        return next;
    }

    /** The firmware the app stores as the device's current one. */
    static String firmwareOf(long leafId) {
        Leaf stored = CacaoApplication.CacaoApplicationHolder.getComponent().leafRepository()
                .get(LeafRepository.byIdOrDefault(leafId, null)).toBlocking().first();
        return stored.getCurrentFwVersion() == null ? null : stored.getCurrentFwVersion().getLeafFwSettings().getFwVersionName();
    }

    private static java.util.List<Intent> started(Application app) {
        return shadowOf(app).getAllStartedServices().stream()
                .filter(intent -> OtaService.class.getName().equals(intent.getComponent().getClassName())).collect(java.util.stream.Collectors.toList());
    }

    /** The Bluetooth stack and the update's broadcasts call back on the main looper: it runs while the test waits. */
    static void runMainLooperUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int wait = 0; wait < 600 && !done.getAsBoolean(); wait++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }
}
