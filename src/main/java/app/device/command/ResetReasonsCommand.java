/*
 * Sends a fixed read request and collects reset reasons from four reply lines. Each line holds up
 * to four big-endian four-byte values starting at byte 4. Collection stops at the first slot
 * filled entirely with 0xFF, in any line.
 */
package app.device.command;

import com.fenrolor.leaf.model.ResetReason;

import java.nio.ByteOrder;
import java.util.LinkedList;
import java.util.List;

import app.packet.ByteUtils;
import device.command.DeviceCommand;
import device.command.VersionMatcher;
import app.util.BinaryUtils;

public class ResetReasonsCommand extends DeviceCommand<List<ResetReason>> {

    /**
     * Bytes 0 to 3 of each line are skipped.
     */
    private final static Integer firstOffset = 4;

    public ResetReasonsCommand(VersionMatcher versionMatcher) {
        super(versionMatcher);
    }

    @Override
    public String getCommand() {
        return "r0x00032c00";
    }

    @Override
    public int getResponseCount() {
        return 4;
    }

    @Override
    public String handleResponse(List<byte[]> rawData, ResultCallback<List<ResetReason>> resultCallback) {
        List<ResetReason> list = new LinkedList<>();
        resetLoop:
        for (byte[] reset : rawData) {
            for (int i = 0; i < 4; i++) {
                // Slot offsets are 4, 8, 12 and 16, so a line without an earlier 0xFF slot must be
                // at least 20 bytes long.
                int offset = firstOffset + (i * 4);
                if (BinaryUtils.rangeEquals(reset, offset, 4, (byte) 0xFF)) {
                    // The labelled break leaves both loops, so slots in later lines are ignored as
                    // well.
                    break resetLoop;
                }
                // For example, bytes 00 00 01 02 give reason 258.
                int reason = ByteUtils.readInt(reset, offset, 4, ByteOrder.BIG_ENDIAN);
                list.add(new ResetReason(reason));
            }
        }
        resultCallback.onResult(list);
        return null;
    }

}
