/*
 * Static helpers for moving between bytes and text: hex formatting, weekday bitmasks, seven-bit
 * rotation, ASCII decoding with regex extraction and number parsing, MAC colon handling, and a UTC
 * time-of-day setter. The methods are independent, except that every regex helper on byte arrays
 * decodes through asciiString first, and withHourMinute shares one Calendar under the class lock.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Assorted binary string manipulation utilities
 */
public class BinaryUtils {

  /**
   * Formats bytes as two-digit lowercase hex with a space after every four bytes, e.g. {1, 2, 3,
   * 4, 5} gives "01020304 05"; null gives null and an empty array gives "".
   */
  public static String toSpacedHex(byte[] data) {
    if (data == null) return null;
    if (data.length == 0) return "";

    StringBuilder buf = new StringBuilder();
    for (int i = 0; i < data.length; i++) {
      if (i != 0 && i % 4 == 0) {
        buf.append(' ');
      }
      // Masking with 0xFF stops negative bytes from sign-extending, so -1 prints as ff rather than
      // a longer value.
      buf.append(String.format("%02x", data[i] & 0xFF));
    }
    return buf.toString();
  }

  /**
   * Parses hex as a signed long, adds i and renders the sum in uppercase, e.g. ("ff", 1) gives
   * "100". A negative sum comes out in two's-complement form, and non-hex input throws
   * NumberFormatException.
   */
  public static String addHex(final String hex, int i) {
    return Long.toHexString(Long.parseLong(hex, 16) + i).toUpperCase();
  }

  /**
   * Sets bit (day - 1) for each day, so {1, 3} gives 0b101 = 5; a day above 8 shifts past the byte
   * and is dropped by the cast.
   */
  public static Byte daysToBits(Set<Integer> days) {
    Byte bits = (byte) 0;
    for (Integer i : days)
      bits = (byte) (bits | (1 << (i - 1)));
    return bits;
  }

  /**
   * Takes a byte and returns a set of ints; 1-7
   */
  public static Set<Integer> bitsToDays(Byte data) {
    // Reads only the low seven bits, so bit 7 is ignored; 5 gives {1, 3}, reversing daysToBits for
    // days 1 to 7.
    Set<Integer> days = new HashSet<>();
    for (int i = 0; i < 7; i++) {
      boolean isSet = ((data.byteValue() >> i) & 1) == 1;
      if (isSet)
        days.add(i + 1);
    }
    return days;
  }

  /**
   * Rotates the low seven bits right by shift, or left when shift is negative.
   */
  public static Byte rotateBits(Byte data, int shift) {
    if (shift == 0 || Math.abs(shift) >= 7)
      return data;
    byte temp = data;
    if (shift > 0) {
      temp = (byte) ((data.byteValue() >> shift) | (data.byteValue() << (7 - shift)));
    } else if (shift < 0) {
      shift = 0 - shift;
      temp = (byte) ((data << shift) | (data.byteValue() >> (7 - shift)));
    }
    // The mask drops bits pushed above bit 6. For example, data 3 with shift 1 gives 1 | 192 =
    // 193, and masking leaves 65, so the low bit has wrapped round to bit 6.
    temp &= 0x7f;
    return temp;
  }

  public static String asciiString(byte[] bytes) {
    if (bytes == null)
      return null;
    String string;
    try {
      // Trimming strips leading and trailing characters at or below space, including NUL padding.
      // US-ASCII is a charset every Java platform must support, so the catch only converts the
      // checked exception.
      string = new String(bytes, "US-ASCII").trim();
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
    return string;
  }


  /**
   * Inserts a colon before every even index after 0, e.g. "A1B2C3" becomes "A1:B2:C3"; null, or a
   * string that already holds a colon, comes back unchanged.
   */
  public static String insertColons(String mac) {
    if ((mac != null) && !mac.contains(":")) {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < mac.length(); i++) {
        if (i % 2 == 0 && i != 0) {
          sb.append(':');
        }
        sb.append(mac.charAt(i));
      }
      mac = sb.toString();
    }
    return mac;
  }

  public static String removeColons(String mac) {
    if (mac == null)
      return null;
    return mac.replaceAll(":", "");
  }

  public static boolean matchesPattern(Pattern pattern, byte[] bytes) {
    String ascii = asciiString(bytes);
    Matcher m = pattern.matcher(ascii);
    // find rather than matches, so the pattern may occur anywhere in the trimmed ASCII text.
    return m.find();
  }

  public static Boolean isGroupOne(Pattern pattern, Integer group, byte[] bytes) {
    // True only when the group's text is exactly "1"; no match, or a group that took no part in
    // the match, gives false.
    return "1".equals(BinaryUtils.extractGroupFromBytes(pattern, group, bytes));
  }

  public static String extractGroupFromBytes(Pattern pattern, Integer groupNumber, byte[] bytes) {
    String ascii = asciiString(bytes);
    return extractGroup(pattern, groupNumber, ascii);
  }

  /**
   * Returns the group from the first match, or null when nothing matches; a group number beyond
   * those in the pattern throws IndexOutOfBoundsException.
   */
  public static String extractGroup(Pattern pattern, Integer groupNumber, String str) {
    Matcher m = pattern.matcher(str);
    if (m.find()) {
      return m.group(groupNumber.intValue());
    }
    return null;
  }

  /**
   * Chooses the parser by exact class, so an unlisted type such as Number leaves num null and the
   * result is null. Only Byte is read as hex, e.g. "1f" gives 31; the other types are decimal and
   * throw NumberFormatException on text they cannot parse.
   */
  public static <T extends Number> T parseNumber(Pattern pattern, Integer group, byte[] bytes,
                                                 Class<T> type) {
    String value = extractGroupFromBytes(pattern, group, bytes);
    if (value == null)
      return null;
    Number num = null;
    if (Short.class.equals(type)) {
      num = Short.valueOf(value);
    } else if (Long.class.equals(type)) {
      num = Long.valueOf(value);
    } else if (Integer.class.equals(type)) {
      num = Integer.valueOf(value);
    } else if (Float.class.equals(type)) {
      num = Float.valueOf(value);
    } else if (Double.class.equals(type)) {
      num = Double.valueOf(value);
    } else if (Byte.class.equals(type)) {
      num = Byte.valueOf(value, 16);
    } else if (BigInteger.class.equals(type)) {
      num = new BigInteger(value);
    } else if (BigDecimal.class.equals(type)) {
      num = new BigDecimal(value);
    } else if (AtomicLong.class.equals(type)) {
      num = new AtomicLong(Long.parseLong(value));
    } else if (AtomicInteger.class.equals(type)) {
      num = new AtomicInteger(Integer.parseInt(value));
    }
    @SuppressWarnings("unchecked")
    T result = (T) num;
    return result;
  }

  /**
   * Keeps the date's UTC day, replaces hour and minute, and zeroes seconds and milliseconds, e.g.
   * 13:45:30 UTC with (8, 0) becomes 08:00:00.000 UTC on the same day. It is synchronized because
   * every call reuses UTC_CALENDAR.
   */
  public static synchronized Date withHourMinute(Date date, final int hour, final int minute) {
    final Calendar calendar = UTC_CALENDAR;
    calendar.setTime(date);
    calendar.set(Calendar.HOUR_OF_DAY, hour);
    calendar.set(Calendar.MINUTE, minute);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTime();
  }


  public static final TimeZone UTC = new SimpleTimeZone(0, "UTC");

  /**
   * Shared and mutable; only use it under the class lock, as withHourMinute does.
   */
  private static final Calendar UTC_CALENDAR = new GregorianCalendar(UTC);


  /**
   * Checks that length bytes starting at start all equal val; a zero length returns true, and a
   * range running past the array end throws ArrayIndexOutOfBoundsException.
   */
  public static boolean rangeEquals(byte[] data, Integer start, Integer length, byte val) {
    for (int i = start; i < (start + length); i++) {
      if (data[i] != val) {
        return false;
      }
    }
    return true;
  }
}
