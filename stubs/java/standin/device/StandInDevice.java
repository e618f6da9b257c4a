// Stand-in for a wearable (Leaf, Time, Ivy) or the smart bottle (Spring) on the far side of
// Bluetooth LE: no device can be had here. It answers the ASCII commands the app writes to the
// UART RX characteristic with the 20-byte notifications the app parses: the password check (a wrong
// one is refused, and every other command is "Unauthorized" until the right one is given on the
// connection; a device given no password, as the bottle, takes commands at once), vibrate,
// version and summary, its clock, alarms and settings echoes, paged reads of its memory, clears,
// the live stream (packets handed in, sent while in stream mode), the bottle's load cell reading
// (calm) and the switch into update mode (a command, or for an Ivy the buttonless DFU characteristic),
// after which its bootloader takes a new image over Nordic's DFU protocol (a Leaf's the legacy one,
// the others' the secure one) and then runs the firmware that image brings; a Time takes its image
// as the OTA client stand-in (stubs/java/otaclient) writes it, and then runs that firmware. Its name,
// address, type, password, versions, battery, memory and that firmware are handed in by the run or test.
// StandInBleClient puts it behind RxAndroidBle.
package standin.device;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.CRC32;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInDevice {

    /** Settings the device echoes: command prefix, widths of its digit fields, reply lines. */
    private static final Object[][] SETTINGS = {
            {"alm", new int[]{1, 2, 2, 2, 2, 2, 1}, "%s:%s:%s,%s,%s,%s,%s"},
            {"tmr", new int[]{2, 2, 4, 1, 2, 1}, "%s:%s,%s,%s,%s,%s", "%3$s min. left,(%6$s)"},
            {"ntfprd", new int[]{1, 2, 2, 2, 2, 1}, "%s:%s:%s,%s:%s,%s"},
            {"slpprd", new int[]{1, 2, 2, 2, 2, 1}, "%s:%s:%s,%s:%s,%s"},
            {"slpset", new int[]{3, 3, 3, 3}, "%s,%s,%s,%s", "used:%s/%s"},
            {"slpto", new int[]{4, 4}, "%s,%s"},
            {"actloe", new int[]{4, 4}, "%s,%s"},
            {"actlo", new int[]{4, 4, 2, 1}, "%s,%s,%s,%s"},
            {"acthi", new int[]{3, 3, 2, 1}, "%s,%s,%s,%s"},
            {"pwalk", new int[]{2}, "%s"},
            {"adv", new int[]{4, 4, 2}, "%s,%s,%s"},
            {"tbl", new int[]{6}, "%s min(minimum)", "%s", "%1$s min"},
            {"dmsActive", new int[]{2, 2, 2}, "%s,%s,%s"},
            {"dmsResting", new int[]{2, 2, 2}, "%s,%s,%s"},
            {"hrCl", new int[]{3}, "HR CL = %s%%"},
    };
    private static final List<String> CLEARS = Arrays.asList("clrEpm", "clrRec", "clrAcc", "clrSlp",
            "clrTbl", "clrDay0", "clrSet", "reset", "rstreasE", "saveSet", "saVe");

    public final String name;
    public final String address;
    public final String type;
    private final String password;
    private String firmware;
    private String flashedFirmware;
    private final String hardware;
    private final int batteryMillivolts;
    private final int memoryStart;
    private final byte[] memory;

    private final List<String> received = new CopyOnWriteArrayList<>();
    private List<byte[]> stream = new ArrayList<>();
    private final Map<String, String> settings = new HashMap<>();
    private long clockOffset;
    private boolean sleepMode;
    private boolean liveStream;
    private int loadCell;
    private boolean updateMode;
    private int wrongPasswords;
    private byte[] updateImage;

    /**
     * @param type        LEAF, TIME, IVY or SPRING: LEAF prefixes its version lines with FW: and HW:
     * @param memory      the device's flash from memoryStart on; what lies outside reads as erased
     */
    public StandInDevice(String name, String address, String type, String password, String firmware,
                         String hardware, int batteryMillivolts, int memoryStart, byte[] memory) {
        this.name = name;
        this.address = address;
        this.type = type;
        this.password = password;
        this.firmware = firmware;
        this.hardware = hardware;
        this.batteryMillivolts = batteryMillivolts;
        this.memoryStart = memoryStart;
        this.memory = memory.clone();
    }

    /** The 20-byte packets it sends on its live stream, one after another at its rate, once told to stream (stm1, hrLive1). */
    public StandInDevice streaming(List<byte[]> packets) {
        stream = new ArrayList<>(packets);
        return this;
    }

    /** What it streams now: its packets while in stream mode, else nothing. */
    public List<byte[]> stream() {
        return liveStream ? new ArrayList<>(stream) : new ArrayList<>();
    }

    /** The bottle's load cell reading now (what is in it): its answer to calm. */
    public void weighs(int loadCellValue) {
        loadCell = loadCellValue;
    }

    /** The firmware an update image brings: what the device runs once its bootloader took one. */
    public StandInDevice flashes(String newFirmware) {
        flashedFirmware = newFirmware;
        return this;
    }

    /** The commands the device got, in order. */
    public List<String> received() {
        return new ArrayList<>(received);
    }

    /** The Firmware Revision String (0x2A26): a Leaf tells it as on its version line. */
    public String revision() {
        return type.equals("LEAF") ? "FW:" + firmware : firmware;
    }

    /** Where its bootloader answers: a bottle's one address up (its MAC+1), a wearable's at its own. */
    public String bootloaderAddress() {
        if (!type.equals("SPRING")) return address;
        return String.format("%012X", Long.parseLong(address.replace(":", ""), 16) + 1).replaceAll("(..)(?!$)", "$1:");
    }

    /** The address it answers at now: in update mode, its bootloader's. */
    public String addressNow() {
        return updateMode ? bootloaderAddress() : address;
    }

    /** The last whole image a Time took over the OTA client stand-in's characteristic. */
    public byte[] updateImage() {
        return updateImage;
    }

    /** True once the device was told to restart into its bootloader for a firmware update. */
    public boolean inUpdateMode() {
        return updateMode;
    }

    /** One connection's view: the password given on it decides what the device answers. */
    class Session {
        private boolean authorized;
        private int imageLength = -1;
        private final ByteArrayOutputStream image = new ByteArrayOutputStream();

        /**
         * A Time's writes to the OTA client stand-in's image characteristic: the image's length
         * (4 bytes, little-endian), then the image. True once it is whole: the Time then runs the
         * firmware given to flashes(...) and restarts.
         */
        boolean takeImage(byte[] data) {
            if (imageLength < 0) {
                imageLength = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getInt();
                image.reset();
                return false;
            }
            image.write(data, 0, data.length);
            if (image.size() < imageLength) return false;
            imageLength = -1;
            updateImage = image.toByteArray();
            if (flashedFirmware != null) firmware = flashedFirmware;
            return true;
        }

        List<byte[]> answer(String command) {
            received.add(command);
            List<String> lines;
            synchronized (StandInDevice.this) {
                if (command.startsWith("pw") && !command.startsWith("pwalk")) {
                    authorized = command.substring(2).equals(password);
                    wrongPasswords = authorized ? 0 : wrongPasswords + 1;
                    // the accepted password is echoed; a refused one counts towards the lock
                    lines = Arrays.asList(authorized ? password : String.format(Locale.US, "Wrong!(%02d/05)", wrongPasswords));
                } else if (password != null && !authorized) {
                    lines = Arrays.asList("Unauthorized");
                } else if (command.startsWith("r0x")) {
                    return read(Integer.parseInt(command.substring(3), 16));
                } else {
                    lines = answerAuthorized(command);
                }
            }
            List<byte[]> packets = new ArrayList<>();
            for (String line : lines) packets.add(line.getBytes(StandardCharsets.US_ASCII));
            return packets;
        }
    }

    private List<String> answerAuthorized(String command) {
        if (command.startsWith("vib") || command.equals("fUd^$7")) {
            updateMode |= command.equals("fUd^$7");
            return Arrays.asList("OK!");
        }
        if (command.equals("otA0")) {
            // a Leaf restarts into its bootloader at once: no answer, the link drops
            updateMode = true;
            return new ArrayList<>();
        }
        if (command.equals("fw")) {
            return type.equals("LEAF") ? Arrays.asList(revision(), "HW:" + hardware) : Arrays.asList(firmware, hardware);
        }
        if (command.equals("s")) {
            return Arrays.asList(String.format(Locale.US, "%06d steps (Today)", 0),
                    String.format(Locale.US, "%02d Rec, %s", Math.min(99, recordCount()), sleepMode ? "Slp1" : "Act0"),
                    String.format(Locale.US, "%04dmV,-060dbm", batteryMillivolts),
                    clock("yy-MM-dd,HH:mm:ss") + ",0", "none");
        }
        if (command.equals("calm")) {
            return Arrays.asList(String.valueOf(loadCell));
        }
        if (command.equals("m")) {
            return Arrays.asList(liveStream ? "99,Live" : sleepMode ? "01,Passive" : "00,Activity");
        }
        if (command.matches("(stm|hrLive)[01]")) {
            liveStream = command.endsWith("1");
            return Arrays.asList(liveStream ? "1, stream mode on" : "0, stream mode off");
        }
        if (command.equals("slpStart") || command.equals("slpStop")) {
            sleepMode = command.equals("slpStart");
            return Arrays.asList("OK!");
        }
        if (command.startsWith("dt")) {
            if (command.length() > 2) setClock(command.substring(2));
            return Arrays.asList(clock("yy-MM-dd,HH:mm:ss"));
        }
        if (CLEARS.contains(command)) {
            if (command.equals("clrEpm")) Arrays.fill(memory, (byte) 0xFF);
            return Arrays.asList("OK!");
        }
        for (Object[] setting : SETTINGS) {
            String prefix = (String) setting[0];
            if (command.startsWith(prefix)) {
                return echo(setting, command.substring(prefix.length()));
            }
        }
        // The device does not know this command and stays silent.
        return new ArrayList<>();
    }

    /** Its buttonless DFU characteristic while running: op code 1 restarts it into its bootloader. */
    List<byte[]> buttonless(byte[] opCode) {
        updateMode |= opCode[0] == 0x01;
        return Arrays.asList(new byte[]{0x20, opCode[0], (byte) (opCode[0] == 0x01 ? 0x01 : 0x02)});
    }

    /**
     * Its bootloader, while in update mode: op codes written to the DFU control point (start with
     * the image sizes, init packet, receive, validate, activate and reset, receipt interval) and the
     * image written to the packet characteristic, answered with control point notifications.
     */
    class Bootloader {
        private boolean sizes;
        private boolean receiving;
        private int imageSize;
        private int received;
        private int packets;
        private int receiptEvery;

        List<byte[]> take(boolean packet, byte[] data) {
            if (!type.equals("LEAF")) return takeSecure(packet, data);
            List<byte[]> replies = new ArrayList<>();
            ByteBuffer value = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            if (packet && sizes) {
                // soft device, bootloader and application sizes (an older start gives only the last)
                for (imageSize = 0; value.remaining() >= 4; ) imageSize += value.getInt();
                sizes = false;
                replies.add(new byte[]{0x10, 0x01, 0x01});
            } else if (packet && receiving) {
                received += data.length;
                if (receiptEvery > 0 && ++packets % receiptEvery == 0) {
                    replies.add(ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0x11).putInt(received).array());
                }
                if (received >= imageSize) {
                    receiving = false;
                    replies.add(new byte[]{0x10, 0x03, 0x01});
                }
            } else if (!packet) {
                switch (data[0]) {
                    case 0x01: sizes = true; break;
                    case 0x02: if (data[1] == 0x01) replies.add(new byte[]{0x10, 0x02, 0x01}); break;
                    case 0x03: receiving = true; received = 0; packets = 0; break;
                    case 0x04: replies.add(new byte[]{0x10, 0x04, (byte) (received == imageSize ? 0x01 : 0x05)}); break;
                    case 0x05:
                        // activate and reset: it restarts with the image it took
                        updateMode = false;
                        if (flashedFirmware != null) firmware = flashedFirmware;
                        break;
                    case 0x08: receiptEvery = value.getShort(1) & 0xFFFF; break;
                    default: replies.add(new byte[]{0x10, data[0], 0x03});
                }
            }
            return replies;
        }

        // Secure DFU: a command object (the init packet), then data objects of at most 4 kB whose
        // offset and CRC32 run over the whole image; executing the last (shorter) one activates it.
        private int objectType;
        private int objectSize;
        private final int[] offsets = new int[2];
        private final CRC32[] crcs = {new CRC32(), new CRC32()};

        private List<byte[]> takeSecure(boolean packet, byte[] data) {
            ByteBuffer value = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            if (packet) {
                crcs[objectType - 1].update(data);
                offsets[objectType - 1] += data.length;
                return receiptEvery > 0 && ++packets % receiptEvery == 0 ? Arrays.asList(checksum(objectType)) : new ArrayList<>();
            }
            ByteBuffer reply = ByteBuffer.allocate(15).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0x60).put(data[0]).put((byte) 0x01);
            switch (data[0]) {
                case 0x06: return Arrays.asList(Arrays.copyOf(reply.putInt(4096).put(checksum(data[1]), 3, 8).array(), 15));
                case 0x01:
                    objectType = data[1];
                    objectSize = value.getInt(2);
                    if (objectType == 1) {
                        offsets[0] = 0;
                        crcs[0].reset();
                    }
                    break;
                case 0x02: receiptEvery = value.getShort(1) & 0xFFFF; packets = 0; break;
                case 0x03: return Arrays.asList(checksum(objectType));
                case 0x04:
                    if (objectType == 2 && objectSize < 4096) {
                        updateMode = false;
                        if (flashedFirmware != null) firmware = flashedFirmware;
                    }
                    break;
                default: reply.put(2, (byte) 0x02);
            }
            return Arrays.asList(Arrays.copyOf(reply.array(), 3));
        }

        private byte[] checksum(int type) {
            return ByteBuffer.allocate(11).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0x60).put((byte) 0x03).put((byte) 0x01)
                    .putInt(offsets[type - 1]).putInt((int) crcs[type - 1].getValue()).array();
        }
    }

    /** Stores the digits given with a setting (reads send none, or only its number) and echoes them. */
    private List<String> echo(Object[] setting, String digits) {
        int[] widths = (int[]) setting[1];
        int total = 0;
        for (int width : widths) total += width;
        String key = setting[0] + (widths[0] == 1 && digits.length() > 0 ? digits.substring(0, 1) : "");
        if (digits.length() >= total) {
            settings.put(key, digits.substring(0, total));
        }
        String stored = settings.containsKey(key) ? settings.get(key)
                : (digits + String.format("%0" + total + "d", 0)).substring(0, total);
        Object[] fields = new Object[widths.length];
        for (int i = 0, at = 0; i < widths.length; at += widths[i], i++) {
            fields[i] = stored.substring(at, at + widths[i]);
        }
        List<String> lines = new ArrayList<>();
        for (int i = 2; i < setting.length; i++) {
            String line = (String) setting[i];
            if (line.startsWith("used:")) {
                lines.add(String.format(Locale.US, "used:%06d/%06d", recordCount() * 16, memory.length));
            } else if (setting[0].equals("tbl") && i == 3) {
                lines.add(clock("yy-MM-dd,HH:mm"));
            } else {
                lines.add(String.format(Locale.US, line, fields));
            }
        }
        return lines;
    }

    /** Four packets of [address, big-endian][16 bytes of flash], from address on. */
    private List<byte[]> read(int address) {
        List<byte[]> packets = new ArrayList<>();
        for (int row = 0; row < 4; row++) {
            ByteBuffer packet = ByteBuffer.allocate(20).putInt(address + row * 16);
            for (int i = 0; i < 16; i++) {
                int at = address + row * 16 + i - memoryStart;
                packet.put(at >= 0 && at < memory.length ? memory[at] : (byte) 0xFF);
            }
            packets.add(packet.array());
        }
        return packets;
    }

    /** The rows of flash written since the last erase. */
    private int recordCount() {
        int rows = 0;
        for (int at = 0; at < memory.length; at += 16) {
            for (int i = at; i < Math.min(at + 16, memory.length); i++) {
                if (memory[i] != (byte) 0xFF) {
                    rows++;
                    break;
                }
            }
        }
        return rows;
    }

    private String clock(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(System.currentTimeMillis() + clockOffset);
    }

    private void setClock(String digits) {
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            clockOffset = format.parse(digits).getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            // A clock it can't read is left as it was.
        }
    }
}
