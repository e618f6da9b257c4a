package com.fenrolor.cacao.leaf.ota.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.device.ota.DfuService;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.onboarding.addivy.IvyErrorScreen;
import com.fenrolor.cacao.settings.SettingsFlowActivity;
import com.fenrolor.cacao.settings.SettingsScreen;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.Finger;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.start.StandInRadio;
import com.fenrolor.cacao.util.DownloadCache;
import com.fenrolor.cacao.util.JsonMapper;

import android.view.View;
import android.view.ViewGroup;

import app.di.AppComponent2;
import app.firmware.FirmwareChecker;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.device.StandInDevice;
import standin.device.StandInGatt;

/**
 * B9, an Ivy's firmware updates as the app offers them (the device screen's notice, once a sync fetched a release of the
 * server's, then the update-needed screen): Nordic DFU, started by the update screen, switches the stand-in Ivy into its
 * bootloader and flashes it.
 */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = {IvyOtaActivityTest.ProcessInRoot.class, AppStart.HostAccountManager.class, sync.SyncAdapterTest.HostSyncManager.class})
public class IvyOtaActivityTest {

    /**
     * The host's part: an Android app's process runs in "/", which the DFU library's check of a zip's
     * entry names assumes (they come back relative to it); the test JVM runs in the worktree.
     */
    @org.robolectric.annotation.Implements(className = "no.nordicsemi.android.dfu.internal.ArchiveInputStream", isInAndroidSdk = false)
    public static class ProcessInRoot {
        @org.robolectric.annotation.Implementation
        protected String validateFilename(String filename, String intendedDir) throws java.io.IOException {
            String canonical = new java.io.File("/", filename).getCanonicalPath();
            if (!canonical.startsWith(new java.io.File("/", intendedDir).getCanonicalPath())) {
                throw new IllegalStateException("File is outside extraction target directory.");
            }
            return canonical.substring(1);
        }
    }

    private static final StandInDevice ivy = new StandInDevice("IvyHR", "C4:BE:84:00:00:02", "IVY", "123456", "HR-1.220302561", "I1", 4000, 0x60000, new byte[0]);

    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    @ClassRule
    public static final StandInRadio radio = new StandInRadio(ivy);

    private final Application app = RuntimeEnvironment.getApplication();

    /** A Nordic DFU package with an image of the given size. */
    private static byte[] dfuPackage(int imageSize) throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("manifest.json"));
            zip.write("{\"manifest\":{\"application\":{\"bin_file\":\"ivy.bin\",\"dat_file\":\"ivy.dat\"}}}".getBytes("US-ASCII"));
            zip.putNextEntry(new java.util.zip.ZipEntry("ivy.dat"));
            zip.write(new byte[]{0x12, 0x34, 0x56, 0x78});
            zip.putNextEntry(new java.util.zip.ZipEntry("ivy.bin"));
            zip.write(new byte[imageSize]);
        }
        return bytes.toByteArray();
    }

    /** Time passes on the main looper as on a phone. */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int wait = 0; wait < 600 && !done.getAsBoolean(); wait++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    /** Settings, the Ivy's row, its update notice's Update, then the update-needed screen's Continue: the update screen asks to turn Bluetooth on. */
    private Activity updateOffered() throws InterruptedException {
        SettingsFlowActivity settings = Robolectric.buildActivity(SettingsFlowActivity.class,
                SettingsFlowActivity.createIntent(app, SettingsScreen.create())).setup().get();
        ViewGroup devices = settings.findViewById(R.id.device_container);
        waitUntil(() -> devices.getChildCount() > 0);
        Finger.tap(devices.getChildAt(0).findViewById(R.id.device_container));
        View notice = settings.findViewById(R.id.ota_notification);
        waitUntil(() -> notice.isShown());
        Finger.tap(notice.findViewById(R.id.button));
        Intent started = shadowOf(settings).getNextStartedActivity();
        while (!IvyOtaActivity.class.getName().equals(started.getComponent().getClassName())) started = shadowOf(settings).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(IvyOtaActivity.class, started).setup().get();
        Finger.tap(activity.findViewById(R.id.btnIvyFwUpdateNeededContinue));
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).peekNextStartedActivity().getAction());
        return activity;
    }

    @Test
    public void releasesOfTheServerAreOfferedAndFlashedThroughTheButtonlessDfu() throws Exception {
        SignedInUser.signUp("ivy-update@example.com", "secret-1");
        AppComponent2 component = CacaoApplication.CacaoApplicationHolder.getComponent();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StandInGatt.attach(ivy);
        StandInRadio.grantPermissions();
        // the Ivy as pairing leaves it: assigned at the server, stored with the server's answer, its firmware checked
        Leaf leaf = JsonMapper.getMapper().readValue(sync.SyncAdapterTest.otherPhone("ivy-update@example.com", "POST",
                "devices-ms/leafs", "{\"btDeviceAddress\":\"C4BE84000002\"}"), Leaf.class);
        long leafId = component.leafService().insertLeaf(leaf, CacaoContract.SyncStatus.SYNCED).toBlocking().first();
        // the first sync, onboarding's partial one
        android.os.Bundle extras = new android.os.Bundle();
        extras.putLong("sync_from_timestamp", System.currentTimeMillis() - 14L * 24 * 3600 * 1000);
        com.fenrolor.cacao.util.CacaoUtils.requestSync(app, com.fenrolor.cacao.datasync.provider.sync.SyncType.PARTIAL_SYNC, extras);
        sync.SyncAdapterTest.HostSyncManager.finishedSync();
        String[] versions = {"HR-1.230101000", "HR-1.230201000"};
        java.util.Set<Intent> run = new java.util.HashSet<>();
        for (int release = 0; release < 2; release++) {
            String version = versions[release];
            backend.release(release == 0 ? "HR-1.220302561" : versions[0], version, dfuPackage(400 + 624 * release));
            app.sendBroadcast(new Intent("com.fenrolor.SYNC_SERVER"));
            File file = new File(DownloadCache.downloadPath(app, backend.url() + "files/" + version + ".zip"));
            waitUntil(file::exists);
            if (release == 0) {
                sync.SyncAdapterTest.await(new FirmwareChecker(app, component.leafService(), component.leafFwVersionRepository())
                        .checkFirmware(leafId, "HR-1.220302561").toObservable());
            }
            ivy.flashes(version);

            Activity activity = updateOffered();
            if (release == 0) {
                // a refused request: the Bluetooth-off error screen
                Activity refused = activity;
                shadowOf(refused).receiveResult(shadowOf(refused).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
                waitUntil(() -> flow.Flow.get(refused).getHistory().top() instanceof IvyErrorScreen);
                assertEquals(IvyErrorScreen.create(IvyErrorScreen.ErrorType.BLUETOOTH_OFF), flow.Flow.get(refused).getHistory().top());
                refused.finish();
                activity = updateOffered();
            }
            Activity updating = activity;
            shadowOf(updating).receiveResult(shadowOf(updating).getNextStartedActivity(), Activity.RESULT_OK, null);
            // the system runs the DFU service each time it is started (the library restarts it for the bootloader)
            waitUntil(() -> {
                for (Intent intent : shadowOf(app).getAllStartedServices()) {
                    if (DfuService.class.getName().equals(intent.getComponent().getClassName()) && run.add(intent)) {
                        Robolectric.buildService(DfuService.class, intent).create().startCommand(0, run.size());
                    }
                }
                return flow.Flow.get(updating).getHistory().top() instanceof FwUpdateSuccessScreen;
            });

            assertTrue(flow.Flow.get(updating).getHistory().top() instanceof FwUpdateSuccessScreen);
            assertEquals(version, ivy.revision());
            waitUntil(() -> version.equals(component.leafRepository().get(LeafRepository.byIdOrDefault(leafId, null)).toBlocking().first()
                    .getCurrentFwVersion().getLeafFwSettings().getFwVersionName()));
            assertEquals(version, component.leafRepository().get(LeafRepository.byIdOrDefault(leafId, null)).toBlocking().first()
                    .getCurrentFwVersion().getLeafFwSettings().getFwVersionName());
            updating.finish();
        }
    }
}
