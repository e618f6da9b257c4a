/*
 * A Robolectric test that seeds a StandInDevice's log at offset 0x32c00 and connects with the
 * correct password. It then runs ResetReasonReader on that connection and checks both the decoded
 * causes and the device's command sequence.
 */
package com.fenrolor.cacao.leaf.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.leaf.LeafService;
import com.fenrolor.leaf.model.ResetReason;

import connection.LeafConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.observers.AssertableSubscriber;
import standin.device.StandInDevice;
import standin.device.StandInGatt;

/** The reset-reason log read and cleared over the legacy GATT connection, against a stand-in Leaf. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResetReasonReaderTest {

    private static final String ADDRESS = "C4:7C:8D:6A:01:03";

    @Test
    public void readsTheLoggedReasonsUpToTheErasedSlotAndClearsTheLog() {
        // two reasons logged at 0x32c00, the third slot erased
        byte[] log = {0, 0, 0, 1, 0, 0, 0, 4, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
        StandInDevice device = new StandInDevice("Leaf", ADDRESS, "LEAF", "123456", "CS10947g10", "A2", 3000, 0x32c00, log);
        StandInGatt.attach(device);
        LeafConnection connection = (LeafConnection) Robolectric.buildService(LeafService.class).create().get().onBind(new Intent());
        // The statuses are ignored, but subscribing is what starts the connection.
        LeafConnector.connectObservable(connection, ADDRESS, "123456").subscribe(status -> { });
        shadowOf(Looper.getMainLooper()).idle();
        Leaf leaf = new Leaf();
        leaf.setBtDeviceAddress(ADDRESS.replace(":", ""));

        // The reader matches its connection by the colon-less address set on the Leaf above.
        AssertableSubscriber<List<ResetReason>> read = ResetReasonReader.readResetReasons(connection, leaf).test();
        shadowOf(Looper.getMainLooper()).idle();

        read.awaitValueCount(1, 5, TimeUnit.SECONDS);
        List<Integer> causes = new ArrayList<>();
        // The reader emits a single list, so only the first event is decoded.
        for (ResetReason reason : read.getOnNextEvents().get(0)) causes.add(reason.getCauses());
        assertEquals(Arrays.asList(1, 4), causes);
        // The read command carries the offset zero-padded to eight hex digits, 0x32c00 becoming
        // 0x00032c00, and the final command clears the log.
        assertEquals(Arrays.asList("pw123456", "r0x00032c00", "rstreasE"), device.received());
    }
}
