/*
 * Reads the movement history from a fixed address range and reports it as per-minute movement
 * lists. Each processData call takes four notifications, stores each one's four-byte address
 * prefix in lastAddress and appends the rest to buffer. It then either returns the read command
 * for the next address, or parses the whole buffer once four 0xff bytes in a row or the end of the
 * range is reached. The buffer, the address and the 0xff counters live on the instance across
 * calls.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import com.fenrolor.leaf.model.MovementsPerMinute;
import com.fenrolor.leaf.model.TimestampedList;
import device.LeafConnectionListener;
import device.LeafDevice;

import org.joda.time.DateTime;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class HistoryReadCommand extends DeviceCommand {

  public HistoryReadCommand(LeafDevice device, LeafConnectionListener callback) {
    super(device, callback);
  }

  /**
   * History runs from 0x3A400 up to 0x3BC00. Each block has timeOffset lead-in bytes, then a
   * header of five date bytes and a two-byte size.
   */
  private final static Integer historyStart = 0x003A400;
  private final static Integer historyEnd = 0x003BC00;
  private final static Integer headerSkip = 4;
  private final static Integer timeOffset = 5;
  private final static Integer recordHeaderSize = 7;

  private LinkedList<Byte> buffer = new LinkedList<>();

  private Integer lastAddress;
  private boolean foundTerminator = false;
  private int ffCount = 0;

  private boolean isTerminator(int value) {
    return value == BleBytes.readWholeUnsignedInt(new byte[]{(byte) 0xff, (byte) 0xff}, ByteOrder.LITTLE_ENDIAN);
  }

  /**
   * baseDate comes from the five date bytes, and blockSize, big-endian, comes from the next two;
   * four-byte records follow. A truncated block makes LinkedList.get throw, after the earlier
   * blocks were already reported.
   */
  private void parseRecords() throws IndexOutOfBoundsException {
    int i = 0;
    while (i < buffer.size()) {
      Date baseDate = BleBytes.dateOf(buffer.get(i + timeOffset) & 0xFF,
          buffer.get(i + timeOffset + 1) & 0xFF,
          buffer.get(i + timeOffset + 2) & 0xFF,
          buffer.get(i + timeOffset + 3) & 0xFF,
          buffer.get(i + timeOffset + 4) & 0xFF);
      int blockSize = ((buffer.get(i + timeOffset + 5) & 0xFF) << 8) + (buffer.get(i + timeOffset + 6) & 0xFF);
      if (isTerminator(blockSize)) break;
      int recordSize = 4;
      // Parse the movement records of this block
      List<MovementsPerMinute> values = new ArrayList<>();
      int first = i + timeOffset + recordHeaderSize;
      // last = first + blockSize - 4. With blockSize 12, records are read at first, first+4 and
      // first+8.
      int last = first + blockSize - recordSize;
      byte [] valueBuffer = new byte[2];
      for (int j = first; j <= last; j += recordSize) {
        Date stamp = BleBytes.withTimeOfDay(baseDate, buffer.get(j) & 0xFF, buffer.get(j + 1) & 0xFF);
        // A time earlier than baseDate means the record passed midnight, so it is moved on by one
        // day.
        if (stamp.before(baseDate)) {
          stamp = BleBytes.addToDate(stamp, Calendar.DATE, 1);
        }
        valueBuffer[0] = buffer.get(j + 2);
        valueBuffer[1] = buffer.get(j + 3);
        Integer count = BleBytes.readWholeUnsignedInt(valueBuffer, ByteOrder.BIG_ENDIAN);
        values.add(MovementsPerMinute.create(new DateTime(stamp), count));
      }
      TimestampedList timestampedList = TimestampedList.of(new DateTime(baseDate), values);
      getCallback().onMovements(timestampedList);
      // With blockSize 12 at i 0, the next block starts at 24, right after this block's three
      // records.
      i = i + timeOffset + recordHeaderSize + blockSize - 1 + 1;
    }
  }

  private void removeTerminatorBytes() {
    int size = buffer.size();
    int i = 0;
    if (ffCount == 0 || size == 0) return;

    while (i < ffCount) {
      buffer.removeLast();
      i++;
    }
  }

  @Override
  public Integer expectedCount() {
    return 4;
  }

  @Override
  public String processData(List<byte[]> data) {
    super.processData(data);
    out:
    for (byte[] response : data) {
      int i = headerSkip;
      while (i < response.length) {
        buffer.add(response[i]);
        // The run of 0xff bytes is counted across notifications and calls, so a run split between
        // two reads still counts.
        if ((response[i] & 0xFF) == 0xff) {
          ffCount++;
          foundTerminator = ffCount >= 4;
        } else {
          ffCount = 0;
        }
        if (foundTerminator) break out;
        i++;
      }
      lastAddress = BleBytes.readUnsignedInt(response, 0, headerSkip, ByteOrder.BIG_ENDIAN);
    }
    // Example: lastAddress 0x3A430 gives r0x0003A440. cmd is null only if the terminator came
    // before any prefix was read.
    Integer cmd = lastAddress == null ? null : lastAddress + 0x10;
    if (foundTerminator || cmd == null || cmd >= historyEnd) {
      removeTerminatorBytes();
      try {
        parseRecords();
      } catch (IndexOutOfBoundsException e) {
        e.printStackTrace();
      }
    } else {
      // Read next 16 bytes
      return String.format("r0x%08X", cmd);
    }
    return null;
  }

  @Override
  public String toCommandString() {
    return String.format("r0x%08X", historyStart);
  }

}
