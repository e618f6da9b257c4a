package app.command;

import app.packet.ByteUtils;
import app.util.BinaryUtils;
import com.google.common.primitives.Bytes;
import device.command.DeviceCommand;
import device.command.VersionMatcher;

import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Reads the event log in chunks, starting at the given event id.
 */
public class LogReadCommand extends DeviceCommand<List<byte[]>> {

    private static final byte[] loopbackPrefix = new byte[]{0x7F, 0x00, 0x00, 0x00};
    private static final Integer lengthOffset = Integer.valueOf(Integer.BYTES);
    private static final Integer lengthWidth = 2;
    private static final Integer payloadOffset = lengthOffset + lengthWidth;
    /**
     * 6 bytes of sequence and length plus 8 more gives 14 bytes. Only a first packet at least this
     * long can flush or restart frame collection.
     */
    private static final Integer minPacketLength = payloadOffset + (2 * Integer.BYTES);
    private static final Integer footerLength = Integer.BYTES;
    /**
     * Five footer-terminated frames collected in one run mark the read complete.
     */
    private static final Integer minFrameCount = 5;

    private List<byte[]> packets = new LinkedList<>();
    private int eventId;
    private int limit;

    /**
     * Set only by isSegmentComplete. While it stays 0, the next request repeats the same sequence
     * number.
     */
    private int declaredLength = 0;
    /**
     * Holds the big-endian number from bytes 0-3 of the first packet. It serves both as the
     * completion check against limit and as the base of the next request.
     */
    private int sequence = -1;

    private int expectedSegments = 0;
    private int receivedSegments = 0;

    private int skipCount = 0;
    private boolean resetRequested = false;
    private final byte[] header = LogReadCommand.loopbackPrefix;
    private List<byte[]> frames = new LinkedList<>();
    private int matchedFrames = 0;

    private boolean complete = false;
    private byte[] pending = null;

    public LogReadCommand(VersionMatcher deviceVersion, int eventId, int limit) {
        super(deviceVersion);
        this.eventId = eventId;
        this.limit = limit;
    }

    /**
     * Handle event data response packets and assemble them into the result list.
     *
     * <p>The first packet of a response starts with a 4-byte sequence number followed by
     * a 2-byte payload length. The length field is dropped when the payload is joined to
     * the sequence number; following packets are appended to the same buffer.
     *
     * <p>Packets ending in a footer of 32 '1' bits are also collected as frames, each
     * terminated with the {@link #loopbackPrefix} bytes.
     *
     * @return the next read command, or null once the result has been delivered
     */
    @Override
    public String handleResponse(List<byte[]> response, ResultCallback<List<byte[]>> onResultCallback) {
        complete = false;
        byte[] bytes = null;
        for (int packetIndex = 0; packetIndex < response.size(); packetIndex++) {
            bytes = response.get(packetIndex);

            // Runs before the packet is merged into pending. For a later packet, appendFrame
            // therefore sees pending holding every earlier packet of this response.
            this.processFrame(bytes, packetIndex);

            if (packetIndex == 0) {
                byte[] leadingBytes = Arrays.copyOfRange(bytes, 0, lengthOffset);
                byte[] payload = Arrays.copyOfRange(bytes, payloadOffset, bytes.length);
                sequence = ByteUtils.readBigEndianInt(leadingBytes);
                pending = Bytes.concat(leadingBytes, payload);
            } else {
                pending = Bytes.concat(pending, bytes);
            }
            // Set by processFrame only on the first restart. All collected data is dropped and
            // reading restarts from eventId without delivering a result.
            if (resetRequested) {
                // clear local state, including the packets collected so far
                resetRequested = false;
                frames.clear();
                matchedFrames = 0;
                packets.clear();

                // issue a restart
                return String.format("rl0x%08X", eventId);
            }

            if (sequence >= limit) complete = true;
        }
        // All packets of one response become a single entry in packets.
        if (pending != null && pending.length > 0) {
            packets.add(pending);
            pending = null;
        }

        // For example, sequence 0x100 with declaredLength 0x40 requests "rl0x00000140".
        int jump = sequence + declaredLength;
        if (complete || jump > limit) {
            onResultCallback.onResult(packets);
            return null;
        }
        String command = String.format("rl0x%08X", jump);
        return command;
    }

    private boolean endsWithFooter(byte[] packet) {
        // A packet of four bytes or fewer has nothing in front of the footer.
        if (packet.length <= footerLength) {
            return false;
        }
        // The start index works out to packet.length - 4, so only the last four bytes are
        // compared.
        return (BinaryUtils.rangeEquals(packet, (packet.length - (footerLength - 1)) - 1, footerLength, (byte) 0xFF));
    }


    private boolean appendFrame(byte[] packet, int index) {
        final boolean updateState = endsWithFooter(packet);
        if (updateState) {
            byte[] sequenceBytes;
            byte[] payloadBytes;
            if (index == 0) {
                sequenceBytes = Arrays.copyOfRange(packet, 0, lengthOffset);
                payloadBytes = Arrays.copyOfRange(packet, payloadOffset, packet.length);
            } else {
                // For a later packet, the frame prefix is the whole pending buffer, not just the
                // 4-byte sequence number.
                sequenceBytes = pending;
                payloadBytes = Arrays.copyOfRange(packet, 0, packet.length);
            }
            byte[] frame = Bytes.concat(sequenceBytes, payloadBytes);
            frame = Bytes.concat(frame, header);
            frames.add(frame);
        }
        return updateState;
    }

    /**
     * On the first packet of a later response with frames already collected, the first occurrence
     * requests a restart. Later occurrences move the frames into packets.
     */
    private void processFrame(byte[] packet, int packetIndex) {
        if (packetIndex == 0
                && !frames.isEmpty()
                && packet.length >= minPacketLength) {
            if (skipCount < 1) {
                skipCount++;
                resetRequested = true;
                return;
            }
            // flush the collected frames into the packets list,
            // dropping the last packet first if it ends with the all-ones footer
            byte[] lastResponse = packets.get(packets.size() - 1);

            // Drops the last packet if it ends in the footer, because that packet's content is
            // already held as a frame.
            if (endsWithFooter(lastResponse)) {
                packets.remove(packets.size() - 1);
            }
            packets.addAll(frames);
            matchedFrames = 0;
            frames.clear();
        }

        boolean added = appendFrame(packet, packetIndex);
        if (added) {
            matchedFrames++;
            if (matchedFrames >= minFrameCount)
                complete = true;
        }
    }

    @Override
    public String getCommand() {
        System.out.println("EVENTS: startingRequest: " + String.format("rl0x%08X", eventId));
        return String.format("rl0x%08X", eventId);
    }

    /**
     * Determine if a fragmented response has completed.
     *
     * @param packet received as a response from BLE device for the command
     * @return true if the fragments received so far are representing all packets, false otherwise
     */
    public boolean isSegmentComplete(byte[] packet) {
        if (receivedSegments == 0) {
            // The length comes from bytes 4-5, big-endian, and only the first fragment of a
            // response is read for it.
            declaredLength = ByteUtils.readInt(packet, lengthOffset, lengthWidth, ByteOrder.BIG_ENDIAN);
            if (declaredLength + payloadOffset == packet.length) {
                expectedSegments = 1;
            } else {
                // For example, declaredLength 30 with 20-byte packets gives 36 / 20 rounded up = 2
                // segments. An exact single-packet fit gives 1.
                expectedSegments = (declaredLength + payloadOffset + packet.length - 1) / (packet.length);
            }
        }

        receivedSegments++;

        boolean complete = receivedSegments == expectedSegments;
        if (complete) {
            // Resetting here makes the next call read a fresh length header.
            receivedSegments = 0;
        }
        return complete;
    }

    @Override
    public int getResponseCount() {
        // Returns -1 because there is no fixed packet count; the reply length is declared inside
        // the first packet.
        return -1;
    }
}
