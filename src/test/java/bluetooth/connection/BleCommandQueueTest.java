/*
 * Drives BleCommandQueue against the device object leaf, reached through BleClientManager. It
 * checks the text commands the device receives and the values decoded from its replies. connect
 * installs a client on the static BleClientManager.radio, keeps one subscription open in held, and
 * takes the first queue emitted. run waits up to 15 s for a command's single result. tearDown
 * clears radio, ends held and restores the default time zone and locale, which two tests change.
 */
package bluetooth.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import app.command.PasswordCommand;
import app.packet.PacketDecoder;
import com.fenrolor.bluetooth.command.exceptions.UnauthorizedException;
import com.fenrolor.bluetooth.exceptions.UnsupportedByFirmwareException;
import com.fenrolor.epm.model.StepCountEvent3;
import com.fenrolor.leaf.model.Alarm;
import com.fenrolor.leaf.model.DeviceSummary;
import com.fenrolor.leaf.model.VibratePattern;
import device.command.CsCommandFactory;

import events.EpmEvent;

import java.nio.ByteBuffer;
import java.sql.Time;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.Observable;
import standin.device.StandInBleClient;
import standin.device.StandInDevice;

/** Commands queued on a connection that the app's BLE client manager opens to a stand-in Leaf. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BleCommandQueueTest {

    private static final String ADDRESS = "C4:7C:8D:6A:01:02";
    private static final long START = 1714566600L;

    private StandInDevice leaf;

    private BleCommandQueue connect(String firmware, byte[] memory) {
        // The password test, the battery assertion and the first read address match the 123456,
        // 3000 and 0x23400 passed here.
        leaf = new StandInDevice("Leaf", ADDRESS, "LEAF", "123456", firmware, "A2", 3000, 0x23400, memory);
        BleClientManager.radio = new StandInBleClient(leaf);
        // The connection is looked up by the address without its colons.
        Observable<BleCommandQueue> connection = BleClientManager.create(RuntimeEnvironment.getApplication()).getConnection(ADDRESS.replace(":", ""));
        // held open as a sync holds it while its commands run
        held = connection.subscribe();
        // toBlocking().first() unsubscribes after the first queue. held is the subscription that
        // stays open.
        return connection.timeout(15, TimeUnit.SECONDS).toBlocking().first();
    }

    /**
     * Set by connect and ended in tearDown. Every test calls connect, so it is set by the time
     * tearDown runs.
     */
    private rx.Subscription held;

    private static <T> T run(Observable<T> command) {
        // single() fails if the command emits no item or more than one. timeout turns a hung
        // command into an error after 15 s.
        return command.timeout(15, TimeUnit.SECONDS).toBlocking().single();
    }

    /**
     * Captured when each test instance is built, before the test changes them, and restored in
     * tearDown.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        BleClientManager.radio = null;
        held.unsubscribe();
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    @Test
    public void passwordIsSentOnceThenTheLeafVibratesAndTellsItsBattery() {
        BleCommandQueue queue = connect("CS10947g10", new byte[0]);

        run(queue.enqueueCommand(CsCommandFactory.createStringCommand("123456")));
        // The same password twice, yet received() lists pw123456 only once, so the repeat is not
        // sent.
        run(queue.enqueueCommand(CsCommandFactory.createStringCommand("123456")));
        run(queue.enqueueCommand(new app.command.VibrateCommand(CsCommandFactory.CsVersionMatcher.of("CS10947d07"), VibratePattern.PATTERN_00)));
        DeviceSummary summary = run(queue.enqueueCommand(CsCommandFactory.createSummaryCommand()));

        // The summary goes out as the single letter s. The 3000 given to the device comes back as
        // the battery level.
        assertEquals(Arrays.asList("pw123456", "vib00", "s"), leaf.received());
        assertEquals(Integer.valueOf(3000), summary.getBatteryLevel());
    }

    @Test
    public void wrongPasswordAndOldFirmwareFailTheCommand() {
        BleCommandQueue queue = connect("CS10947f06", new byte[0]);
        try {
            // Password 000000 against the device's 123456 fails with UnauthorizedException.
            run(queue.enqueueCommand(new PasswordCommand(CsCommandFactory.CsVersionMatcher.of("CS10947d07"), "000000")));
            fail();
        } catch (UnauthorizedException expected) {
        }
        try {
            run(queue.enqueueCommand(CsCommandFactory.createBasicCommand()));
            fail();
        } catch (UnsupportedByFirmwareException expected) {
            // On firmware CS10947f06 the basic command fails, and the exception reports the
            // firmware with an FW: prefix.
            assertEquals("FW:CS10947f06", expected.getCurrentFirmware());
        }
        assertFalse(leaf.received().contains("clrEpm"));
    }

    @Test
    public void memoryIsReadPageByPageAndDecodedIntoSteps() {
        // five rows: more than one page of four, with 100 steps in the first and 7 in the fifth
        ByteBuffer memory = ByteBuffer.allocate(96).putInt((int) START).putInt(0x12000064);
        // Layout: 4 bytes of start time, the 100-step frame, 17 frames of 0x80000000, the 7-step
        // frame and the all-ones end frame. That is 4 + 4 + 68 + 4 + 4 = 84 bytes, followed by 12
        // bytes of 0xFF padding up to 96.
        for (int i = 0; i < 17; i++) memory.putInt(0x80000000);
        memory.putInt(0x12000007).putInt(0xFFFFFFFF);
        while (memory.hasRemaining()) memory.put((byte) 0xFF);
        BleCommandQueue queue = connect("CS10947g10", memory.array());
        run(queue.enqueueCommand(CsCommandFactory.createStringCommand("123456")));

        List<byte[]> packets = run(queue.enqueueCommand(CsCommandFactory.createDisplayCommand()));
        int steps = 0;
        // The pages read from the device are decoded with the same PacketDecoder as in its own
        // test.
        for (EpmEvent event : new PacketDecoder().decode(packets)) {
            if (event instanceof StepCountEvent3) steps += ((StepCountEvent3) event).getStepCount();
        }

        // The two reads are 0x23440 - 0x23400 = 0x40 = 64 bytes apart, and two such pages cover
        // the 84 bytes of data.
        assertEquals(Arrays.asList("pw123456", "r0x00023400", "r0x00023440"), leaf.received());
        // 100 from the first step frame plus 7 from the last.
        assertEquals(107, steps);
    }

    /** Commands on the held connection after quiet whiles (its replies' stream released meanwhile): the summary, 5 s later a settings change. */
    @Test
    public void alarmGoesToTheDeviceInUtcAndIsReadBack() throws InterruptedException {
        // Set before connect so the whole alarm encoding runs with UTC as the default zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        BleCommandQueue queue = connect("CS10947g10", new byte[0]);
        run(queue.enqueueCommand(CsCommandFactory.createStringCommand("123456")));
        Thread.sleep(2000);
        run(queue.enqueueCommand(CsCommandFactory.createSummaryCommand()));
        Thread.sleep(5000);
        Alarm alarm = new Alarm(1, Time.valueOf("07:30:00"), VibratePattern.PATTERN_02, 3,
                new HashSet<>(Arrays.asList(2, 3, 4, 5, 6)), true);

        Alarm stored = run(queue.enqueueCommand(CsCommandFactory.createAlarmCommand(alarm)));

        // alarm 1 at 07:30, pattern 02, 3 times, days 2-6 as bits 1-5, on
        assertEquals("alm1073002033E1", leaf.received().get(2));
        assertEquals(Integer.valueOf(1), stored.getAlarmNumber());
        assertEquals(VibratePattern.PATTERN_02, stored.getVibratePattern());
        // The read-back alarm has the same day set that was sent.
        assertEquals(alarm.getDaysOfWeek(), stored.getDaysOfWeek());
    }

    /** A Persian-speaking user west of UTC: an evening alarm goes out in ASCII digits and UTC days, and reads back on its own days. */
    @Test
    public void anEveningAlarmWestOfUtcReadsBackOnItsLocalDays() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        Locale.setDefault(new Locale("fa"));
        BleCommandQueue queue = connect("CS10947g10", new byte[0]);
        run(queue.enqueueCommand(CsCommandFactory.createStringCommand("123456")));
        Alarm alarm = new Alarm(1, Time.valueOf("20:00:00"), VibratePattern.PATTERN_02, 3,
                new HashSet<>(Arrays.asList(2, 3, 4, 5, 6)), true);

        Alarm stored = run(queue.enqueueCommand(CsCommandFactory.createAlarmCommand(alarm)));

        // 20:00 in Los Angeles is 04:00 UTC of the next day: days 3-7 as bits 2-6
        assertEquals("alm1040002037C1", leaf.received().get(1));
        // The device holds UTC days 3-7, yet the read-back alarm has the local days 2-6 again.
        assertEquals(alarm.getDaysOfWeek(), stored.getDaysOfWeek());
    }
}
