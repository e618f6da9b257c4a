package com.fenrolor.cacao.leaf.ota.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import app.leaf.connect.LeafConnection;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.leaf.ota.OtaService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.AppClientVersion;
import com.fenrolor.cacao.model.repository.AppClientVersionRepository;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.settings.SettingsFlowActivity;
import com.fenrolor.cacao.settings.ui.NotificationView;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.Finger;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.start.StandInRadio;
import com.fenrolor.cacao.ui.home.view.FromHome;
import com.fenrolor.cacao.util.DownloadCache;
import com.fenrolor.cacao.ui.widget.sync.DeviceSyncJobTest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Date;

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

/** B9, a Leaf's firmware update from its update screen: the app's OtaService runs it through Nordic DFU against the stand-in Leaf. */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = {StandInGatt.LegacyScan.class, AppStart.HostAccountManager.class})
public class OtaActivityTest {

    private static final String ADDRESS = "C4:7C:8D:6A:01:02";

    private static final StandInDevice device = new StandInDevice("Leaf", ADDRESS, "LEAF", "123456", "CS10947g10", "A2", 3000, 0x23400, new byte[0]);
    private HttpServer files;
    /** Each firmware's image, as the server gives it. */
    private final java.util.Map<LeafFwSettings, byte[]> images = new java.util.IdentityHashMap<>();

    @ClassRule
    public static final StandInRadio radio = new StandInRadio(device);

    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    @After
    public void tearDown() {
        if (files != null) files.stop(0);
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * Two updates, each with the image the server offers: 200 bytes (ten whole packets), then 332 (a
     * short last packet). Nordic's DFU library on the phone takes word-aligned images only (it reports
     * "DFU INIT PACKET REQUIRED", its text for error 4108, before the Leaf is reached), and the app
     * sends the image as downloaded.
     */
    @Test
    public void leafIsFlashedWithImagesOfTwoSizesAndTheScreenShowsEachUpdateDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.start();
        LeafFwSettings first = firmware("CS10947g11", 200, 1), second = firmware("CS10947g12", 332, 2);
        SignedInUser.signUp("leaf-update@example.com", "secret-1");

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StandInGatt.attach(device);
        DeviceSyncJobTest.hostBindsLeafService();
        Leaf leaf = DeviceSyncJobTest.pairedLeaf(ADDRESS, first);
        // as its last sync left it: its firmware known, its settings unchanged since
        app.di.AppComponent2 component = CacaoApplication.CacaoApplicationHolder.getComponent();
        com.fenrolor.cacao.model.LeafFwVersion running = new com.fenrolor.cacao.model.LeafFwVersion();
        running.setLeafFwSettings(new LeafFwSettingsRepository(rx.schedulers.Schedulers.io(), app, new com.squareup.sqlbrite.SqlBrite.Builder().build())
                .query(LeafFwSettingsRepository.all()).toBlocking().first().stream().filter(known -> "CS10947g10".equals(known.getFwVersionName())).findFirst().get());
        running.setId(component.leafFwVersionRepository().insert(running, CacaoContract.SyncStatus.SYNCED, leaf.getId()));
        component.leafRepository().update(LeafRepository.currentFwVersion(leaf.getId(), running.getId(), CacaoContract.SyncStatus.SYNCED));
        component.leafRepository().update(LeafRepository.settingsLastChanged(leaf.getId(), new Date(leaf.getLeafLastSynced().getTime() - 60000), CacaoContract.SyncStatus.SYNCED));
        // the app's Leaf service is bound, as its earlier syncs left it
        CacaoApplication.CacaoApplicationHolder.getComponent().leafConnection().connect();
        runMainLooperUntil(() -> LeafConnection.currentBinder() != null);
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.POST_NOTIFICATIONS);

        for (LeafFwSettings newer : java.util.Arrays.asList(first, second)) {
            device.flashes(newer.getFwVersionName());
            int updates = started(app).size();
            // the first firmware downloaded; the second released after the first update
            if (newer == second) listed(second, images.get(second), first);
            else java.nio.file.Files.write(java.nio.file.Paths.get(DownloadCache.downloadPath(app, first.getFwDownloadUrl())), images.get(first));
            Activity activity = Robolectric.buildActivity(OtaActivity.class, updateOfferedInSettings(OtaActivity.class)).setup().get();
            runMainLooperUntil(() -> activity.findViewById(R.id.start_flashing).isShown());
            if (newer == first) {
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
            assertEquals("FW:" + newer.getFwVersionName(), device.revision());
            runMainLooperUntil(() -> newer.getFwVersionName().equals(firmwareOf(leaf)));
            assertEquals(newer.getFwVersionName(), firmwareOf(leaf));
            // its work done, the service stops itself and the system destroys it
            runMainLooperUntil(() -> shadowOf(service.get()).isStoppedBySelf());
            service.destroy();
            Finger.tap(activity.findViewById(R.id.process_completed));
            assertTrue(activity.isFinishing());
        }
        assertEquals(2, java.util.Collections.frequency(device.received(), "otA0"));
    }

    /** Firmware the server offers, days newer, with an image of the given size where its settings say it can be downloaded. */
    private LeafFwSettings firmware(String name, int imageSize, int days) {
        byte[] image = new byte[imageSize];
        for (int i = 0; i < image.length; i++) image[i] = (byte) i;
        files.createContext("/firmware/" + name + ".bin", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        LeafFwSettings newer = new LeafFwSettings();
        newer.setFwVersionName(name);
        newer.setFwVersionDate(new Date(System.currentTimeMillis() + days * 86400000L));
        newer.setFwDownloadUrl("http://127.0.0.1:" + files.getAddress().getPort() + "/firmware/" + name + ".bin");
        newer.setFwChecksum(com.google.common.hash.Hashing.md5().hashBytes(image).toString());
        newer.setDescription("Steadier step counting");
        // the settings the app sends the Leaf with the firmware it then runs
        newer.setIdleTimeOffset(300);
        newer.setTimeToEnterMovementsModeInMinutes(30);
        newer.setActivityToEnterMovementsMode(10);
        newer.setTimeToLeaveMovementsModeInMinutes(5);
        newer.setActivityToLeaveMovementsMode(50);
        newer.setPreWalkRule(3);
        newer.setSleepStartTime(java.sql.Time.valueOf("22:00:00"));
        newer.setSleepEndTime(java.sql.Time.valueOf("07:00:00"));
        images.put(newer, image);
        return newer;
    }

    /** A later release of newer firmware, its image downloaded, as a sync stores the server's list: the app's known firmware are these. */
    static void listed(LeafFwSettings newer, byte[] image, LeafFwSettings... known) throws java.io.IOException {
        Application app = RuntimeEnvironment.getApplication();
        com.squareup.sqlbrite.SqlBrite brite = new com.squareup.sqlbrite.SqlBrite.Builder().build();
        newer.setId(new LeafFwSettingsRepository(rx.schedulers.Schedulers.io(), app, brite).insert(newer, CacaoContract.SyncStatus.SYNCED));
        java.nio.file.Files.write(java.nio.file.Paths.get(DownloadCache.downloadPath(app, newer.getFwDownloadUrl())), image);
        AppClientVersionRepository versions = new AppClientVersionRepository(rx.schedulers.Schedulers.io(), app, brite);
        AppClientVersion version = versions.query(AppClientVersionRepository.all()).toBlocking().first().get(0);
        java.util.List<LeafFwSettings> all = new java.util.ArrayList<>(java.util.Arrays.asList(known));
        all.add(newer);
        version.setCompatibleLeafFwSettings(all);
        versions.update(AppClientVersionRepository.withSyncStatus(version, CacaoContract.SyncStatus.SYNCED));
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

    private static String firmwareOf(Leaf leaf) {
        Leaf stored = CacaoApplication.CacaoApplicationHolder.getComponent().leafRepository()
                .get(LeafRepository.byIdOrDefault(leaf.getId(), null)).toBlocking().first();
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
