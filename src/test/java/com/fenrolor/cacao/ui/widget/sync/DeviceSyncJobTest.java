package com.fenrolor.cacao.ui.widget.sync;

import static app.addleaf.LeafConnectingScreenTest.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.view.View;

import app.addleaf.LeafConnectingScreenTest;
import app.addleaf.LeafSuccessState;
import app.addleaf.VibratingScreen;
import app.di.AppComponent2;
import app.state.SyncStateProvider;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.device.sync.DeviceSyncTask;
import com.fenrolor.cacao.model.AppClientVersion;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.repository.AppClientVersionRepository;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.problematicdevices.HelpScreen;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.Finger;
import com.fenrolor.cacao.start.Launch;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.start.StandInRadio;
import com.fenrolor.cacao.ui.home.view.FromHome;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import flow.Flow;
import standin.device.StandInDevice;
import sync.SyncAdapterTest;

/**
 * C13: a Leaf synced through the app's sync pipeline against a stand-in Leaf; its steps and sleep land in the database.
 * From home: a Leaf paired through the screens is synced by home's sync button, and syncs that fail open the help flow;
 * with a Leaf synced, home's stress card shows and its info button opens the stress info (D20).
 */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = {AppStart.HostAccountManager.class, SyncAdapterTest.HostSyncManager.class})
public class DeviceSyncJobTest {

    private static final String ADDRESS = "C4:7C:8D:6A:01:02";

    /** Unix seconds of the first record in the Leaf's memory. */
    private static final long SLEEP_START = (System.currentTimeMillis() / 60000 - 155) * 60;

    private static final StandInDevice device = new StandInDevice("Leaf", ADDRESS, "LEAF", "123456", "CS10947g10", "A2", 3000, 0x23400, memory());

    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    /** A Leaf the backend's data knows (password 654321), its memory as the other's. */
    private static final StandInDevice pairable = new StandInDevice("Leaf", "C4:BE:84:00:00:01", "LEAF", "654321", "CS10947g10", "A2", 3000, 0x23400, memory());

    /** A Leaf whose password is not the one pairing stores. */
    private static final StandInDevice REFUSING = new StandInDevice("Leaf", "C4:7C:8D:6A:01:03", "LEAF", "999999", "CS10947g10", "A2", 3000, 0x23400, memory());

    /** Today's noon, Unix seconds: the stress card's test starts Joda's clock (which home and the card read) there. */
    private static final long NOON = DateTime.now().withTime(12, 0, 0, 0).getMillis() / 1000;

    /** A Leaf as the first, for the stress card (a sync clears the Leaf's memory), its data in the morning before noon: today's at any hour. */
    private static final StandInDevice STRESSED = new StandInDevice("Leaf", "C4:7C:8D:6A:01:04", "LEAF", "123456", "CS10947g10", "A2", 3000, 0x23400, memory(NOON - 155 * 60));

    /** A Leaf on a firmware older than any the app knows. */
    private static final StandInDevice OUTDATED = new StandInDevice("Leaf", "C4:7C:8D:6A:01:05", "LEAF", "123456", "CS10947g09", "A2", 3000, 0x23400, memory());

    @ClassRule
    public static final StandInRadio radio = new StandInRadio(device, pairable, REFUSING, STRESSED, OUTDATED);

    private static byte[] memory() {
        return memory(SLEEP_START);
    }

    private static byte[] memory(long start) {
        // from start (155 minutes ago, a whole minute, but for the stress card's Leaf): asleep, moving little (light) for an hour, then still
        // (deep) for half an hour until a time mark; an hour later 100 steps, then 7 steps a few minutes ago (today's data, which the stress card needs)
        ByteBuffer memory = ByteBuffer.allocate(64).putInt((int) start).putInt(0x03000005).putInt(0x8000003C)
                .putInt(0x04000002).putInt(0x8000001E).putInt(0x05000000).putInt(0x8000003C).putInt(0x12000064);
        for (int i = 0; i < 3; i++) memory.putInt(0x80000000);
        memory.putInt(0x12000007).putInt(0xFFFFFFFF);
        while (memory.hasRemaining()) memory.put((byte) 0xFF);
        return memory.array();
    }

    /**
     * What pairing left in the database: the Leaf's firmware known with the settings the server
     * gives with it, and the assigned Leaf (its server id and password, synced an hour ago).
     */
    public static Leaf pairedLeaf(String address) {
        android.content.Context context = RuntimeEnvironment.getApplication();
        LeafFwSettings firmware = new LeafFwSettings();
        firmware.setFwVersionName("CS10947g10");
        firmware.setFwVersionDate(new Date());
        firmware.setIdleTimeOffset(300);
        firmware.setTimeToEnterMovementsModeInMinutes(30);
        firmware.setActivityToEnterMovementsMode(10);
        firmware.setTimeToLeaveMovementsModeInMinutes(5);
        firmware.setActivityToLeaveMovementsMode(50);
        firmware.setPreWalkRule(3);
        firmware.setPreWalkRuleBracelet(5);
        firmware.setSleepStartTime(java.sql.Time.valueOf("22:00:00"));
        firmware.setSleepEndTime(java.sql.Time.valueOf("07:00:00"));
        com.squareup.sqlbrite.SqlBrite brite = new com.squareup.sqlbrite.SqlBrite.Builder().build();
        firmware.setId(new LeafFwSettingsRepository(rx.schedulers.Schedulers.io(), context, brite).insert(firmware, CacaoContract.SyncStatus.SYNCED));
        AppClientVersion version = new AppClientVersion();
        version.setAppVersion("3.3");
        version.setCompatibleLeafFwSettings(java.util.Collections.singletonList(firmware));
        new AppClientVersionRepository(rx.schedulers.Schedulers.io(), context, brite).insert(version, CacaoContract.SyncStatus.SYNCED);

        Leaf leaf = new Leaf();
        leaf.setType("LFA");
        leaf.setTitle("Leaf");
        leaf.setServerId("leaf-1");
        leaf.setPassword("123456");
        leaf.setBtDeviceAddress(address.replace(":", ""));
        leaf.setLeafLastSynced(new Date(System.currentTimeMillis() - 3600000));
        leaf.setId(CacaoApplication.CacaoApplicationHolder.getComponent().leafRepository().insert(leaf, CacaoContract.SyncStatus.SYNCED));
        return leaf;
    }

    /** The system's part of binding the app's Leaf service (LeafServiceBinder's intent): the service built, its binder handed over. */
    public static void hostBindsLeafService() {
        android.app.Application context = RuntimeEnvironment.getApplication();
        android.content.Intent bind = new android.content.Intent(context, com.fenrolor.leaf.LeafService.class);
        android.os.IBinder binder = org.robolectric.Robolectric.buildService(com.fenrolor.leaf.LeafService.class, bind).create().get().onBind(bind);
        org.robolectric.Shadows.shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bind,
                new android.content.ComponentName(context, com.fenrolor.leaf.LeafService.class), binder);
    }

    /** As Home's sync-on-start does: the leaf goes to the state store's sync emitter; waits for the sync's end. */
    public static DeviceSyncTask sync(Leaf leaf) throws InterruptedException {
        AppComponent2 app = CacaoApplication.CacaoApplicationHolder.getComponent();
        app.stateStore().getSyncEmitter().emit(leaf);
        DeviceSyncTask task = null;
        // the sync answers on the main looper too (the stores' queries): let it run while waiting
        for (int wait = 0; wait < 600 && (task == null || !task.isCompleted()); wait++) {
            ShadowLooper.idleMainLooper();
            task = SyncStateProvider.SyncTasks.latestTaskOf(app.stateStore().getState().getDeviceSyncTasks());
            Thread.sleep(100);
        }
        return task;
    }

    @Test
    public void leafMemoryIsSyncedIntoStepAndSleepSegments() throws Exception {
        // the sleep stages are kept under the signed-in user
        SignedInUser.signUp("sleeper@example.com", "secret-1");
        DeviceSyncTask task = sync(pairedLeaf(ADDRESS));

        assertEquals(DeviceSyncTask.SUCCESS, task.status());
        assertStepsAndNightStored();
        // its stages under the user's sleep in the Realtime Database, as the sleep screens read them
        // (each under the day it starts on: the night's 90 minutes may run past midnight)
        org.joda.time.DateTime night = new org.joda.time.DateTime(SLEEP_START * 1000);
        java.util.List<com.fenrolor.cacao.sleep.model.SleepStageModel> stages = sync.SyncAdapterTest.await(new com.fenrolor.cacao.data.repository.SleepSegmentRepositoryEx(
                rx.Observable.just(CacaoApplication.CacaoApplicationHolder.getFirebaseUserId())).getSleepStages(night, night.plusMinutes(90)));
        assertEquals(2, stages.size());
        assertEquals("light", stages.get(0).getType());
        assertEquals("deep", stages.get(1).getType());
        // the Leaf's memory is cleared only after the upload was stored
        assertTrue(device.received().contains("clrEpm"));
    }

    /** The Leaf's memory as the sync stores it: 107 steps, and the light and the deep stage as one night's segment. */
    private static void assertStepsAndNightStored() {
        int steps = 0;
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver()
                .query(CacaoContract.StepSegmentTable.CONTENT_URI, new String[]{"value"}, null, null, null)) {
            while (rows.moveToNext()) steps += rows.getInt(0);
        }
        assertEquals(107, steps);
        // the light and the deep stage make one night's segment
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver()
                .query(CacaoContract.SleepSegments.CONTENT_URI, new String[]{"start", "end"}, null, null, null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals(app.sqlbuilder.SqlUtils.formatDateValue(new Date(SLEEP_START * 1000)), rows.getString(0));
            assertEquals(app.sqlbuilder.SqlUtils.formatDateValue(new Date((SLEEP_START + 90 * 60) * 1000)), rows.getString(1));
        }
    }

    /**
     * Home's sync button touched once it shows (its device list reached the state store), the system's Bluetooth
     * request let through; waits for the sync that starts to end.
     */
    public static DeviceSyncTask syncFromHome(Activity home) throws InterruptedException {
        View syncButton = home.findViewById(R.id.ivSync);
        for (int wait = 0; wait < 100 && !syncButton.isShown(); wait++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        DateTime touched = DateTime.now();
        Finger.tap(syncButton);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, null);
        AppComponent2 app = CacaoApplication.CacaoApplicationHolder.getComponent();
        DeviceSyncTask task = null;
        for (int wait = 0; wait < 600 && (task == null || task.getTimestamp().isBefore(touched) || !task.isCompleted()); wait++) {
            ShadowLooper.idleMainLooper();
            task = SyncStateProvider.SyncTasks.latestTaskOf(app.stateStore().getState().getDeviceSyncTasks());
            Thread.sleep(100);
        }
        return task;
    }

    /** From home's Settings, Add tracker: the Leaf found vibrates, and the user says it is the one; the pairing's success shows. */
    public static void pairThroughTheScreens(StandInDevice leaf) throws InterruptedException {
        Activity pairing = LeafConnectingScreenTest.openNear(LeafConnectingScreenTest::fromHomesAddTracker, leaf, R.id.leaf, R.id.activate);
        assertTrue(waitForScreen(pairing, 600, VibratingScreen.class) instanceof VibratingScreen);
        Finger.tap(pairing.findViewById(R.id.vibrating_btnMoment));
        Object shown = waitForScreen(pairing, 600, LeafSuccessState.class);
        assertTrue(String.valueOf(shown), shown instanceof LeafSuccessState);
    }

    @Test
    public void aLeafPairedThroughTheScreensIsSyncedFromHomesSyncButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInUser.returning("pairer@example.com", "secret-1");
        SyncAdapterTest.firstSync(app);
        Activity home = Launch.launch(app);
        pairThroughTheScreens(pairable);

        DeviceSyncTask task = syncFromHome(home);

        assertEquals(DeviceSyncTask.SUCCESS, task.status());
        assertStepsAndNightStored();
        // the system's account sync then ends with the Leaf's data at the server and its rows synced; the next one ends too
        assertFalse(SyncAdapterTest.fullSync(app).syncAlreadyInProgress);
        com.fasterxml.jackson.databind.JsonNode uploaded = new com.fasterxml.jackson.databind.ObjectMapper().readTree(SyncAdapterTest.otherPhone(
                "pairer@example.com", "POST", "you-ms/api/v2/sync", "[\"user-data\"]")).at("/changedElements/elements/user-data/0/data");
        assertEquals(uploaded.toString(), 107, uploaded.at("/stepSegments").findValues("value").stream().mapToInt(com.fasterxml.jackson.databind.JsonNode::asInt).sum());
        assertEquals(1, uploaded.at("/sleepSegments").size());
        try (Cursor rows = app.getContentResolver().query(CacaoContract.UserDataTable.CONTENT_URI, new String[]{"sync_status"}, null, null, null)) {
            while (rows.moveToNext()) assertEquals("SYNCED", rows.getString(0));
        }
        assertFalse(SyncAdapterTest.fullSync(app).syncAlreadyInProgress);
    }

    @Test
    public void aSyncedLeafsStressCardShowsOnHomeAndItsInfoButtonOpensTheStressInfo() throws Exception {
        org.joda.time.DateTimeUtils.setCurrentMillisOffset(NOON * 1000 - System.currentTimeMillis());
        SignedInUser.returning("stressed@example.com", "secret-1");
        // the stress settings the server holds: each group's weights, coefficients and thresholds
        java.util.Map<String, Object> group = new java.util.HashMap<>(), factors = new java.util.HashMap<>();
        for (String name : ("overallWeight todayWeight yesterdayWeight twoDaysAgoWeight maxAgeCoefficient maxAgeCoefficientTimeInMinutes"
                + " activeTimeFirstOrderCoefficient activeTimeZeroOrderCoefficient stepsFirstOrderCoefficient stepsZeroOrderCoefficient"
                + " durationFirstOrderCoefficient durationZeroOrderCoefficient durationWeight startTimeFirstOrderCoefficient startTimeZeroOrderCoefficient"
                + " startTimeWeight currentFirstOrderCoefficient currentZeroOrderCoefficient nextFirstOrderCoefficient nextZeroOrderCoefficient"
                + " cycleSensitivityThreshold highThreshold mediumThreshold initialOffsetFromCenter valueConstant").split(" ")) group.put(name, 1);
        for (String name : "overall activity sleep meditation menstrualCycle pregnancy".split(" ")) factors.put(name, group);
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("v0/stress/factors").setValue(factors);
        assertEquals(DeviceSyncTask.SUCCESS, sync(pairedLeaf(STRESSED.address)).status());
        // the user opens the app a little later (home's widget then shows no sync's result above the cards)
        FromHome.settle(() -> false, 2500);
        Activity home = Launch.launch(RuntimeEnvironment.getApplication());
        android.widget.TextView stress = home.findViewById(R.id.stress_index_value);

        assertTrue(FromHome.settle(() -> stress.isShown() && stress.length() > 0, 10000));
        FromHome.tap(home.findViewById(R.id.stress_index_info));
        FromHome.started(com.fenrolor.cacao.stress.StressSensitivityInfoActivity.class);
    }

    @org.junit.After
    public void releaseClock() {
        org.joda.time.DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void threeFailedSyncsFromHomeOpenTheHelpFlow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInUser.returning("helpless@example.com", "secret-1");
        // the Leaf near refuses the password the phone keeps for it; Bluetooth is on and the app may use it
        pairedLeaf(REFUSING.address);
        StandInRadio.grantPermissions();
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity home = null;
        for (int sync = 0; sync < 3; sync++) {
            // each time the user opens the app a little later and touches sync
            FromHome.settle(() -> false, 2500);
            home = Launch.launch(app);
            assertEquals(DeviceSyncTask.FAILURE, syncFromHome(home).status());
        }
        Activity opened = home;
        assertTrue(FromHome.settle(() -> Flow.get(opened).getHistory().top() instanceof HelpScreen, 3000));
    }

    /** A sync from home that finds the Leaf's firmware unsupported (status 202): the widget's update button opens the Leaf's update. */
    @Test
    public void aSyncFindingAnUpdateShowsTheWidgetsUpdateButtonWhichOpensTheUpdate() throws Exception {
        SignedInUser.returning("outdated@example.com", "secret-1");
        pairedLeaf(OUTDATED.address);
        hostBindsLeafService();
        StandInRadio.grantPermissions();
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity home = Launch.launch(RuntimeEnvironment.getApplication());

        assertEquals(DeviceSyncTask.FIRMWARE_UPDATE_NEEDED, syncFromHome(home).status());
        View update = home.findViewById(R.id.sync_update);
        assertTrue(FromHome.settle(update::isShown, 5000));
        FromHome.tap(update);
        Activity ota = FromHome.started(com.fenrolor.cacao.leaf.ota.ui.OtaActivity.class);
        assertTrue(FromHome.settle(() -> ota.findViewById(R.id.start_flashing).isShown(), 5000));
    }

    /** Two Leafs out of reach, one chosen in home's sync widget; sync touched again while it runs, the widget shows it, and a finger dragging the widget up leaves it up. */
    @Test
    public void aSwipeUpOnTheSyncWidgetDuringASyncKeepsItUp() throws Exception {
        SignedInUser.returning("swiper@example.com", "secret-1");
        Leaf second = pairedLeaf("C4:7C:8D:6A:01:0A");
        second.setServerId("leaf-2");
        second.setBtDeviceAddress("C47C8D6A010B");
        CacaoApplication.CacaoApplicationHolder.getComponent().leafRepository().insert(second, CacaoContract.SyncStatus.SYNCED);
        StandInRadio.grantPermissions();
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity home = Launch.launch(RuntimeEnvironment.getApplication());
        View syncButton = home.findViewById(R.id.ivSync), widget = home.findViewById(R.id.swipe_left_right_widget);
        assertTrue(FromHome.live(syncButton::isShown, 5000));
        Finger.tap(syncButton);
        assertTrue(FromHome.live(() -> home.findViewById(R.id.sync_devices) != null, 3000));
        Finger.tap(((android.view.ViewGroup) home.findViewById(R.id.sync_devices)).getChildAt(0));
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, null);
        // a second into the sync the sync button is back
        FromHome.live(() -> false, 1500);
        Finger.tap(syncButton);
        FromHome.live(() -> false, 1000);
        assertTrue(widget.getHeight() > 0);

        dragUp(widget);
        FromHome.live(() -> false, 1000);
        assertTrue(SyncStateProvider.SyncTasks.latestTaskOf(CacaoApplication.CacaoApplicationHolder.getComponent().stateStore().getState().getDeviceSyncTasks()).isInProgress());
        assertEquals(0, widget.getHeight());
    }

    /** A finger put on the view's centre, slid up past its top in steps, and lifted. */
    private static void dragUp(View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f, height = view.getHeight();
        long down = android.os.SystemClock.uptimeMillis();
        for (int step = 0; step <= 5; step++) {
            int action = step == 0 ? android.view.MotionEvent.ACTION_DOWN : step == 5 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + step * 20, action, x, y - step * height / 4, 0));
            FromHome.live(() -> false, 20);
        }
    }
}
