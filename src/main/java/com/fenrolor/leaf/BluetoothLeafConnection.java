/*
 * Drives one Bluetooth LE link to a leaf device and runs its commands one at a time. A connect
 * starts GATT, and each setup step is started from the previous event's handler: service
 * discovery, a firmware revision read, a subscription to the stream characteristic, then one to
 * the TX characteristic, after which the queue starts. Each command string is written to the RX
 * characteristic. Notifications collect in responses until the command's expected count is
 * reached, and processData then returns either a follow-up write or null, which frees the slot for
 * the next queued command. The current command, responses, flags and authentication state are
 * shared between the public methods and the GATT callbacks.
 */
package com.fenrolor.leaf;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;

import app.ble.codec.BleBytes;
import app.device.command2.DeviceCommand;
import app.device.command2.FirmwareVersionCommand;
import app.device.command2.PasswordCommand;
import app.device.command2.WeakSignalErrorCommand;

import com.fenrolor.leaf.model.LiveStream;
import com.fenrolor.leaf.util.LeafCommandDeQueue;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import bluetooth.BleUuids;
import connection.LeafCommandSink;
import connection.LeafConnection;
import device.LeafConnectionListener;
import device.LeafDevice;

/**
 * Being the queue listener lets onQueueReady restart processing, and being the LeafDevice given to
 * each command lets commands call savePassword on it.
 */
class BluetoothLeafConnection extends LeafConnection implements LeafCommandDeQueue.QueueListener, LeafDevice {

    private final Logger log = LoggerFactory.getLogger(LeafConnection.class);

    private final Context context;

    /**
     * Holds the current GATT handle, or null when no link is open; every callback compares its own
     * gatt argument with this one and closes any other.
     */
    private volatile BluetoothGatt gatt;
    /**
     * Set by connect and cleared by disconnect; connect refuses a different device while a gatt is
     * still open.
     */
    private BluetoothDevice device;
    private volatile BluetoothGattCallback gattCallback;

    /**
     * Follows the state last reported to onConnectionStateChange; disconnect and a failed service
     * discovery also clear it early.
     */
    private volatile boolean connected = false;
    /**
     * Set when the TX descriptor write completes and cleared on every connection state change; the
     * queue only runs while it is true.
     */
    private boolean txNotificationEnabled = false;
    /**
     * null means not yet known, and the keep-alive password command is sent first. false stops the
     * queue. true lets queued commands run. It resets to null whenever the connected flag flips
     * and on disconnect.
     */
    private Boolean authenticated;

    /**
     * While true, connect refuses to start; onConnectionStateChange closes the gatt when it is
     * set.
     */
    private volatile boolean closeGattPending = false;
    /**
     * Read after service discovery; commands failing isNotNewerThan against it are skipped, and
     * stream samples are parsed with it.
     */
    private volatile String firmwareVersion;
    /**
     * The single command in flight; null means the next poll may start.
     */
    private volatile DeviceCommand currentCommand = null;
    // Sent first after connecting while the authentication state is still unknown
    private PasswordCommand keepAliveCommand;
    private List<byte[]> responses = new LinkedList<>();

    /**
     * Runs the connection timeout; it is created with the looper of the constructing thread, and
     * every connection state change removes all of its pending tasks.
     */
    private Handler handler = new Handler();

    private LeafCommandDeQueue commandQueue = new LeafCommandDeQueue(this);


    /**
     * Fans events out to every listener added through addListener; the keep-alive command is also
     * given it.
     */
    private CompositeLeafCallback callbacks = new CompositeLeafCallback(new HashSet());

    /**
     * Set once the weak signal error command is confirmed written; a later failing state change
     * then skips the error report, and a disconnect reports completion. It is cleared at the end
     * of each state change.
     */
    private volatile Boolean lastWriteSucceeded = false;

    public BluetoothLeafConnection(Context context) {
        // The password starts as null; connect and savePassword set it later.
        keepAliveCommand = new PasswordCommand(this,
                callbacks,
                null,
                false);
        this.context = context;
    }

    /**
     * Drops the current command, the collected responses and every queued command, but only while
     * disconnected; when connected it changes nothing and returns false.
     */
    public synchronized boolean resetState() {
        if (connected) {
            return false;
        }
        currentCommand = null;
        responses.clear();
        commandQueue.clear();
        return true;
    }

    /**
     * Starts an asynchronous GATT connection, so true only means the attempt began. It is refused
     * while connected, while a close is pending, or while a gatt for another device is open.
     */
    public boolean connect(android.bluetooth.BluetoothDevice bluetoothDevice, String password) {
        log.debug(
                String.format("bluetoothDevice: %s; password: %s; connected: %s; closeGatt: %s; gatt: %s",
                        bluetoothDevice,
                        password == null ? null : "****",
                        connected,
                        closeGattPending,
                        gatt));

        if (connected || closeGattPending || (gatt != null && !device.equals(bluetoothDevice))) {
            return false;
        }

        device = bluetoothDevice;
        keepAliveCommand.setPassword(password);

        // A fresh callback is made for each attempt; events are still filtered against the stored
        // gatt.
        gattCallback = new GattCallbackHandler();

        gatt = device.connectGatt(context, false, gattCallback);

        if (gatt == null) {
            return false;
        } else {
            // If the link is not connected after 20000 ms, ConnectionTimeoutTask disconnects and
            // reports an error; any connection state change cancels it first.
            handler.postDelayed(new ConnectionTimeoutTask(), 20000);
        }

        return true;
    }

    /**
     * Puts the in-flight command back on the queue so it runs again, and drops any partial
     * responses so the retry counts from zero.
     */
    public synchronized void requeueCurrentCommand() {
        if (currentCommand != null) {
            commandQueue.push(currentCommand);
            currentCommand = null;
        }
        responses.clear();
    }

    /**
     * Writes the string to the UART RX characteristic; the device's answer arrives later as
     * notifications in onCharacteristicChanged. If the write cannot be started, one retry runs on
     * a new thread after 1000 ms and reports an error if it fails as well.
     */
    void writeCommand(String command) {
        if (!connected) {
            log.error("NOT CONNECTED BUT TRYING TO SEND REQUEST: " + currentCommand.toCommandString());
            return;
        }
        String commandString = currentCommand == null ? null : currentCommand.toCommandString();
        log.debug("Sending: " + command + " m_currentLeafCommand=" + commandString);
        if (gatt == null) {
            log.error("bluetoothGatt: " + gatt);
        }
        BluetoothGattService service = gatt.getService(BleUuids.UART_SERVICE_UUID);
        if (service == null) {
            log.error("Service " + BleUuids.UART_SERVICE_UUID + " no offered by leaf.");
        }
        final BluetoothGattCharacteristic characteristic = service.getCharacteristic(
                BleUuids.UART_RX_UUID
        );
        characteristic.setValue(command);
        if (!gatt.writeCharacteristic(characteristic)) {
            log.warn("Failed to write to characteristic: " + characteristic.getUuid());
            log.warn("Assuming that device is busy. Postponing characteristic write...");
            Thread t = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(1000);
                        if (!gatt.writeCharacteristic(characteristic)) {
                            log.error("AGAIN! Failed to write to characteristic: " + characteristic.getUuid());
                            callbacks.onError();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        callbacks.onError();
                    } catch (NullPointerException ignored) {
                        if (gatt != null) {
                            throw ignored;
                        }
                    }
                }
            };
            t.start();
        }
    }

    /**
     * Runs the queue with no previous command, so no onCommandDropped is reported.
     */
    public synchronized void processNextCommand(boolean initialCall) {
        processCommandQueue(initialCall, null);
    }

    /**
     * Starts a write only when nothing is in flight, the link is up and TX notifications are on.
     * With the authentication state unknown it writes the keep-alive password; with false it
     * stops; with true it polls until it finds a command the firmware supports.
     */
    public synchronized void processCommandQueue(boolean initialCall, DeviceCommand previousCommand) {
        String currentCommandString = currentCommand == null ? null : currentCommand.toCommandString();
        log.debug("initial call: " + initialCall
                + "; m_currentLeafCommand: " + currentCommandString
                + "; m_connected: " + connected
                + "; m_txNotificationEnabled: " + txNotificationEnabled);
        if (currentCommand != null || !connected || !txNotificationEnabled) {
            log.debug("Not gonna execute command, not all requirements met");
            return;
        }
        if (authenticated != null) {
            if (!authenticated) {
                return;
            }
            do {
                // After a finished command, its listener gets onCommandDropped unless another
                // queued command shares that listener; an initial call skips this check.
                if (!initialCall && previousCommand != null) {
                    LeafConnectionListener callback = previousCommand.getCallback();
                    if (callback != null && !commandQueue.hasCommandWithSameCallback(callback)) {
                        callback.onCommandDropped();
                    }
                }
                currentCommand = commandQueue.poll();
                if (currentCommand == null) {
                    // An empty queue is reported only after a finished command, not on the initial
                    // run after setup.
                    if (!initialCall) callbacks.onQueueEmpty();
                    return;
                }
                // A command for which isNotNewerThan(firmwareVersion) is false is logged and
                // skipped without any callback, and the loop polls again.
                if (currentCommand.isNotNewerThan(firmwareVersion)) {
                    break;
                }
                log.info(MessageFormat.format("Not gonna execute command {0}, it is not supported by leaf firmware.",
                        currentCommand.toCommandString()));
            } while (currentCommand != null);
        } else {
            // The keep-alive password command is written in place of any queued command.
            currentCommand = keepAliveCommand;
        }
        writeCommand(currentCommand.toCommandString());
    }

    @Override
    public void onQueueReady() {
        // Runs as a follow-up call, so an empty queue here reports onQueueEmpty.
        processNextCommand(false);
    }

    @Override
    public void savePassword(Boolean authenticated, String password) {
        // Sets the state that processCommandQueue checks; a null value makes the next run send the
        // keep-alive password again.
        this.authenticated = authenticated;
        keepAliveCommand.setPassword(password);
    }

    @Override
    public LeafCommandDeQueue getQueue() {
        return commandQueue;
    }

    @Override
    public boolean connect(String deviceAddress, String password) {
        // checkBluetoothAddress accepts only the colon-separated upper-case form, so the address
        // is first passed through addColonSeparators; an invalid address reports an error before
        // any Bluetooth call.
        deviceAddress = BleBytes.addColonSeparators(deviceAddress);
        if (!BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
            log.warn("connect, address not valid ");
            callbacks.onError();
            return false;
        }
        final BluetoothManager bluetoothManager = (BluetoothManager) this.context.getSystemService(
                Context.BLUETOOTH_SERVICE
        );
        final BluetoothAdapter adapter = bluetoothManager.getAdapter();

        BluetoothDevice device = adapter.getRemoteDevice(deviceAddress);
        return connect(device, password);
    }

    @Override
    public void disconnect() {
        log.debug("Disconnecting gatt: " + gatt);
        if (gatt == null) {
            return;
        }
        // Requests the drop, then clears connection, authentication, firmware and device state and
        // closes the gatt at once, so connect can start a new attempt right away. Queued commands
        // are kept.
        gatt.disconnect();
        connected = false;
        authenticated = null;
        firmwareVersion = null;
        device = null;
        gattCallback = null;
        closeGattPending = true;
        if (gatt != null && closeGattPending) {
            gatt.close();
            gatt = null;
        }
        closeGattPending = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isTxNotificationEnabled() {
        return this.txNotificationEnabled;
    }

    @Override
    public String getDeviceAddress() {
        if (device == null) return null;
        // Returns the address without colons, the reverse of the conversion in connect(String); it
        // is null when no device is set.
        return BleBytes.removeColonSeparators(device.getAddress());
    }

    @Override
    public String getFirmwareVersion() {
        return this.firmwareVersion;
    }

    @Override
    public LeafCommandSink addListener(LeafConnectionListener callback) {
        // The returned sender adds commands that carry this listener as their callback.
        callbacks.addCallback(callback);
        return new LeafCommandSender(this, callback);
    }

    @Override
    public boolean removeListener(LeafConnectionListener callback) {
        return callbacks.removeCallback(callback);
    }

    /**
     * Handles Bluetooth stack events; each handler first rejects events from a gatt other than the
     * stored one.
     */
    private class GattCallbackHandler extends BluetoothGattCallback {

        private final Logger log = LoggerFactory.getLogger(GattCallbackHandler.class);

        @Override
        public synchronized void onCharacteristicChanged(
                BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
            // A foreign gatt is disconnected, closed and reported as an error.
            if (!bluetoothGatt.equals(gatt)) {
                log.warn("This is not gatt we want");
                bluetoothGatt.disconnect();
                bluetoothGatt.close();
                callbacks.onError();
                return;
            }

            log.debug("response ascii: " + BleBytes.bytesToAsciiString(characteristic.getValue()));
            log.debug("response hex  : " + BleBytes.toHexString(characteristic.getValue()));
            // Stream notifications bypass the command machinery and go to the listeners as parsed
            // samples.
            if (BleUuids.UART_STREAM_UUID.equals(characteristic.getUuid())) {
                List<LiveStream> liveStreams = BleBytes.parseSampleRecords(
                        characteristic.getValue(),
                        firmwareVersion
                );
                callbacks.onLiveStreamData(liveStreams);
                return;
            }
            if (currentCommand == null) {
                log.debug("currentLeafCommand is null");
                return;
            }
            // Appended only while a command is in flight, and kept until the next clear.
            responses.add(characteristic.getValue());
            log.debug("currentLeafCommand = "
                    + currentCommand.toCommandString()
                    + " response count: "
                    + responses.size()
                    + "/"
                    + currentCommand.expectedCount());
            // For a command expecting 3 notifications, the first two return here and the third
            // triggers processData.
            if (responses.size() != currentCommand.expectedCount()) {
                return;
            }
            try {
                String response = currentCommand.processData(responses);
                responses.clear();
                // A non-null result is a follow-up string written while the same command stays
                // current; null ends the command.
                if (response != null) {
                    writeCommand(response);
                } else {
                    // True when the keep-alive password just finished, so no dropped or
                    // empty-queue callbacks fire for it.
                    boolean initialCall = keepAliveCommand.equals(currentCommand);
                    DeviceCommand previousCommand = currentCommand;
                    currentCommand = null;
                    processCommandQueue(initialCall, previousCommand);
                }
            } catch (RuntimeException ignored) {
                log.error("Can't process data", ignored);
                callbacks.onError();
                disconnect();
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                log.warn("Failed to read characteristic: " + characteristic.getUuid());
                callbacks.onError();
                return;
            }

            // Only the firmware revision read continues the setup; other reads are ignored.
            if (BleUuids.FIRMWARE_REVISION_UUID.equals(characteristic.getUuid())) {
                byte[] fwRaw = characteristic.getValue();
                // Tries three patterns in turn: group 1 of firmwarePattern, the whole match of
                // serialPattern, then group 1 of versionPattern. The version stays null if none of
                // them match.
                firmwareVersion = BleBytes.matchGroupFromBytes(
                        FirmwareVersionCommand.firmwarePattern,
                        1,
                        fwRaw);
                if (firmwareVersion == null) {
                    firmwareVersion = BleBytes.matchGroupFromBytes(
                            FirmwareVersionCommand.serialPattern,
                            0,
                            fwRaw);
                }
                if (firmwareVersion == null) {
                    firmwareVersion = BleBytes.matchGroupFromBytes(
                            FirmwareVersionCommand.versionPattern,
                            1,
                            fwRaw);
                }
            } else {
                return;
            }

            // Next setup step: subscribing to the stream characteristic, whose descriptor write is
            // handled in onDescriptorWrite.
            if (!BleBytes.enableNotifications(gatt, BleUuids.UART_STREAM_UUID)) {
                log.warn("Subscribe to characteristic not initiated");
                callbacks.onError();
            }
        }

        /**
         * Reports a successful write of the weak signal error command to the callbacks.
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (characteristic == null || characteristic.getValue() == null || currentCommand == null) {
                return;
            }
            final String characteristicCommand = BleBytes.bytesToAsciiString(characteristic.getValue());
            log.debug("Written value to characteristic: " + characteristicCommand);
            // The written bytes are compared as ASCII with the current command's string, so a
            // stale write of another value does not count.
            if (status == BluetoothGatt.GATT_SUCCESS
                    && currentCommand.getClass().equals(WeakSignalErrorCommand.class)
                    && currentCommand.toCommandString().equals(characteristicCommand)) {
                callbacks.onCommandWritten();
                lastWriteSucceeded = true;
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
            // Every state change resets the firmware version, the notification flag and the
            // timeout, so the whole setup chain reruns after a reconnect.
            firmwareVersion = null;
            txNotificationEnabled = false;
            handler.removeCallbacksAndMessages(null);
            final boolean wasConnected = connected;
            log.debug("gattCallback: "
                    + hashCode()
                    + "; leafService: "
                    + context.hashCode()
                    + "; onConnectionStateChange status:"
                    + status
                    + "; newState:"
                    + newState
                    + "; gatt: "
                    + bluetoothGatt
                    + "; wasConnected: "
                    + wasConnected);
            if (!bluetoothGatt.equals(gatt)) {
                log.warn("This is not gatt we want. Gatt: " + bluetoothGatt);
                bluetoothGatt.disconnect();
                bluetoothGatt.close();
                callbacks.onError();
                lastWriteSucceeded = false;
                return;
            }
            // A failure status is reported unless the weak signal command was just written; if
            // newState is still connected, the handler stops there and leaves the state and queue
            // unchanged.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                if (!lastWriteSucceeded) {
                    log.warn("Status not success");
                    callbacks.onError();
                    if (newState == BluetoothGatt.STATE_CONNECTED) {
                        lastWriteSucceeded = false;
                        return;
                    }
                }
            }

            // The in-flight command is requeued on every state change so it runs again once setup
            // completes.
            requeueCurrentCommand();
            connected = newState == BluetoothGatt.STATE_CONNECTED;

            // Authentication is forgotten only when the connected flag actually flips, which
            // forces the keep-alive password after the next connect.
            if (connected != wasConnected) {
                authenticated = null;
            }

            if (connected && !wasConnected) {
                // On a fresh connection the setup chain begins with service discovery; if
                // discovery cannot start, the link is dropped.
                if (!bluetoothGatt.discoverServices()) {
                    log.warn("Can't discover services");
                    callbacks.onError();
                    gatt.disconnect();
                    connected = false;
                }
            }
            if (!connected) {
                if (!BleBytes.refreshGattCache(bluetoothGatt)) {
                    log.warn("Can't refresh device cache.");
                }
                // resetState succeeds here because connected is false, so the queue and responses
                // are emptied.
                resetState();
                // After a confirmed weak signal write, the disconnect that follows counts as that
                // command's completion.
                if (lastWriteSucceeded) {
                    callbacks.onCommandCompleted();
                }
            }
            lastWriteSucceeded = false;
            callbacks.onConnectionStateChanged(connected);


            // Any disconnect closes and releases the gatt, so the next connect creates a new one.
            if (gatt != null && (closeGattPending || !connected)) {
                closeGattPending = false;
                gatt.close();
                gatt = null;
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt bluetoothGatt,
                                      BluetoothGattDescriptor descriptor,
                                      int status) {
            if (!bluetoothGatt.equals(gatt)) {
                log.warn("This is not gatt we want");
                bluetoothGatt.disconnect();
                bluetoothGatt.close();
                callbacks.onError();
                return;
            }

            // After the stream subscription completes, TX is subscribed next; the TX descriptor
            // write is the final setup step.
            if (BleUuids.UART_STREAM_UUID.equals(descriptor
                    .getCharacteristic()
                    .getUuid())) {
                if (!BleBytes.enableNotifications(bluetoothGatt, BleUuids.UART_TX_UUID)) {
                    log.warn("Can't start subscribing characteristic.");
                    callbacks.onError();
                }
                return;
            }

            // A descriptor other than the client configuration one aborts setup with an error.
            if (!BleUuids.CLIENT_CONFIG_DESCRIPTOR_UUID.equals(descriptor.getUuid())) {
                log.error("Strange descriptor: " + descriptor.getUuid());
                callbacks.onError();
                return;
            }
            // Setup is finished; the queue starts with an initial call, which sends the keep-alive
            // password while authentication is unknown.
            txNotificationEnabled = true;
            callbacks.onNotificationsEnabled(firmwareVersion);
            processNextCommand(true);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
            if (!bluetoothGatt.equals(gatt)) {
                log.warn("This is not gatt we want");
                bluetoothGatt.disconnect();
                bluetoothGatt.close();
                callbacks.onError();
                return;
            }
            // A missing device info service or firmware characteristic surfaces as a
            // NullPointerException and is reported as an error.
            try {
                final BluetoothGattService deviceInfoService = bluetoothGatt.getService(
                        BleUuids.DEVICE_INFO_SERVICE_UUID
                );
                final BluetoothGattCharacteristic fwVersionChar = deviceInfoService.getCharacteristic(
                        BleUuids.FIRMWARE_REVISION_UUID
                );
                boolean initiated = bluetoothGatt.readCharacteristic(fwVersionChar);
                log.debug("read CHARISTIC_FW_INFO_UUID initated: " + initiated);
                if (!initiated) {
                    callbacks.onError();
                }
            } catch (NullPointerException ignored) {
                log.warn("Can't find device info service or appropriate characteristic");
                ignored.printStackTrace();
                callbacks.onError();
            }
        }
    }

    // Gives up when the connection has not been established in time
    private class ConnectionTimeoutTask implements Runnable {

        private final Logger log = LoggerFactory.getLogger(ConnectionTimeoutTask.class);

        @Override
        public void run() {
            // Does nothing if the link connected in time; any state change also cancels this task
            // beforehand.
            if (connected) {
                return;
            }
            log.info("Gonna call disconnect()");
            disconnect();
            callbacks.onError();
        }
    }
}
