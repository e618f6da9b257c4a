/*
 * Static helpers for raw packet bytes: range checks, lowercase hex text, and integers built from
 * up to four bytes in either byte order.
 */
package app.packet;

import java.nio.ByteOrder;

public class ByteUtils {

  public static boolean isFilledWith(byte[] data, int start, int length, byte value) {
    for (int i = start; i < start + length; i++) {
      if (data[i] != value) return false;
    }
    return true;
  }

  public static String toHex(byte[] bytes) {
    if (bytes == null) return null;
    if (bytes.length == 0) return "";

    StringBuilder hexValue = new StringBuilder();
    for (byte eachByte : bytes) {
      // Masking with 0xff keeps negative bytes positive, so (byte) 0xFF prints as "ff" rather than
      // a sign-extended value.
      hexValue.append(String.format("%02x", eachByte & 0xff));
    }
    return hexValue.toString();
  }

  public static boolean isNonZeroAt(byte[] data, int start, int length) {
    return readInt(data, start, length, ByteOrder.BIG_ENDIAN) != 0;
  }

  /**
   * @param buffer bytes to read
   * @return big endian integer of the last four bytes at most
   */
  public static int readBigEndianInt(byte[] buffer) {
    return readInt(buffer, 0, buffer.length, ByteOrder.BIG_ENDIAN);
  }

  public static int readBigEndianIntAt(byte[] buffer, int offset, int length) {
    return readInt(buffer, offset, length, ByteOrder.BIG_ENDIAN);
  }

  public static int readInt(byte[] buffer, int start, int length, ByteOrder byteOrder) {
    int result = 0;
    // Longer ranges read only their last four bytes: start 0 with length 6 reads bytes 2 to 5. A
    // length of 0 returns 0.
    int len = length < 4 ? length : 4;
    start = length < 4 ? start : start + length - 4;
    if (ByteOrder.LITTLE_ENDIAN.equals(byteOrder)) {
      for (int i = 0; i < len; i++) {
        result += (buffer[start + i] & 0xff) << 8 * i;
      }
    } else {
      for (int i = 0; i < len; i++) {
        // Big endian puts the last byte lowest, so bytes 01 02 give 258 where little endian gives
        // 513. Four bytes with the top bit set give a negative int.
        result += (buffer[start + len - 1 - i] & 0xff) << 8 * i;
      }
    }
    return result;
  }
}
