package com.fenrolor.cacao.leaf.ota.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.di.AppComponent2;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.AppClientVersion;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.LeafFwVersion;
import com.fenrolor.cacao.model.repository.AppClientVersionRepository;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.start.StandInRadio;
import com.fenrolor.cacao.util.DownloadCache;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import otaclient.GattHolder;
import standin.device.StandInDevice;
import standin.device.StandInGatt;

/** B9, a Time's firmware update: the screen writes the downloaded image to the Time over its own GATT link. */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = AppStart.HostAccountManager.class)
public class TimeOtaActivityTest {
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppComponent2 component = CacaoApplication.CacaoApplicationHolder.getComponent();
    private final StandInDevice time = new StandInDevice("Time", "C4:BE:84:00:00:03", "TIME", "246810", "1.181015370", "T1", 3000, 0x16000, new byte[0])
            .flashes("1.190101000");
    private final byte[] image = new byte[1000];
    private final Date lastSynced = new Date(System.currentTimeMillis() - 3600000);

    private org.robolectric.android.controller.ActivityController<TimeOtaActivity> screen;

    /** The system destroys the screen (its receivers stay registered in the process's broadcast manager until then). */
    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    /** A signed-in user's Time, paired on 1.181015370, near; the newer 1.190101000's image already downloaded. */
    private Activity openUpdate(boolean fromTheDeviceScreen) throws Exception {
        SignedInUser.signUp(fromTheDeviceScreen ? "settings@example.com" : "paired@example.com", "secret-1");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StandInGatt.attach(time);
        StandInRadio.grantPermissions();
        com.squareup.sqlbrite.SqlBrite brite = new com.squareup.sqlbrite.SqlBrite.Builder().build();
        LeafFwSettingsRepository fwSettings = new LeafFwSettingsRepository(rx.schedulers.Schedulers.io(), app, brite);
        LeafFwSettings older = new LeafFwSettings();
        older.setFwVersionName("1.181015370");
        older.setFwVersionDate(new Date(System.currentTimeMillis() - 86400000));
        older.setId(fwSettings.insert(older, CacaoContract.SyncStatus.SYNCED));
        LeafFwSettings newer = new LeafFwSettings();
        newer.setFwVersionName("1.190101000");
        newer.setFwVersionDate(new Date());
        newer.setFwDownloadUrl("http://127.0.0.1/firmware/1.190101000.img");
        newer.setDescription("Steadier alarms");
        newer.setId(fwSettings.insert(newer, CacaoContract.SyncStatus.SYNCED));
        AppClientVersion version = new AppClientVersion();
        version.setAppVersion("3.3");
        version.setCompatibleLeafFwSettings(Arrays.asList(older, newer));
        new AppClientVersionRepository(rx.schedulers.Schedulers.io(), app, brite).insert(version, CacaoContract.SyncStatus.SYNCED);
        for (int i = 0; i < image.length; i++) image[i] = (byte) (i * 7);
        try (FileOutputStream file = new FileOutputStream(DownloadCache.downloadPath(app, newer.getFwDownloadUrl()))) {
            file.write(image);
        }
        Leaf leaf = new Leaf();
        leaf.setType("TME");
        leaf.setTitle("Time 0003");
        leaf.setServerId("time-1");
        leaf.setPassword("246810");
        leaf.setBtDeviceAddress("C4BE84000003");
        leaf.setLeafLastSynced(lastSynced);
        leaf.setId(component.leafRepository().insert(leaf, CacaoContract.SyncStatus.SYNCED));
        LeafFwVersion current = new LeafFwVersion();
        current.setLeafFwSettings(older);
        current.setId(component.leafFwVersionRepository().insert(current, CacaoContract.SyncStatus.SYNCED, leaf.getId()));
        component.leafRepository().update(LeafRepository.currentFwVersion(leaf.getId(), current.getId(), CacaoContract.SyncStatus.SYNCED));

        // as the Time's paired screen (older firmware) opens it, or the device screen's update notice (undercover)
        screen = Robolectric.buildActivity(TimeOtaActivity.class,
                TimeOtaActivity.createIntent(app, leaf.getId(), newer.getId(), fromTheDeviceScreen)).setup();
        Activity activity = screen.get();
        if (fromTheDeviceScreen) {
            OtaActivityTest.runMainLooperUntil(() -> activity.findViewById(R.id.start_button).getVisibility() == View.VISIBLE);
            activity.findViewById(R.id.start_button).performClick();
        }
        // the user lets the system's Bluetooth request through
        OtaActivityTest.runMainLooperUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        return activity;
    }

    private Leaf stored() {
        return component.leafRepository().get(LeafRepository.byIdOrDefault("time-1", null)).toBlocking().first();
    }

    @Test
    public void theImageIsWrittenToTheTimeWhichRunsItAndTheLeafIsMarkedSynced() throws Exception {
        Activity activity = openUpdate(false);
        OtaActivityTest.runMainLooperUntil(activity::isFinishing);

        // the watch took the whole file and restarted into it; the screen went back, the Time marked synced
        assertArrayEquals(image, time.updateImage());
        assertEquals("1.190101000", time.revision());
        assertTrue(activity.isFinishing());
        assertTrue(stored().getLeafLastSynced().after(lastSynced));
    }

    @Test
    public void aLinkDroppedMidUploadShowsTheErrorState() throws Exception {
        Activity activity = openUpdate(true);
        ProgressBar progress = activity.findViewById(R.id.progress_bar);
        // the upload runs, acknowledged chunk by chunk, until the watch drops the link half-way
        for (int wait = 0; wait < 6000 && progress.getProgress() <= 40; wait++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(progress.getProgress() > 40 && progress.getProgress() < 100);
        shadowOf(GattHolder.get()).notifyDisconnection(time.address);
        OtaActivityTest.runMainLooperUntil(() -> activity.findViewById(R.id.error_buttons).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_buttons).getVisibility());
        assertEquals(app.getString(2131952942), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertNull(time.updateImage());
        assertEquals("1.181015370", time.revision());
        assertTrue(!stored().getLeafLastSynced().after(lastSynced));
    }
}
