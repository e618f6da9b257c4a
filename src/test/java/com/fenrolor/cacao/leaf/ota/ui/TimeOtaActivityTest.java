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
import com.fenrolor.cacao.start.Finger;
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

import app.onboarding.PairingScreensTest;
import otaclient.GattHolder;
import standin.device.StandInDevice;
import standin.device.StandInGatt;
import sync.SyncAdapterTest;

/** B9, a Time's firmware update: the screen writes the downloaded image to the Time over its own GATT link. */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = {AppStart.HostAccountManager.class, SyncAdapterTest.HostSyncManager.class})
public class TimeOtaActivityTest {
    // One backend serves every test in the class; the twice-updated test publishes its releases to
    // it.
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppComponent2 component = CacaoApplication.CacaoApplicationHolder.getComponent();
    private final StandInDevice time = new StandInDevice("Time", "C4:BE:84:00:00:03", "TIME", "246810", "1.181015370", "T1", 3000, 0x16000, OtaActivityTest.erased());
    // One hour before the test object is built; a stored last-synced date after it shows the
    // update marked the Time synced.
    private final Date lastSynced = new Date(System.currentTimeMillis() - 3600000);

    // Set by openUpdate, so each call replaces the previous controller.
    private org.robolectric.android.controller.ActivityController<TimeOtaActivity> screen;

    /** The system destroys the screen (its receivers stay registered in the process's broadcast manager until then). */
    @After
    public void tearDown() {
        // The null check covers tests that fail before opening the screen and the twice-updated
        // test, which destroys each screen itself and then clears the field, so no controller is
        // destroyed twice.
        if (screen != null) screen.pause().stop().destroy();
    }

    /** Each offered firmware's image, by its name. */
    private final java.util.Map<String, byte[]> images = new java.util.HashMap<>();

    /**
     * A signed-in user's Time, paired on 1.181015370, near; the server offers each newer firmware
     * (one day apart), whose image of the given size is already downloaded. Returns the Time's id.
     */
    private long pairedTime(String email, LeafFwSettings... newer) throws Exception {
        SignedInUser.signUp(email, "secret-1");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StandInGatt.attach(time);
        StandInRadio.grantPermissions();
        com.squareup.sqlbrite.SqlBrite brite = new com.squareup.sqlbrite.SqlBrite.Builder().build();
        LeafFwSettingsRepository fwSettings = new LeafFwSettingsRepository(rx.schedulers.Schedulers.io(), app, brite);
        LeafFwSettings older = new LeafFwSettings();
        older.setFwVersionName("1.181015370");
        // The older firmware is dated a day back and the newer ones from now on, so it sorts
        // before all of them by date.
        older.setFwVersionDate(new Date(System.currentTimeMillis() - 86400000));
        older.setId(fwSettings.insert(older, CacaoContract.SyncStatus.SYNCED));
        for (int i = 0; i < newer.length; i++) {
            // The long literal keeps the product out of int range trouble: at i = 25 it is
            // 2,160,000,000, above Integer.MAX_VALUE (2,147,483,647).
            newer[i].setFwVersionDate(new Date(System.currentTimeMillis() + i * 86400000L));
            // The URL is also the key DownloadCache.downloadPath turns into the file written
            // below.
            newer[i].setFwDownloadUrl("http://127.0.0.1/firmware/" + newer[i].getFwVersionName() + ".img");
            newer[i].setDescription("Steadier alarms");
            // The returned id is stored on the object, and the direct intent in openUpdate passes
            // it through newer.getId().
            newer[i].setId(fwSettings.insert(newer[i], CacaoContract.SyncStatus.SYNCED));
            try (FileOutputStream file = new FileOutputStream(DownloadCache.downloadPath(app, newer[i].getFwDownloadUrl()))) {
                // A name not registered by offered() gives null here, and write then throws
                // NullPointerException.
                file.write(images.get(newer[i].getFwVersionName()));
            }
        }
        AppClientVersion version = new AppClientVersion();
        version.setAppVersion("3.3");
        java.util.List<LeafFwSettings> known = new java.util.ArrayList<>(Arrays.asList(newer));
        // The compatible list holds the older firmware first, then the newer ones in argument
        // order.
        known.add(0, older);
        version.setCompatibleLeafFwSettings(known);
        new AppClientVersionRepository(rx.schedulers.Schedulers.io(), app, brite).insert(version, CacaoContract.SyncStatus.SYNCED);
        Leaf leaf = new Leaf();
        leaf.setType("TME");
        leaf.setTitle("Time 0003");
        leaf.setServerId("time-1");
        leaf.setPassword("246810");
        leaf.setBtDeviceAddress("C4BE84000003");
        leaf.setLeafLastSynced(lastSynced);
        // Settings changed one minute before the last sync.
        leaf.setSettingsLastChanged(new Date(lastSynced.getTime() - 60000));
        leaf.setId(component.leafRepository().insert(leaf, CacaoContract.SyncStatus.SYNCED));
        LeafFwVersion current = new LeafFwVersion();
        current.setLeafFwSettings(older);
        current.setId(component.leafFwVersionRepository().insert(current, CacaoContract.SyncStatus.SYNCED, leaf.getId()));
        // The version row inserted above is tied to the leaf id and only then marked current.
        component.leafRepository().update(LeafRepository.currentFwVersion(leaf.getId(), current.getId(), CacaoContract.SyncStatus.SYNCED));
        return leaf.getId();
    }

    /** A newer firmware the server offers, with an image of the given size. */
    private LeafFwSettings offered(String name, int imageSize) {
        byte[] image = new byte[imageSize];
        // Each byte depends on its position, so a lost or reordered chunk fails assertArrayEquals;
        // for example, i = 37 gives 259, stored as 3.
        for (int i = 0; i < image.length; i++) image[i] = (byte) (i * 7);
        images.put(name, image);
        LeafFwSettings newer = new LeafFwSettings();
        newer.setFwVersionName(name);
        return newer;
    }

    /**
     * The update screen as the Time's paired screen (older firmware) opens it, or the update
     * notice under the Time in Settings (undercover), whose start button is touched; the system's
     * Bluetooth request let through.
     */
    private Activity openUpdate(long timeId, LeafFwSettings newer, boolean fromTheDeviceScreen) throws Exception {
        time.flashes(newer.getFwVersionName());
        // With the settings path, the intent comes from OtaActivityTest and ignores timeId and the
        // firmware id, which is why the twice-updated test can pass 0.
        screen = Robolectric.buildActivity(TimeOtaActivity.class, fromTheDeviceScreen ? OtaActivityTest.updateOfferedInSettings(TimeOtaActivity.class)
                : TimeOtaActivity.createIntent(app, timeId, newer.getId(), false)).setup();
        Activity activity = screen.get();
        if (fromTheDeviceScreen) {
            // Only the settings path needs its start button tapped; the waiting ensures it is
            // shown first.
            OtaActivityTest.runMainLooperUntil(() -> activity.findViewById(R.id.start_button).isShown());
            Finger.tap(activity.findViewById(R.id.start_button));
        }
        // peek waits without consuming; getNextStartedActivity then takes that intent and answers
        // it with RESULT_OK and no data.
        OtaActivityTest.runMainLooperUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        return activity;
    }

    private Leaf stored() {
        // Blocks on the first emission and takes the first sorted leaf; each test stores exactly
        // one Time.
        return component.leafService().getAllSorted().toBlocking().first().get(0);
    }

    @Test
    public void theImageIsWrittenToTheTimeWhichRunsItAndTheLeafIsMarkedSynced() throws Exception {
        LeafFwSettings newer = offered("1.190101000", 1000);
        Activity activity = openUpdate(pairedTime("paired@example.com", newer), newer, false);
        // On the direct path the screen finishes itself on success, with no done screen in
        // between.
        OtaActivityTest.runMainLooperUntil(activity::isFinishing);

        // the watch took the whole file and restarted into it; the screen went back, the Time marked synced
        assertArrayEquals(images.get("1.190101000"), time.updateImage());
        assertEquals("1.190101000", time.revision());
        assertTrue(activity.isFinishing());
        assertTrue(stored().getLeafLastSynced().after(lastSynced));
    }

    /**
     * The Time paired through the screens from the launcher's home, then twice a release of the server's, fetched by home's sync
     * and updated from Settings' notice: images of two word-aligned sizes, each update ending on its done screen.
     */
    @Test
    public void theTimeIsUpdatedTwiceFromSettingsEachEndingOnTheDoneScreen() throws Exception {
        // This test skips pairedTime: the Time is paired through the screens, and the releases
        // come from the backend.
        SignedInUser.returning("twice@example.com", "secret-1");
        SyncAdapterTest.firstSync(app);
        PairingScreensTest.pairTime(time);
        String earlier = time.revision();
        // Both sizes are multiples of four: 1000 = 250 × 4 and 1332 = 333 × 4.
        for (LeafFwSettings newer : Arrays.asList(offered("1.190707120", 1000), offered("1.191111030", 1332))) {
            OtaActivityTest.released(backend, earlier, newer.getFwVersionName(), images.get(newer.getFwVersionName()));
            // Each release is published from the revision before it, so the second update starts
            // from the first one's firmware.
            earlier = newer.getFwVersionName();
            Activity activity = openUpdate(0, newer, true);
            OtaActivityTest.runMainLooperUntil(() -> activity.findViewById(R.id.success_button).isShown());

            assertEquals(app.getString(2131952939), ((TextView) activity.findViewById(R.id.title)).getText().toString());
            assertArrayEquals(images.get(newer.getFwVersionName()), time.updateImage());
            assertEquals(newer.getFwVersionName(), time.revision());
            // The stored firmware record can update after the done screen shows, so the test waits
            // for it before asserting.
            OtaActivityTest.runMainLooperUntil(() -> newer.getFwVersionName().equals(OtaActivityTest.firmwareOf(stored().getId())));
            assertEquals(newer.getFwVersionName(), OtaActivityTest.firmwareOf(stored().getId()));
            Finger.tap(activity.findViewById(R.id.success_button));
            assertTrue(activity.isFinishing());
            // Each pass destroys its own screen, because the next openUpdate overwrites the field.
            screen.pause().stop().destroy();
        }
        screen = null;
    }

    @Test
    public void aLinkDroppedMidUploadShowsTheErrorState() throws Exception {
        LeafFwSettings newer = offered("1.190101000", 1000);
        Activity activity = openUpdate(pairedTime("settings@example.com", newer), newer, true);
        ProgressBar progress = activity.findViewById(R.id.progress_bar);
        // the upload runs, acknowledged chunk by chunk, until the watch drops the link half-way
        for (int wait = 0; wait < 6000 && progress.getProgress() <= 40; wait++) {
            // The loop runs one main-looper task at a time so it can stop as soon as progress
            // passes 40, and sleeps 10 ms when idle; 6000 passes bound the wait.
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Strictly between 40 and 100: the upload is under way but not finished when the link
        // drops.
        assertTrue(progress.getProgress() > 40 && progress.getProgress() < 100);
        shadowOf(GattHolder.get()).notifyDisconnection(time.address);
        OtaActivityTest.runMainLooperUntil(() -> activity.findViewById(R.id.error_buttons).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_buttons).getVisibility());
        assertEquals(app.getString(2131952942), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // A dropped upload leaves no image on the Time, keeps its revision and leaves the
        // last-synced date unchanged.
        assertNull(time.updateImage());
        assertEquals("1.181015370", time.revision());
        assertTrue(!stored().getLeafLastSynced().after(lastSynced));
    }
}
