/*
 * Turns live streaming on or off and reports the resulting operation mode. The command text is
 * hrLive or stm, chosen by the bellkeeper flag, followed by 1 or 0 for live. The reply's leading
 * digit decides between LIVE_STREAM and ACTIVITY.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import com.fenrolor.leaf.model.OperationMode;
import device.LeafConnectionListener;
import device.LeafDevice;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class StreamModeCommand extends DeviceCommand {


  /**
   * The reply is one digit, a comma, optional spaces, stream mode and a two- or three-character
   * word; only the digit is read.
   */
  private static final Pattern streamModePattern = Pattern.compile("(\\d{1})(?:, *stream mode \\w{2,3})");
  private final Boolean live;
  private final String commandFormat;

  public StreamModeCommand(LeafDevice device, LeafConnectionListener callback, Boolean live, Boolean bellkeeper) {
    super(device, callback);
    this.live = live;
    commandFormat = bellkeeper ? "hrLive%1d" : "stm%1d";
  }

  @Override
  public Integer expectedCount() {
    return 1;
  }

  @Override
  public String processData(List<byte[]> data) {
    super.processData(data);

    final byte[] response = data.get(0);
    if (!BleBytes.matchesBytes(streamModePattern, data.get(0))) {
      getCallback().onError();
      return null;
    }
    Boolean isStreamMode = BleBytes.isFlagSet(streamModePattern, 1, response);
    final OperationMode operationMode = isStreamMode ? OperationMode.LIVE_STREAM : OperationMode.ACTIVITY;
    getCallback().onOperationMode(operationMode);
    return null;
  }

  @Override
  public String toCommandString() {
    // Example: live true without bellkeeper gives stm1, and with bellkeeper gives hrLive1.
    return String.format(Locale.US, commandFormat, live ? 1 : 0);
  }
}
