package melrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import app.di.AppComponent2;
import app.firmware.FirmwareChecker;
import app.leaf.connect.LeafConnection;
import app.leaf.connect.LeafServiceBinder;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.AppClientVersion;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.repository.AppClientVersionRepository;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.leaf.api.BleScanner;
import com.fenrolor.cacao.start.AppStart;
import com.squareup.sqlbrite.SqlBrite;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import rx.observers.AssertableSubscriber;
import rx.schedulers.Schedulers;
import standin.device.StandInDevice;
import standin.device.StandInGatt;

/** B7, the device side of pairing a Leaf: the scan finds it, and once assigned it gets its settings. */
@RunWith(AppStart.HostRunner.class)
public class LeafInitializerTest {

    @After
    public void stopKoin() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    /** The Bluetooth stack calls back on the main looper: it runs while the test waits. */
    private static void runMainLooperUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int wait = 0; wait < 300 && !done.getAsBoolean(); wait++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    @Test
    public void scannedLeafIsFoundStrongestFirstAndInitializedAfterTheAssign() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        AppComponent2 app = CacaoApplication.CacaoApplicationHolder.getComponent();
        StandInDevice near = new StandInDevice("Leaf", "C4:7C:8D:6A:01:02", "LEAF", "123456", "CS10947g10", "A2", 3000, 0x23400, new byte[0]);
        StandInDevice far = new StandInDevice("Leaf", "C4:7C:8D:6A:01:03", "LEAF", "222222", "CS10947g10", "A2", 3000, 0x23400, new byte[0]);
        StandInDevice ivy = new StandInDevice("IvyHR", "C4:7C:8D:6A:01:04", "IVY", "123456", "HR-1.220302561", "B1", 4000, 0x60000, new byte[0]);
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StandInGatt.attach(far, -80);
        StandInGatt.attach(near, -50);
        StandInGatt.attach(ivy, -40);
        // the system's part of bindService: the app's Leaf service, bound
        Intent bind = new Intent(context, com.fenrolor.leaf.LeafService.class);
        IBinder binder = Robolectric.buildService(com.fenrolor.leaf.LeafService.class, bind).create().get().onBind(bind);
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(context, com.fenrolor.leaf.LeafService.class), binder);
        LeafFwSettings firmware = new LeafFwSettings();
        firmware.setFwVersionName("CS10947g10");
        firmware.setFwVersionDate(new Date());
        // the settings the server gives with a firmware: idle table, passive detection, pre-walk rules
        firmware.setIdleTimeOffset(300);
        firmware.setTimeToEnterMovementsModeInMinutes(30);
        firmware.setActivityToEnterMovementsMode(10);
        firmware.setTimeToLeaveMovementsModeInMinutes(5);
        firmware.setActivityToLeaveMovementsMode(50);
        firmware.setPreWalkRule(3);
        firmware.setPreWalkRuleClipPants(3);
        firmware.setPreWalkRuleClipShirt(3);
        firmware.setPreWalkRuleNecklace(3);
        firmware.setPreWalkRuleBracelet(3);
        firmware.setPreWalkRuleBraceletDominant(3);
        firmware.setSleepStartTime(java.sql.Time.valueOf("22:00:00"));
        firmware.setSleepEndTime(java.sql.Time.valueOf("07:00:00"));
        SqlBrite brite = new SqlBrite.Builder().build();
        firmware.setId(new LeafFwSettingsRepository(Schedulers.io(), context, brite).insert(firmware, CacaoContract.SyncStatus.SYNCED));
        AppClientVersion version = new AppClientVersion();
        version.setAppVersion("3.3");
        version.setCompatibleLeafFwSettings(Collections.singletonList(firmware));
        new AppClientVersionRepository(Schedulers.io(), context, brite).insert(version, CacaoContract.SyncStatus.SYNCED);
        LeafInitializer initializer = new LeafInitializer(context, null, app.leafService(), app.leafRepository(),
                new FirmwareChecker(context, app.leafService(), app.leafFwVersionRepository()), new LeafConnection(new LeafServiceBinder(context)));

        AssertableSubscriber<List<ScanResult>> scan = initializer.scanLeaves("Leaf").test();
        runMainLooperUntil(() -> !scan.getOnNextEvents().isEmpty() || !scan.getOnErrorEvents().isEmpty());
        List<ScanResult> found = scan.assertNoErrors().getOnNextEvents().get(0);

        assertEquals(2, found.size());
        assertEquals("C47C8D6A0102", BleScanner.getDeviceAddress(found.get(0)));
        // what the assign stored: the scanned Leaf with the password the server gave
        Leaf leaf = new Leaf();
        leaf.setType("LFA");
        leaf.setServerId("leaf-1");
        leaf.setBtDeviceAddress(BleScanner.getDeviceAddress(found.get(0)));
        leaf.setPassword("123456");
        leaf.setId(app.leafRepository().insert(leaf, CacaoContract.SyncStatus.SYNCED));

        AssertableSubscriber<Void> init = initializer.initLeafObservable(leaf).test();
        runMainLooperUntil(() -> init.getCompletions() > 0 || !init.getOnErrorEvents().isEmpty());

        init.assertNoErrors().assertCompleted();
        // settings cleared, the clock set, the firmware's idle table and passive detection sent, all saved
        List<String> received = near.received();
        assertTrue(received.containsAll(Arrays.asList("clrSet", "tbl000300", "slpset010030050005")));
        assertEquals("saVe", received.get(received.size() - 1));
        assertTrue(far.received().isEmpty());
    }
}
