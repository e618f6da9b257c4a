/*
 * Static helpers for a Bluetooth LE device. They decode raw characteristic payloads: ASCII text
 * matched by regex groups, big- or little-endian integers, packed weekday bits and fixed 20-byte
 * sample packets. They also build and shift dates, compare version strings and turn on GATT
 * notifications. Most text helpers go through bytesToAsciiString and then matchGroup, so a failed
 * match reaches callers as null. All date helpers share one UTC GregorianCalendar and are static
 * synchronized, so only one of them mutates it at a time.
 */
package app.ble.codec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import bluetooth.BleUuids;

import bluetooth.CsSerialPattern;
import bluetooth.HrSerialPattern;
import bluetooth.VersionPattern;

import com.fenrolor.leaf.model.LiveStream;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BleBytes {
    private static final Logger LOG = LoggerFactory.getLogger(BleBytes.class);

    /**
     * Zero-offset zone used by the shared calendar, so every date helper computes wall-clock
     * fields in UTC.
     */
    public static final TimeZone UTC = new SimpleTimeZone(0, "UTC");
    /**
     * Shared mutable calendar that every date helper overwrites; touch it only inside a static
     * synchronized method, since Calendar itself is not thread-safe.
     */
    private static final Calendar calendar = new GregorianCalendar(UTC);

    /**
     * Decodes the bytes as trimmed ASCII and returns the requested group of the first match, or
     * null when nothing matches.
     */
    public static String matchGroupFromBytes(final Pattern pattern, final Integer group, final byte[] bytes) {
        return BleBytes.matchGroup(pattern, group, BleBytes.bytesToAsciiString(bytes));
    }

    /**
     * Clears hour and minute before adding, so the result is UTC midnight of the same day plus
     * mins; e.g. 14:37 with mins = 90 gives 01:30. Seconds and milliseconds are left as they were.
     */
    public static synchronized Date addMinutesAtHourStart(final Date date, final int mins) {
        Calendar c = calendar;
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.add(Calendar.MINUTE, mins);

        return c.getTime();
    }

    /**
     * calendarField is a Calendar constant such as Calendar.DAY_OF_MONTH; add() carries into
     * larger fields, so one day after the 31st of a month lands on the 1st of the next.
     */
    public static synchronized Date addToDate(final Date date, final int calendarField, final int amount) {
        final Calendar c = calendar;
        c.setTime(date);
        c.add(calendarField, amount);

        return c.getTime();
    }

    /**
     * Checks data[offset] up to but excluding data[offset + length]; length 0 returns true, and a
     * range past the end throws ArrayIndexOutOfBoundsException.
     */
    public static boolean allBytesEqual(final byte[] data, final Integer offset, final Integer length, final byte constant) {
        for (int i = offset; i < offset + length; i++) {
            if (data[i] != constant) {
                return false;
            }
        }
        return true;
    }

    public static Boolean isFlagSet(final Pattern pattern, final Integer group, final byte[] data) {
        // True only when the matched group is exactly the text "1"; no match, or any other text,
        // gives false.
        return "1".equals(matchGroupFromBytes(pattern, group, data));
    }

    /**
     * Compares group 1 of each string as text, not as numbers, so "9" sorts after "10". A missing
     * match in b counts as "0"; a has to match.
     */
    public static int compareReleaseVersions(final String a, final String b) {
        final String v1 = BleBytes.matchGroup(CsSerialPattern.PATTERN, 1, a);
        final String _v2 = BleBytes.matchGroup(CsSerialPattern.PATTERN, 1, b);
        final String v2 = _v2 == null ? "0" : _v2;

        return v1.compareTo(v2);
    }

    /**
     * Same text comparison, on group 2 of the HR serial pattern.
     */
    public static int compareBuildVersions(final String a, final String b) {
        final String v1 = BleBytes.matchGroup(HrSerialPattern.PATTERN, 2, a);
        final String _v2 = BleBytes.matchGroup(HrSerialPattern.PATTERN, 2, b);
        final String v2 = _v2 == null ? "0" : _v2;
        return v1.compareTo(v2);
    }

    /**
     * Same text comparison, on group 1 of the version pattern.
     */
    public static int compareProtocolVersions(final String a, final String b) {
        final String v1 = BleBytes.matchGroup(VersionPattern.PATTERN, 1, a);
        final String _v2 = BleBytes.matchGroup(VersionPattern.PATTERN, 1, b);
        final String v2 = _v2 == null ? "0" : _v2;

        return v1.compareTo(v2);
    }

    /**
     * Parses one 20-byte live-stream packet into one heart-rate sample or three accelerometer
     * samples, depending on buildVersion.
     */
    public static List<LiveStream> parseSampleRecords(final byte[] resultData, final String buildVersion) {
        if (resultData == null || resultData.length != 20) {
            throw new IllegalArgumentException("Live stream response has to be of length 20");
        }

        final List<LiveStream> liveStreams = new LinkedList<>();

        // Group 0 is non-null exactly when the HR pattern matches somewhere in buildVersion; then
        // byte 0 is confidence, byte 1 is bpm, and the rest is ignored.
        if (BleBytes.matchGroup(HrSerialPattern.PATTERN, 0, buildVersion) != null) {
            final int confidence = readUnsignedInt(resultData, 0, 1, ByteOrder.BIG_ENDIAN);
            final int bpm = readUnsignedInt(resultData, 1, 1, ByteOrder.BIG_ENDIAN);

            final LiveStream sample = new LiveStream();
            sample.setConfidenceLevel((short) confidence);
            sample.setBpm((short) bpm);

            liveStreams.add(sample);
        } else {
            final Integer sequenceCounter = readUnsignedInt(resultData, 0, 2, ByteOrder.BIG_ENDIAN);

            // Three records of six bytes follow the two-byte counter
            for (int i = 2; i < 20; i = i + 6) {
                final LiveStream sample = new LiveStream();

                // Global sample index with three samples per packet: counter 5 yields 15, 16 and
                // 17 for record offsets 2, 8 and 14.
                sample.setCounter(3 * sequenceCounter + (i - 2) / 6);

                // Each axis is a signed 16-bit big-endian value at record offset 0, 2 or 4.
                sample.setAccelX(readShort(resultData, 0 + i, ByteOrder.BIG_ENDIAN));
                sample.setAccelY(readShort(resultData, 2 + i, ByteOrder.BIG_ENDIAN));
                sample.setAccelZ(readShort(resultData, 4 + i, ByteOrder.BIG_ENDIAN));

                liveStreams.add(sample);
            }
        }

        return liveStreams;
    }

    /**
     * Sets hour and minute in UTC on the same day and keeps seconds and milliseconds.
     */
    public static synchronized Date withTimeOfDay(final Date date, final int hour, final int minute) {
        Calendar c = calendar;
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);

        return c.getTime();
    }

    // Bit i of the byte stands for weekday i + 1
    public static Set<Integer> toWeekdaySet(final Byte weekdays) {
        // Only bits 0-6 are read, so bit 7 is ignored; e.g. 0x05 gives {1, 3}, and 0 gives an
        // empty set.
        final Set<Integer> result = new HashSet<>();

        for (int i = 0; i < 7; i++) {
            final int currentWeekday = (weekdays >> i) & 1;

            if (currentWeekday == 1) {
                result.add(i + 1);
            }
        }

        return result;
    }

    /**
     * Inverse of toWeekdaySet: {1, 3} gives 0x05 and an empty set gives 0. Weekday 8 sets bit 7,
     * which toWeekdaySet does not read back.
     */
    public static Byte weekdaysToByte(final Set<Integer> weekdays) {
        Byte result = 0;

        for (final Integer weekday : weekdays) {
            final int shift = weekday - 1;
            result = (byte) (result | 1 << shift);
        }

        return result;
    }

    public static boolean matchesBytes(final Pattern pattern, final byte[] bytes) {
        // find() lets the pattern match anywhere in the trimmed text rather than requiring the
        // whole string.
        return pattern.matcher(bytesToAsciiString(bytes)).find();
    }

    /**
     * Formats like {0x0a, 0xff}; masking with 0xff keeps negative bytes from printing as
     * sign-extended ffffff80. Null gives null, and empty gives {}.
     */
    public static String toHexString(final byte[] bytes) {
        if (bytes == null) {
            return null;
        } else if (bytes.length == 0) {
            return "{}";
        } else {
            final StringBuilder builder = new StringBuilder();
            builder.append("{");
            builder.append(String.format("0x%02x", (int) bytes[0] & 0xff));
            for (int i = 1; i < bytes.length; i++) {
                builder.append(String.format(", 0x%02x", (int) bytes[i] & 0xff));
            }
            builder.append('}');
            return builder.toString();
        }
    }

    // Reads at most four bytes; longer fields are read from their last four bytes
    public static Integer readUnsignedInt(final byte[] data, final Integer offset, final Integer length, final ByteOrder byteOrder) {
        int rValue = 0;
        final int bytes = length < 4 ? length : 4;
        // shift moves the start to the last four bytes: length 6 at offset 0 reads bytes 2-5.
        final int shift = length >= 4 ? length - 4 : 0;
        final int readOffset = offset+shift;

        // Little-endian puts byte i at bits 8i. Big-endian walks from the last byte backward, so
        // {0x01, 0x02} is 258 big-endian and 513 little-endian. Four bytes with the top bit set
        // give a negative int.
        if (ByteOrder.LITTLE_ENDIAN.equals(byteOrder)) {
            for (int i = 0; i < bytes; i++) {
                rValue += (((int) data[readOffset + i]) & 0xff) << (8 * i);
            }
        } else {
            for (int i = 0; i < bytes; i++) {
                rValue += (((int) data[readOffset + bytes - 1 - i]) & 0xff) << (8 * i);
            }
        }

        return rValue;
    }

    /**
     * Reads the whole array; anything longer than four bytes keeps only its last four.
     */
    public static Integer readWholeUnsignedInt(final byte[] data, final ByteOrder byteOrder) {
        return BleBytes.readUnsignedInt(data, 0, data.length, byteOrder);
    }

    public static Short readShort(final byte[] data, final Integer offset, final ByteOrder byteOrder) {
        // Signed 16-bit read of data[offset] and data[offset + 1] in the given order; throws
        // IndexOutOfBoundsException if fewer than two bytes remain.
        return ByteBuffer.wrap(data, offset, 2).order(byteOrder).getShort();
    }

    /**
     * Parses the matched group into the requested numeric class; no match, or a class not listed
     * below, gives null, and unparsable text throws NumberFormatException.
     */
    public static <T extends Number> T parseGroupAs(
            final Pattern pattern,
            final Integer group,
            final byte[] data,
            final Class<T> tClass) {
        T result = null;

        final String stringForm = matchGroupFromBytes(pattern, group, data);
        // Byte is the only type read as hexadecimal: "1a" gives 26, and anything above "7f" throws
        // NumberFormatException.
        if (stringForm != null) {
            if (Short.class.equals(tClass))
                result = (T) Short.valueOf(stringForm);
            else if (Long.class.equals(tClass))
                result = (T)Long.valueOf(stringForm);
            else if (Integer.class.equals(tClass))
                result = (T) Integer.valueOf(stringForm);
            else if (Float.class.equals(tClass))
                result = (T) Float.valueOf(stringForm);
            else if (Double.class.equals(tClass))
                result = (T) Double.valueOf(stringForm);
            else if (Byte.class.equals(tClass))
                result = (T) Byte.valueOf(stringForm, 16);
            else if (BigInteger.class.equals(tClass))
                result = (T) new BigInteger(stringForm);
            else if (BigDecimal.class.equals(tClass))
                result = (T) new BigDecimal(stringForm);
            else if (AtomicLong.class.equals(tClass))
                result = (T) new AtomicLong(Long.valueOf(stringForm));
            else if (AtomicInteger.class.equals(tClass))
                result = (T) new AtomicInteger(Integer.valueOf(stringForm));
        }

        return result;
    }

    /**
     * Looks up a public no-argument method named refresh on the gatt's runtime class and invokes
     * it by reflection. Any exception, including a missing method, is logged and gives false.
     */
    public static boolean refreshGattCache(final BluetoothGatt gatt) {
        try {
            final Method refresh = gatt.getClass().getMethod("refresh");
            return refresh != null && (Boolean) refresh.invoke(gatt);
        } catch (Exception e) {
            LOG.error("An exception occured while refreshing device cache", e);
        }
        return false;
    }

    // Rotates the lower seven bits; positive n rotates right, negative n rotates left
    public static Byte rotateBits(final Byte b, final int n) {
        // Only |n| from 1 to 6 rotates; 0 or |n| >= 7 returns b unchanged, top bit included.
        // Example: n = 1 on 0x03 gives 0x41, with the low bit wrapping to bit 6.
        if (n != 0 && Math.abs(n) < 7) {
            byte result = b;
            if (n > 0) {
                result = (byte) ((b >> n) | (b << (7 - n)));
            } else if (n < 0) {
                result = (byte) ((b << -n) | (b >> (7 + n)));
            }

            // The mask drops bit 7 along with the bits that b >> n sign-extends from a negative
            // byte.
            return (byte) (result & (byte) 0x7f);
        } else {
            return b;
        }
    }

    /**
     * Notifications need both the local flag and the descriptor write. Returns false when the
     * service, characteristic or descriptor is absent; otherwise it returns whether the write was started.
     */
    public static boolean enableNotifications(final BluetoothGatt gatt, final UUID notifiableCharacteristic) {

        // The characteristic is looked up only under the UART service, so notifiableCharacteristic
        // has to belong to it.
        final BluetoothGattService leafService = gatt.getService(BleUuids.UART_SERVICE_UUID);

        if (leafService == null) {
            LOG.error(String.format("Service %s is not offered by gatt %s, device %s", BleUuids.UART_SERVICE_UUID, gatt, gatt.getDevice()));
            return false;
        }

        final BluetoothGattCharacteristic liveStreamCharacteristic = leafService.getCharacteristic(notifiableCharacteristic);

        if (liveStreamCharacteristic == null) {
            LOG.error(String.format("Characteristic %s is not offered by gatt %s, device %s, service %s", notifiableCharacteristic, gatt, gatt.getDevice(), leafService.getUuid()));
            return false;
        }

        final BluetoothGattDescriptor gattDescriptor = liveStreamCharacteristic.getDescriptor(BleUuids.CLIENT_CONFIG_DESCRIPTOR_UUID);

        if (gattDescriptor == null) {
            LOG.error(String.format("Descriptor %s is not offered by gatt %s, device %s, characteristic %s", BleUuids.CLIENT_CONFIG_DESCRIPTOR_UUID, gatt, gatt.getDevice(), notifiableCharacteristic));
            return false;
        }

        // The local flag is set first, then the client configuration descriptor value is written.
        // The outcome arrives later through the gatt callback's onDescriptorWrite.
        gatt.setCharacteristicNotification(liveStreamCharacteristic, true);
        gattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

        return gatt.writeDescriptor(gattDescriptor);
    }

    /**
     * Decodes as US-ASCII and trims, which strips leading and trailing spaces and control bytes
     * such as zero padding; null gives null.
     */
    public static String bytesToAsciiString(final byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            return new String(bytes, "US-ASCII").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Seconds are fixed at 0.
     */
    public static synchronized Date dateOf(final int year, final int month, final int day, final int hour, final int minute) {
        return dateTimeOf(year, month, day, hour, minute, 0);
    }

    /**
     * year is added to 2000 and month is 1-based; Calendar is lenient by default, so month 13
     * rolls into the following year.
     */
    public static synchronized Date dateTimeOf(final int year, final int month, final int day, final int hour, final int minute, final int sec) {
        final Calendar c = calendar;
        // Resetting to the epoch zeroes milliseconds, so equal inputs produce equal Dates.
        c.setTimeInMillis(0);
        c.set(Calendar.YEAR, 2000 + year);
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DAY_OF_MONTH, day);

        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, sec);

        return c.getTime();
    }

    /**
     * Inserts a colon before every even index after 0, so "A1B2C3" becomes "A1:B2:C3". Null, or a
     * string that already contains a colon, is returned as is.
     */
    public static String addColonSeparators(final String mac) {
        if (mac != null && !mac.contains(":")) {
            final StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mac.length(); i++) {
                if (i % 2 == 0 && i != 0) {
                    builder.append(":");
                }
                builder.append(mac.charAt(i));
            }
            return builder.toString();
        }

        return mac;
    }

    public static String removeColonSeparators(final String mac) {
        // replaceAll takes a regex, but ':' has no special meaning in one.
        return mac == null ? null : mac.replaceAll(":", "");
    }

    public static String matchGroup(final Pattern pattern, final Integer group, final String data) {
        // Returns the group of the first match, or null if there is no match or the group did not
        // take part; a group number above the pattern's count throws IndexOutOfBoundsException.
        final Matcher m = pattern.matcher(data);

        return m.find() ? m.group(group) : null;
    }
}
