package com.fenrolor.cacao.ui.widget.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.di.AppComponent2;
import app.state.SyncStateProvider;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.device.sync.DeviceSyncTask;
import com.fenrolor.cacao.model.AppClientVersion;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.repository.AppClientVersionRepository;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.start.StandInRadio;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.device.StandInDevice;

/** C13: a Leaf synced through the app's sync pipeline against a stand-in Leaf; its steps and sleep land in the database. */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = AppStart.HostAccountManager.class)
public class DeviceSyncJobTest {

    private static final String ADDRESS = "C4:7C:8D:6A:01:02";

    /** Unix seconds of the first record in the Leaf's memory. */
    private static final long SLEEP_START = (System.currentTimeMillis() / 60000 - 240) * 60;

    private static final StandInDevice device = new StandInDevice("Leaf", ADDRESS, "LEAF", "123456", "CS10947g10", "A2", 3000, 0x23400, memory());

    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    @ClassRule
    public static final StandInRadio radio = new StandInRadio(device);

    private static byte[] memory() {
        // four hours ago (a whole minute): asleep, moving little (light) for an hour, then still
        // (deep) for half an hour until a time mark; an hour later 100 steps, then 7 steps
        ByteBuffer memory = ByteBuffer.allocate(64).putInt((int) SLEEP_START).putInt(0x03000005).putInt(0x8000003C)
                .putInt(0x04000002).putInt(0x8000001E).putInt(0x05000000).putInt(0x8000003C).putInt(0x12000064);
        for (int i = 0; i < 3; i++) memory.putInt(0x80000000);
        memory.putInt(0x12000007).putInt(0xFFFFFFFF);
        while (memory.hasRemaining()) memory.put((byte) 0xFF);
        return memory.array();
    }

    /**
     * What pairing left in the database: the Leaf's firmware known with the settings the server
     * gives with it (and any newer firmware the server offers), and the assigned Leaf (its server id
     * and password, synced an hour ago).
     */
    public static Leaf pairedLeaf(String address, LeafFwSettings... newer) {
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
        java.util.List<LeafFwSettings> known = new java.util.ArrayList<>(java.util.Arrays.asList(newer));
        known.add(firmware);
        for (LeafFwSettings settings : known) {
            settings.setId(new LeafFwSettingsRepository(rx.schedulers.Schedulers.io(), context, brite).insert(settings, CacaoContract.SyncStatus.SYNCED));
        }
        AppClientVersion version = new AppClientVersion();
        version.setAppVersion("3.3");
        version.setCompatibleLeafFwSettings(known);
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
}
