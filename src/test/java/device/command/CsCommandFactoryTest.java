/*
 * Feeds commands from the device command factories the notification packets a device would send
 * back. It then checks the command text, the results passed on, any follow-up command and the
 * exceptions raised for refusals. Text replies are built as one ASCII packet per line, while flash
 * reads use 20-byte binary packets.
 */
package device.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenrolor.bluetooth.command.exceptions.UnauthorizedException;
import com.fenrolor.bluetooth.command.exceptions.VibrateCanceledException;
import com.fenrolor.leaf.model.DeviceSummary;
import com.fenrolor.leaf.model.OperationMode;
import com.fenrolor.leaf.model.VibratePattern;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Commands made by the Leaf factory, fed with the notifications a device sends back. */
public class CsCommandFactoryTest {

    /**
     * Each line becomes its own packet, in order, as ASCII bytes.
     */
    private static List<byte[]> lines(String... lines) {
        List<byte[]> packets = new ArrayList<>();
        for (String line : lines) packets.add(line.getBytes(StandardCharsets.US_ASCII));
        return packets;
    }

    private static byte[] packet(int address, int... words) {
        // Twenty bytes hold a big-endian address followed by up to four 32-bit words, so each
        // packet carries sixteen bytes of flash.
        ByteBuffer buffer = ByteBuffer.allocate(20).putInt(address);
        for (int word : words) buffer.putInt(word);
        return buffer.array();
    }

    private static <T> List<T> results(DeviceCommand<T> command, List<byte[]> packets, List<String> followUps) {
        List<T> results = new ArrayList<>();
        // handleResponse passes each parsed result to the callback and returns the next command to
        // send, or null once the read is done; that return value is collected into followUps.
        followUps.add(command.handleResponse(packets, results::add));
        return results;
    }

    @Test
    public void passwordIsAcceptedBySixDigitsAndRefusedByWrong() {
        DeviceCommand<?> password = CsCommandFactory.createStringCommand("123456");
        // The command is the six digits after pw, and an echo of the digits counts as acceptance.
        assertEquals("pw123456", password.getCommand());
        assertEquals(1, results(password, lines("123456"), new ArrayList<>()).size());
        try {
            // A Wrong! reply raises UnauthorizedException and an unrecognised one raises
            // IllegalArgumentException; the callbacks fail the test if a result slips through.
            password.handleResponse(lines("Wrong!(01/05)"), r -> fail());
            fail();
        } catch (UnauthorizedException expected) {
        }
        try {
            password.handleResponse(lines("garbage"), r -> fail());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void summaryGivesStepsModeBatteryAndClock() {
        DeviceCommand<DeviceSummary> summary = CsCommandFactory.createSummaryCommand();
        assertEquals("s", summary.getCommand());
        List<DeviceSummary> out = results(summary,
                lines("000123 steps (Today)", "03 Rec, Slp1", "2950mV,-060dbm", "24-05-01,12:30:45,0", "none"),
                new ArrayList<>());
        DeviceSummary s = out.get(0);
        assertEquals(Integer.valueOf(123), s.getTodaysAccumulatedSteps());
        // The mode line reading 03 Rec maps to PASSIVE_MONITOR, and the leading zeros in 000123
        // and -060 are dropped.
        assertEquals(OperationMode.PASSIVE_MONITOR, s.getOperationMode());
        assertEquals(Integer.valueOf(2950), s.getBatteryLevel());
        assertEquals(Integer.valueOf(-60), s.getRssi());
        assertEquals(1714566645000L, s.getDate().getTime());
    }

    @Test
    public void flashReadPagesUntilTheEndMarker() {
        DeviceCommand<List<byte[]>> read = CsCommandFactory.createDisplayCommand();
        assertEquals("r0x00023400", read.getCommand());
        List<String> followUps = new ArrayList<>();
        List<List<byte[]>> out = results(read, Arrays.asList(
                packet(0x23400, 1, 2, 3, 4), packet(0x23410, 1, 2, 3, 4),
                packet(0x23420, 1, 2, 3, 4), packet(0x23430, 1, 2, 3, 4)), followUps);
        // Four packets from 0x23400 cover 4 × 16 = 0x40 bytes, so the next read starts at 0x23440,
        // written as eight hex digits.
        assertEquals("r0x00023440", followUps.get(0));
        assertTrue(out.isEmpty());
        out = results(read, Arrays.asList(
                packet(0x23440, 1, 2, 0xFFFFFFFF, 0xFFFFFFFF), packet(0x23450, 0, 0, 0, 0),
                packet(0x23460, 0, 0, 0, 0), packet(0x23470, 0, 0, 0, 0)), followUps);
        // The batch holding the all-ones words ends the read with no follow-up. Nothing was
        // emitted before it, and the single result is expected to hold five pages.
        assertNull(followUps.get(1));
        assertEquals(5, out.get(0).size());
    }

    @Test
    public void vibrationStoppedByTheDeviceIsCanceled() {
        DeviceCommand<VibratePattern> vibrate = SpCommandFactory.createVibrateCommand(VibratePattern.PATTERN_00);
        assertEquals("vib00", vibrate.getCommand());
        // OK! confirms the pattern, while Vibrator Stop with the pattern number raises
        // VibrateCanceledException carrying that pattern.
        assertEquals(VibratePattern.PATTERN_00, results(vibrate, lines("OK!"), new ArrayList<>()).get(0));
        try {
            vibrate.handleResponse(lines("Vibrator Stop,00"), r -> fail());
            fail();
        } catch (VibrateCanceledException expected) {
            assertEquals(VibratePattern.PATTERN_00, expected.getPattern());
        }
    }

    @Test
    public void commandsNeedTheirMinimumFirmware() {
        // After the CS10947 prefix the letter outranks the digits, as d07 passes where c99 fails.
        // The basic command needs a higher version than the summary, and a version with another
        // prefix fails.
        assertTrue(CsCommandFactory.createSummaryCommand().matchesVersion("CS10947d07"));
        assertFalse(CsCommandFactory.createSummaryCommand().matchesVersion("CS10947c99"));
        assertFalse(CsCommandFactory.createBasicCommand().matchesVersion("CS10947f06"));
        assertTrue(CsCommandFactory.createBasicCommand().matchesVersion("CS10947g10"));
        assertFalse(CsCommandFactory.createSummaryCommand().matchesVersion("HR-1.220302561"));
    }
}
