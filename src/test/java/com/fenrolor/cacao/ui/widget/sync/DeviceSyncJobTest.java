package com.fenrolor.cacao.ui.widget.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.di.AppComponent2;
import app.state.SyncStateProvider;
import bluetooth.connection.BleClientManager;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.device.sync.DeviceSyncTask;
import com.fenrolor.cacao.model.AppClientVersion;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.repository.AppClientVersionRepository;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.start.AppStart;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.device.StandInBleClient;
import standin.device.StandInDevice;

/** C13: a Leaf synced through the app's sync pipeline against a stand-in Leaf; its steps land in the database. */
@RunWith(AppStart.HostRunner.class)
public class DeviceSyncJobTest {

    private static final String ADDRESS = "C4:7C:8D:6A:01:02";

    private static StandInDevice device;

    /** The app makes its one Bluetooth client as it starts: the stand-in radio is in place before. */
    @BeforeClass
    public static void radio() {
        // an hour ago (a whole minute): 100 steps, then 7 steps four minutes later
        long start = (System.currentTimeMillis() / 60000 - 60) * 60;
        ByteBuffer memory = ByteBuffer.allocate(64).putInt((int) start).putInt(0x12000064);
        for (int i = 0; i < 3; i++) memory.putInt(0x80000000);
        memory.putInt(0x12000007).putInt(0xFFFFFFFF);
        while (memory.hasRemaining()) memory.put((byte) 0xFF);
        device = new StandInDevice("Leaf", ADDRESS, "LEAF", "123456", "CS10947g10", "A2", 3000, 0x23400, memory.array());
        BleClientManager.radio = new StandInBleClient(device);
    }

    @AfterClass
    public static void tearDown() {
        BleClientManager.radio = null;
    }

    /** The application started Koin for this sandbox: later tests start their own. */
    @After
    public void stopKoin() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void leafMemoryIsSyncedIntoStepSegments() throws Exception {
        AppComponent2 app = CacaoApplication.CacaoApplicationHolder.getComponent();
        LeafFwSettings firmware = new LeafFwSettings();
        firmware.setFwVersionName("CS10947g10");
        firmware.setFwVersionDate(new Date());
        android.content.Context context = RuntimeEnvironment.getApplication();
        com.squareup.sqlbrite.SqlBrite brite = new com.squareup.sqlbrite.SqlBrite.Builder().build();
        long firmwareId = new LeafFwSettingsRepository(rx.schedulers.Schedulers.io(), context, brite).insert(firmware, CacaoContract.SyncStatus.SYNCED);
        AppClientVersion version = new AppClientVersion();
        version.setAppVersion("3.3");
        firmware.setId(firmwareId);
        version.setCompatibleLeafFwSettings(Collections.singletonList(firmware));
        new AppClientVersionRepository(rx.schedulers.Schedulers.io(), context, brite).insert(version, CacaoContract.SyncStatus.SYNCED);

        Leaf leaf = new Leaf();
        leaf.setType("LFA");
        leaf.setTitle("Leaf");
        leaf.setServerId("leaf-1");
        leaf.setPassword("123456");
        leaf.setBtDeviceAddress(ADDRESS.replace(":", ""));
        leaf.setId(app.leafRepository().insert(leaf, CacaoContract.SyncStatus.SYNCED));


        // as Home's sync-on-start does: the leaf goes to the state store's sync emitter
        app.stateStore().getSyncEmitter().emit(leaf);
        DeviceSyncTask task = null;
        // the sync answers on the main looper too (the stores' queries): let it run while waiting
        for (int wait = 0; wait < 600 && (task == null || !task.isCompleted()); wait++) {
            ShadowLooper.idleMainLooper();
            task = SyncStateProvider.SyncTasks.latestTaskOf(app.stateStore().getState().getDeviceSyncTasks());
            Thread.sleep(100);
        }

        assertEquals(DeviceSyncTask.SUCCESS, task.status());
        int steps = 0;
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver()
                .query(CacaoContract.StepSegmentTable.CONTENT_URI, new String[]{"value"}, null, null, null)) {
            while (rows.moveToNext()) steps += rows.getInt(0);
        }
        assertEquals(107, steps);
        // the Leaf's memory is cleared only after the upload was stored
        assertTrue(device.received().contains("clrEpm"));
    }
}
