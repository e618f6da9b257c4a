/*
 * Produces RxJava callback actions that log Bluetooth connection, subscription, authorization,
 * command and data events under one fixed tag. Each public factory returns an Action0 or Action1
 * whose lambda captures its argument, such as an address, UUID or command, and calls a private log
 * method only when the action runs. Each private method sets the tag on Logger2 immediately before
 * writing its message, so the two always go out as a pair. isCoreBluetooth lets other code
 * recognise messages that begin with that same tag.
 */
package app.util;

import com.fenrolor.bluetooth.model.AuthorizationState;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.UUID;

import device.command.DeviceCommand;
import logging.Logger2;
import rx.functions.Action0;
import rx.functions.Action1;

public class BleLogger {
  private static void logCharacteristicSubscribed(UUID characteristicUuid) {
    Logger2.tag(logTag());
    Logger2.log("Subscribed to characteristic notifications %s", characteristicUuid);
  }
  private static void logClientSubscribed(String address) {
    Logger2.tag(logTag());
    Logger2.log("Client subscribed to controller %s", address);
  }

  private static void logCharacteristicUnsubscribed(UUID characteristicUuid) {
    Logger2.tag(logTag());
    Logger2.log("Unsubscribed from characteristic notifications %s", characteristicUuid);
  }
  private static void logClientUnsubscribed(String address) {
    Logger2.tag(logTag());
    Logger2.log("Client unsubscribed from controller %s", address);
  }

  private static void logAuthorizationState(AuthorizationState state) {
    Logger2.tag(logTag());
    Logger2.log("Authorization state: %s", state);
  }

  private static void logCommandError(Throwable throwable) {
    Logger2.tag(logTag());
    // The throwable is handed to Logger2.error together with a fixed message.
    Logger2.error(throwable, "Command execution error!");
  }

  private static void logCommandFinished(DeviceCommand deviceCommand) {
    Logger2.tag(logTag());
    // Logs the command's runtime class name beside its getCommand value, so different command
    // subclasses can be told apart in the log.
    Logger2.log("Finished %s %s", deviceCommand.getClass().getSimpleName(),
        deviceCommand.getCommand());
  }
  private static void logCommandStarted(DeviceCommand deviceCommand) {
    Logger2.tag(logTag());
    Logger2.log("Started %s %s", deviceCommand.getClass().getSimpleName(),
        deviceCommand.getCommand());
  }

  /**
   * The connection parameter is there only to fit the Action1 signature; just the address is
   * logged.
   */
  private static void logConnected(String address, RxBleConnection bleConnection) {
    Logger2.tag(logTag());
    Logger2.log("Connected to %s", address);
  }

  private static void logConnecting(String address) {
    Logger2.tag(logTag());
    Logger2.log("Connecting to %s", address);
  }

  private static void logConnectionError(Throwable throwable) {
    Logger2.tag(logTag());
    Logger2.error(throwable, "Connection error");
  }

  private static void logDisconnected(String address) {
    Logger2.tag(logTag());
    Logger2.log("Disconnected from %s", address);
  }

  private static void logRx(final byte[] bytes) {
    Logger2.tag(logTag());
    // The bytes become a String in the platform default charset, so payloads that are not text may
    // print as replacement characters.
    Logger2.log("RX: %s", new String(bytes));
  }

  private static void logTx(final byte[] bytes) {
    Logger2.tag(logTag());
    // A payload whose first byte is an ASCII control code, below 32, is shown only as hex; any
    // other payload also gets a text rendering. bytes[0] is read, so the array must not be empty.
    if (bytes[0] < 32) {
      Logger2.log("TX: <%s>", BinaryUtils.toSpacedHex(bytes));
    } else {
      Logger2.log("TX: <%s> %s", BinaryUtils.toSpacedHex(bytes), new String(bytes));
    }
  }

  /**
   * The single source of the tag, which keeps isCoreBluetooth and every log line in step.
   */
  private static String logTag() {
    return "CoreBluetooth";
  }

  /**
   * Each call builds a new action bound to its arguments; nothing is logged until the returned
   * action is invoked.
   */
  public static Action1<RxBleConnection> connectedAction(final String address) {
    return (connection) -> logConnected(address, connection);
  }

  public static Action0 connectingAction(final String address) {
    return () -> logConnecting(address);
  }

  public static Action1<Throwable> connectionErrorAction() {
    return (throwable) -> logConnectionError(throwable);
  }

  public static Action0 disconnectedAction(final String address) {
    return () -> logDisconnected(address);
  }

  public static Action0 commandStartedAction(final DeviceCommand deviceCommand) {
    return () -> logCommandStarted(deviceCommand);
  }

  public static Action0 commandFinishedAction(final DeviceCommand deviceCommand) {
    return () -> logCommandFinished(deviceCommand);
  }

  public static Action1<Throwable> commandErrorAction() {
    return (throwable) -> logCommandError(throwable);
  }

  public static Action1<AuthorizationState> authorizationStateAction() {
    return (state) -> logAuthorizationState(state);
  }

  /**
   * Intended for outgoing bytes; logTx decides between hex only and hex with text.
   */
  public static Action1<byte[]> txDataAction() {
    return (bytes) -> logTx(bytes);
  }

  public static Action1<byte[]> rxDataAction() {
    return (bytes) -> logRx(bytes);
  }

  public static Action0 subscribedAction(final UUID characteristicUuid) {
    return () -> logCharacteristicSubscribed(characteristicUuid);
  }

  public static Action0 clientSubscribedAction(final String address) {
    return () -> logClientSubscribed(address);
  }

  public static Action0 unsubscribedAction(final UUID characteristicUuid) {
    return () -> logCharacteristicUnsubscribed(characteristicUuid);
  }

  public static Action0 clientUnsubscribedAction(final String address) {
    return () -> logClientUnsubscribed(address);
  }

  /**
   * True for any message that starts with the tag from logTag; null gives false.
   */
  public static boolean isCoreBluetooth(String message) {
    return message != null && message.startsWith(logTag());
  }
}
