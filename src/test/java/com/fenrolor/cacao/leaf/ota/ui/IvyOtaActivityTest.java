package com.fenrolor.cacao.leaf.ota.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.fenrolor.cacao.device.ota.DfuService;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.onboarding.addivy.IvyErrorScreen;
import com.fenrolor.cacao.settings.SettingsFlowActivity;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.Finger;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.start.StandInRadio;
import com.fenrolor.cacao.ui.home.view.FromHome;
import com.fenrolor.cacao.util.DownloadCache;

import android.view.ViewGroup;

import app.onboarding.PairingScreensTest;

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

/**
 * B9, an Ivy's firmware updates as the app offers them to a new user who paired it from the launcher's home (the device
 * screen's notice, once a sync fetched a release of the server's, then the update-needed screen): Nordic DFU, started by
 * the update screen, switches the stand-in Ivy into its bootloader and flashes it.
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

    /** From the launcher's home: Settings, the Ivy's row, its update notice's Update, then the update-needed screen's Continue: the update screen asks to turn Bluetooth on. */
    private static Activity updateOffered() throws InterruptedException {
        Finger.tap(FromHome.home().findViewById(R.id.ivSettings));
        SettingsFlowActivity settings = FromHome.started(SettingsFlowActivity.class);
        ViewGroup devices = settings.findViewById(R.id.device_container);
        assertTrue("the Ivy is listed", FromHome.settle(() -> devices.getChildCount() > 0, 5000));
        FromHome.tap(devices.getChildAt(0).findViewById(R.id.device_container));
        assertTrue("the update is offered", FromHome.settle(() -> settings.findViewById(R.id.ota_notification) != null
                && settings.findViewById(R.id.ota_notification).isShown(), 10000));
        FromHome.tap(settings.findViewById(R.id.ota_notification).findViewById(R.id.button));
        Activity activity = FromHome.started(IvyOtaActivity.class);
        Finger.tap(activity.findViewById(R.id.btnIvyFwUpdateNeededContinue));
        // the screen's own timers, a 10 s poll (Observable.interval) on the main looper, then a 10 s scan for the Ivy: the
        // looper's clock moves here only as the test moves it, in step with the real clock that Rx reads, as on a phone
        for (int wait = 0; wait < 600 && shadowOf(activity).peekNextStartedActivity() == null; wait++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertTrue("Bluetooth asked for", shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).peekNextStartedActivity().getAction());
        return activity;
    }

    @Test
    public void anIvyPairedFromHomeTakesTheServersReleasesWhereTheAppOffersThem() throws Exception {
        SignedInUser.signUp("ivy-update@example.com", "secret-1");
        // onboarding's first sync, which the user's later syncs follow
        sync.SyncAdapterTest.firstSync(app);
        long leafId = PairingScreensTest.pairIvy(ivy).getId();
        String[] versions = {"HR-1.230101000", "HR-1.230201000"};
        java.util.Set<Intent> run = new java.util.HashSet<>();
        for (int release = 0; release < 2; release++) {
            String version = versions[release];
            backend.release(ivy.revision(), version, dfuPackage(400 + 624 * release));
            // the server's push: the app syncs and downloads the release's package
            sync.SyncAdapterTest.fullSync(app);
            File file = new File(DownloadCache.downloadPath(app, backend.url() + "files/" + version + ".zip"));
            assertTrue("the package downloaded", FromHome.settle(file::exists, 30000));
            ivy.flashes(version);

            Activity activity = updateOffered();
            if (release == 0) {
                // a refused request: the Bluetooth-off error screen
                Activity refused = activity;
                shadowOf(refused).receiveResult(shadowOf(refused).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
                FromHome.settle(() -> flow.Flow.get(refused).getHistory().top() instanceof IvyErrorScreen, 5000);
                assertEquals(IvyErrorScreen.create(IvyErrorScreen.ErrorType.BLUETOOTH_OFF), flow.Flow.get(refused).getHistory().top());
                refused.finish();
                activity = updateOffered();
            }
            Activity updating = activity;
            shadowOf(updating).receiveResult(shadowOf(updating).getNextStartedActivity(), Activity.RESULT_OK, null);
            // the system runs the DFU service each time it is started (the library restarts it for the bootloader)
            FromHome.settle(() -> {
                for (Intent intent : shadowOf(app).getAllStartedServices()) {
                    if (DfuService.class.getName().equals(intent.getComponent().getClassName()) && run.add(intent)) {
                        Robolectric.buildService(DfuService.class, intent).create().startCommand(0, run.size());
                    }
                }
                return flow.Flow.get(updating).getHistory().top() instanceof FwUpdateSuccessScreen;
            }, 60000);

            assertTrue(flow.Flow.get(updating).getHistory().top() instanceof FwUpdateSuccessScreen);
            assertEquals(version, ivy.revision());
            FromHome.settle(() -> version.equals(OtaActivityTest.firmwareOf(leafId)), 10000);
            assertEquals(version, OtaActivityTest.firmwareOf(leafId));
            updating.finish();
        }
    }
}
