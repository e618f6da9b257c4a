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
import com.fenrolor.cacao.model.AppClientVersion;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.repository.AppClientVersionRepository;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.StandInRadio;

import java.util.Date;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.device.StandInDevice;
import standin.device.StandInGatt;

/** B9, an Ivy's firmware update from its update screen: Nordic DFU, started by the screen, switches the stand-in Ivy into its bootloader and flashes it. */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = IvyOtaActivityTest.ProcessInRoot.class)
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

    @ClassRule
    public static final StandInRadio radio = new StandInRadio();

    @Test
    public void ivyIsSwitchedByItsButtonlessDfuFlashedAndTheSuccessScreenShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDevice ivy = new StandInDevice("IvyHR", "C4:7C:8D:6A:01:04", "IVY", "123456", "HR-1.220302561", "B1", 4000, 0x60000, new byte[0])
                .flashes("HR-1.230101000");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StandInGatt.attach(ivy);
        // the new firmware's package, already fetched into the download cache as the Ivy's syncs do
        LeafFwSettings newer = new LeafFwSettings();
        newer.setFwVersionName("HR-1.230101000");
        newer.setFwVersionDate(new Date());
        newer.setFwDownloadUrl("http://127.0.0.1/firmware/HR-1.230101000.zip");
        com.squareup.sqlbrite.SqlBrite brite = new com.squareup.sqlbrite.SqlBrite.Builder().build();
        newer.setId(new LeafFwSettingsRepository(rx.schedulers.Schedulers.io(), app, brite).insert(newer, CacaoContract.SyncStatus.SYNCED));
        AppClientVersion version = new AppClientVersion();
        version.setAppVersion("3.3");
        version.setCompatibleLeafFwSettings(java.util.Collections.singletonList(newer));
        new AppClientVersionRepository(rx.schedulers.Schedulers.io(), app, brite).insert(version, CacaoContract.SyncStatus.SYNCED);
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(
                com.fenrolor.cacao.util.DownloadCache.downloadPath(app, newer.getFwDownloadUrl())))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("manifest.json"));
            zip.write("{\"manifest\":{\"application\":{\"bin_file\":\"ivy.bin\",\"dat_file\":\"ivy.dat\"}}}".getBytes("US-ASCII"));
            zip.putNextEntry(new java.util.zip.ZipEntry("ivy.dat"));
            zip.write(new byte[]{0x12, 0x34, 0x56, 0x78});
            zip.putNextEntry(new java.util.zip.ZipEntry("ivy.bin"));
            zip.write(new byte[400]);
        }
        Leaf leaf = new Leaf();
        leaf.setType("IVY");
        leaf.setTitle("Ivy");
        leaf.setServerId("ivy-1");
        leaf.setPassword("123456");
        leaf.setBtDeviceAddress(ivy.address.replace(":", ""));
        leaf.setId(CacaoApplication.CacaoApplicationHolder.getComponent().leafRepository().insert(leaf, CacaoContract.SyncStatus.SYNCED));
        StandInRadio.grantPermissions();

        // as Settings opens the update its Ivy notice offers: the screen finds the Ivy and starts at once
        Activity activity = Robolectric.buildActivity(IvyOtaActivity.class,
                IvyOtaActivity.createIntent(app, leaf.getId(), newer.getId(), false)).setup().get();
        OtaActivityTest.runMainLooperUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        // the system runs the DFU service each time it is started (the library restarts it for the bootloader)
        java.util.Set<Intent> run = new java.util.HashSet<>();
        OtaActivityTest.runMainLooperUntil(() -> {
            for (Intent intent : shadowOf(app).getAllStartedServices()) {
                if (DfuService.class.getName().equals(intent.getComponent().getClassName()) && run.add(intent)) {
                    Robolectric.buildService(DfuService.class, intent).create().startCommand(0, run.size());
                }
            }
            return flow.Flow.get(activity).getHistory().top() instanceof FwUpdateSuccessScreen;
        });

        assertTrue(flow.Flow.get(activity).getHistory().top() instanceof FwUpdateSuccessScreen);
        assertEquals("HR-1.230101000", ivy.revision());
    }
}
