/*
 * Robolectric tests that connect to a StandInDevice through LeafConnector, using the
 * LeafConnection returned by binding LeafService. Each test then checks the connection status and
 * the commands the device recorded, in the order they arrived. connectTo does the shared setup: it
 * attaches the device to StandInGatt, binds the service, collects every emitted status and runs
 * the main looper. After that, a test can act on the same connection and run the looper again
 * before it asserts.
 */
package com.fenrolor.cacao.leaf.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenrolor.cacao.leaf.api.LeafConnector.ConnectionStatus;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.leaf.LeafService;
import com.fenrolor.leaf.model.VibratePattern;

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

/** Pairing steps on the app's GATT connection from LeafService, against a stand-in Leaf. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LeafConnectorTest {

    private static final String ADDRESS = "C4:7C:8D:6A:01:02";

    /**
     * The password given here is the one the tests treat as correct, and the firmware string is
     * what a connected status reports.
     */
    private final StandInDevice leaf = new StandInDevice("Leaf", ADDRESS, "LEAF", "123456", "CS10947g10", "A2", 3000, 0x23400, new byte[0]);

    /**
     * Each status is appended in emission order, so the list's last element is the state once the
     * connection settles.
     */
    private LeafConnection connectTo(String password, List<ConnectionStatus> statuses) {
        StandInGatt.attach(leaf);
        LeafConnection connection = (LeafConnection) Robolectric.buildService(LeafService.class).create().get().onBind(new Intent());
        LeafConnector.connectObservable(connection, ADDRESS, password).subscribe(statuses::add);
        // The connection's callbacks are queued on the paused main looper, so the statuses list
        // stays empty until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return connection;
    }

    @Test
    public void rightPasswordAuthorizesAndTheLeafVibrates() {
        List<ConnectionStatus> statuses = new ArrayList<>();
        LeafConnection connection = connectTo("123456", statuses);
        // Only the final status is checked, because intermediate statuses may show connected
        // before authorized.
        ConnectionStatus status = statuses.get(statuses.size() - 1);
        assertTrue(status.getConnected() && status.getAuthorized());
        assertEquals("CS10947g10", status.getFirmware());

        Leaf paired = new Leaf();
        // the app keeps the address without colons, as the connection reports it
        paired.setBtDeviceAddress(ADDRESS.replace(":", ""));
        AssertableSubscriber<VibratePattern> vibration = StartStopVibration.startVibration(connection, paired, VibratePattern.PATTERN_00).test();
        // The vibration command is dispatched on the main looper too, so the looper is idled again
        // before waiting on the subscriber.
        shadowOf(Looper.getMainLooper()).idle();

        vibration.awaitValueCount(1, 5, TimeUnit.SECONDS).assertValue(VibratePattern.PATTERN_00);
        // The device log shows the password write first and then exactly one vibration command, so
        // nothing else was sent in between.
        assertEquals(Arrays.asList("pw123456", "vib00"), leaf.received());
    }

    @Test
    public void wrongPasswordLeavesTheLeafConnectedButRefused() {
        List<ConnectionStatus> statuses = new ArrayList<>();
        // Only the password differs from the success case, so any change in the outcome comes from
        // the device's check.
        connectTo("654321", statuses);

        ConnectionStatus status = statuses.get(statuses.size() - 1);
        assertTrue(status.getConnected());
        assertFalse(status.getAuthorized());
        // After the refused password the log holds that single write, so no further command
        // followed it.
        assertEquals(Arrays.asList("pw654321"), leaf.received());
    }

    /** F30's live stream: in stream mode the Leaf's accelerometer packets reach the connection's listeners as samples. */
    @Test
    public void streamModeHandsOnTheLeafsLiveSamples() {
        // one packet: sequence 5, then three samples of X, Y, Z
        java.nio.ByteBuffer packet = java.nio.ByteBuffer.allocate(20).putShort((short) 5);
        // Each pass writes X, Y and Z as three shorts, 6 bytes. The 2-byte sequence plus 3 × 6
        // bytes fills the 20-byte buffer exactly.
        for (short z : new short[]{1000, 1010, 990}) packet.putShort((short) 0).putShort((short) 0).putShort(z);
        // The packet is set up on the device before connecting, so it is ready once stream mode is
        // requested.
        leaf.streaming(Arrays.asList(packet.array()));
        LeafConnection connection = connectTo("123456", new ArrayList<>());
        List<com.fenrolor.leaf.model.LiveStream> samples = new ArrayList<>();
        connection.addListener(new device.LeafConnectionListener() {
            @Override
            public void onLiveStreamData(List<com.fenrolor.leaf.model.LiveStream> liveStreams) {
                samples.addAll(liveStreams);
            }
        }).enqueueStreamMode(Boolean.TRUE, Boolean.FALSE);
        shadowOf(Looper.getMainLooper()).idle();

        // Stream mode adds one command after the password, and the device answers it with the
        // queued packet.
        assertEquals(Arrays.asList("pw123456", "stm1"), leaf.received());
        assertEquals(3, samples.size());
        assertEquals(Integer.valueOf(15), samples.get(0).getCounter());
        // The third sample carries the last Z written by the loop, 990.
        assertEquals(990, samples.get(2).getAccelZ().intValue());
    }
}
