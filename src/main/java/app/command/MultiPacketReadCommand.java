/*
 * Reads device memory in rounds, starting at address start, and gathers every received packet into
 * one list. Each reply packet begins with a 4-byte big-endian header. handleResponse takes the
 * header of the last packet in a round, adds 16 and requests that address next. It stops when a
 * packet holds the 0xFFFFFFFF sentinel or the next address passes limit. The packets field grows
 * across rounds and is the list handed to the callback.
 */
package app.command;

import app.packet.ByteUtils;
import app.util.BinaryUtils;
import device.command.DeviceCommand;
import device.command.VersionMatcher;

import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MultiPacketReadCommand extends DeviceCommand<List<byte[]>> {

    private static final Integer headerSize = 4;
    private static final Integer sizeFieldOffset = headerSize;
    private List<byte[]> packets = new LinkedList<>();
    private int start;
    private int limit;

    public MultiPacketReadCommand(VersionMatcher deviceVersion, int start, int limit) {
        super(deviceVersion);
        this.start = start;
        this.limit = limit;
    }

    /**
     * Scans the packet after the header in 4-byte steps for a 0xFFFFFFFF sentinel value.
     * @param packet a packet of the device's answer to our command.
     * @return returns true if any  0xFFFFFFFF sentinel value is found.
     */
    private boolean containsSentinel(byte[] packet) {
        // The scan starts past the header, so a header made of 0xFF bytes is not taken as the
        // sentinel.
        for (Integer i = headerSize; i < packet.length; i = i + sizeFieldOffset) {
            if (BinaryUtils.rangeEquals(packet, i, sizeFieldOffset, (byte) 0xFF)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String handleResponse(List<byte[]> response, ResultCallback<List<byte[]>> onResultCallback) {

        int jump = -1;
        boolean lastMessage = false;
        for (byte[] packet : response) {
            packets.add(packet);
            if (containsSentinel(packet)) {
                lastMessage = true;
                break;
            }
            jump = ByteUtils.readInt(packet, 0, headerSize, ByteOrder.BIG_ENDIAN);
        }
        // If the last packet's header reads 0x00000100, the next request is r0x00000110. When the
        // first packet already holds the sentinel, jump stays -1 and becomes 15, but lastMessage
        // still ends the read.
        jump += 16;
        if (lastMessage || jump > limit) {
            onResultCallback.onResult(packets);
            return null;
        }

        String command = String.format("r0x%08X",jump);
        return command;
    }

    @Override
    public String getCommand() {
        return String.format("r0x%08X",start);
    }

    @Override
    public int getResponseCount() {
        return 4;
    }
}
