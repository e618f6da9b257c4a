/*
 * Decodes a list of packets into events. Each packet's first four bytes are skipped, and the rest
 * is read as four-byte frames. The first frame overall gives the start time. Each later frame
 * carries a type byte and three payload bytes, which fill a buffer until the event decoder's
 * payload size is reached. A running timestamp is shared across frames and packets; flag bits
 * advance it, and idle and date events reset it.
 */
package app.packet;

import com.fenrolor.epm.model.DateChangedEvent2;
import com.fenrolor.epm.model.IdleTimeEvent;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import app.packet.decoder.DispatchDecoder;

import events.EpmEvent;

public class PacketDecoder {
  static final int FRAME_SIZE = 4; // must be > 0
  static final int PREAMBLE_LENGTH = 4;

  private DispatchDecoder decoder;
  private List<EpmEvent> decoded;

  private long lastTimestamp;
  private byte[] buffer;
  private int bufferOffset;

  private void reset() {
    lastTimestamp = -1L;
    decoder = new DispatchDecoder();
    buffer = null;
    bufferOffset = 0;
    decoded = new LinkedList<>();
  }

  private boolean isSyncMarker(byte[] frame) {
    return ByteUtils.isFilledWith(frame, 0, FRAME_SIZE, (byte) 0xFF);
  }

  private void processFrame(byte[] frame) {
    int eventType = frame[0] & 0x7F;

    if (buffer == null) {
      decoder.setType(eventType);
      buffer = new byte[decoder.payloadSize()];
      bufferOffset = 0;

      // Only the frame that starts an event is read for its type and minute flag; continuation
      // frames keep the buffer's type.
      int shiftMinutes = (frame[0] & 0x80) >> 7; // top bit adds one minute
      lastTimestamp += shiftMinutes * 60 * 1000L;
    }

    // Each frame supplies up to three bytes, so a payload of 7 takes frames copying 3, 3 and 1.
    // The buffer carries over between packets.
    int bytesToCopy = Math.min(FRAME_SIZE - 1, decoder.payloadSize() - bufferOffset);
    System.arraycopy(frame, 1, buffer, bufferOffset, bytesToCopy);
    bufferOffset += bytesToCopy;

    if (bufferOffset == decoder.payloadSize()) {
      List<EpmEvent> events = decoder.decode(lastTimestamp, buffer);
      decoded.addAll(events);
      buffer = null;

      // decode must return at least one event, since get(0) throws otherwise. Only that first
      // event updates the clock.
      EpmEvent event = events.get(0);
      if (event instanceof IdleTimeEvent) {
        lastTimestamp = event.getTimestamp();
      } else if (event instanceof DateChangedEvent2) {
        lastTimestamp = ((DateChangedEvent2) event).getDate();
      }
    }
  }

  private void readStartTime(byte[] frame) {
    long currentTimestamp = ByteUtils.readBigEndianInt(frame); // in seconds
    // Multiplying a long avoids int overflow when seconds become milliseconds.
    currentTimestamp *= 1000; // to millis
    lastTimestamp = currentTimestamp;
  }

  public List<EpmEvent> decode(List<byte[]> packets) {
    reset();

    packetLoop:
    for (byte[] packet : packets) {
      for (int p = PREAMBLE_LENGTH; p < packet.length; p += FRAME_SIZE) {
        // copyOfRange pads a final partial frame with zero bytes.
        byte[] frame = Arrays.copyOfRange(packet, p, p + FRAME_SIZE);

        // a sync marker ends decoding of all remaining packets
        if (isSyncMarker(frame)) {
          break packetLoop;
        }

        if (lastTimestamp == -1L) { // first frame
          readStartTime(frame);
        } else {
          processFrame(frame);
        }
      }
    }
    return decoded;
  }
}
