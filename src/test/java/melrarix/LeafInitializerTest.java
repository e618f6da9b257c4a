package melrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import app.di.AppComponent2;
import app.firmware.FirmwareChecker;
import app.leaf.connect.LeafConnection;
import app.leaf.connect.LeafServiceBinder;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.leaf.api.BleScanner;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.ui.widget.sync.DeviceSyncJobTest;

import java.util.Arrays;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import rx.observers.AssertableSubscriber;
import standin.device.StandInDevice;
import standin.device.StandInGatt;

/** B7, the device side of pairing a Leaf: the scan finds it, and once assigned it gets its settings. */
@RunWith(AppStart.HostRunner.class)
public class LeafInitializerTest {

    /** The Bluetooth stack calls back on the main looper: it runs while the test waits. */
    private static void runMainLooperUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Gives up after 300 rounds of 100 ms, about 30 seconds, without failing; the assertions
        // that follow then report the timeout.
        for (int wait = 0; wait < 300 && !done.getAsBoolean(); wait++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    @Test
    public void scannedLeafIsFoundStrongestFirstAndInitializedAfterTheAssign() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        AppComponent2 app = CacaoApplication.CacaoApplicationHolder.getComponent();
        // Two Leaves that differ only in address and the fourth value, plus a device of another
        // name that a scan for "Leaf" must skip.
        StandInDevice near = new StandInDevice("Leaf", "C4:7C:8D:6A:01:02", "LEAF", "123456", "CS10947g10", "A2", 3000, 0x23400, new byte[0]);
        StandInDevice far = new StandInDevice("Leaf", "C4:7C:8D:6A:01:03", "LEAF", "222222", "CS10947g10", "A2", 3000, 0x23400, new byte[0]);
        StandInDevice ivy = new StandInDevice("IvyHR", "C4:7C:8D:6A:01:04", "IVY", "123456", "HR-1.220302561", "B1", 4000, 0x60000, new byte[0]);
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Attached with signal strengths -80, -50 and -40, so the other device is the strongest.
        // The result's size and order therefore show both the name filter and the strongest-first
        // sort.
        StandInGatt.attach(far, -80);
        StandInGatt.attach(near, -50);
        StandInGatt.attach(ivy, -40);
        DeviceSyncJobTest.hostBindsLeafService();
        LeafInitializer initializer = new LeafInitializer(context, null, app.leafService(), app.leafRepository(),
                new FirmwareChecker(context, app.leafService(), app.leafFwVersionRepository()), new LeafConnection(new LeafServiceBinder(context)));

        AssertableSubscriber<List<ScanResult>> scan = initializer.scanLeaves("Leaf").test();
        runMainLooperUntil(() -> !scan.getOnNextEvents().isEmpty() || !scan.getOnErrorEvents().isEmpty());
        List<ScanResult> found = scan.assertNoErrors().getOnNextEvents().get(0);

        assertEquals(2, found.size());
        // The stronger Leaf, near at -50, comes first; its address is compared without the colons.
        assertEquals("C47C8D6A0102", BleScanner.getDeviceAddress(found.get(0)));
        // what the assign stored: the scanned Leaf with the password the server gave
        Leaf leaf = DeviceSyncJobTest.pairedLeaf(found.get(0).getDevice().getAddress());

        AssertableSubscriber<Void> init = initializer.initLeafObservable(leaf).test();
        runMainLooperUntil(() -> init.getCompletions() > 0 || !init.getOnErrorEvents().isEmpty());

        init.assertNoErrors().assertCompleted();
        // settings cleared, the clock set, the firmware's idle table and passive detection sent, all saved
        List<String> received = near.received();
        // containsAll checks these commands in any order; only the final save is checked by
        // position.
        assertTrue(received.containsAll(Arrays.asList("clrSet", "tbl000300", "slpset010030050005")));
        assertEquals("saVe", received.get(received.size() - 1));
        // The weaker Leaf, scanned but not initialized, gets no command.
        assertTrue(far.received().isEmpty());
    }
}
