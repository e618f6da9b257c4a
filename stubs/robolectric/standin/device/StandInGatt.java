// Stand-in for the radio link of the app's own GATT code (BluetoothLeafConnection), reached through
// Robolectric's Bluetooth shadows (a test source: the shadows are there only under Robolectric).
// The device advertises its name to the phone's LE scans (the Nordic scanner's too, which scans
// through the platform's). When the app opens GATT to a StandInDevice's address, the device connects, offers the UART
// service (RX, TX, live stream) and the Device Information service with its firmware revision,
// takes each command written to RX and answers with notifications on TX, each delivered from the
// main looper as the phone's Bluetooth stack would call back. An Ivy also offers the (experimental)
// buttonless DFU service; a Time the OTA client stand-in's own service (otaclient.OtaUpdater), which
// takes its image and, the image whole, restarts it (the link drops) into the new firmware.
// Told to update, it drops the link and restarts into its bootloader:
// connections then find the DFU service (a Leaf's legacy one, the others' secure one), whose control
// point answers the transfer (Nordic's DFU library, run by the app, reports its progress from those);
// a bottle's bootloader answers at its MAC+1.
// LegacyScan lets the phone's older LE scan (startLeScan) hear the attached devices too.
package standin.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothGatt;

public final class StandInGatt {

    private static final UUID UART_STREAM = UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final UUID DFU_SERVICE = UUID.fromString("00001530-1212-efde-1523-785feabcd123");
    private static final UUID DFU_CONTROL_POINT = UUID.fromString("00001531-1212-efde-1523-785feabcd123");
    private static final UUID DFU_PACKET = UUID.fromString("00001532-1212-efde-1523-785feabcd123");
    private static final UUID SECURE_DFU_SERVICE = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb");
    private static final UUID SECURE_DFU_CONTROL_POINT = UUID.fromString("8ec90001-f315-4f60-9fb8-838830daea50");
    private static final UUID SECURE_DFU_PACKET = UUID.fromString("8ec90002-f315-4f60-9fb8-838830daea50");
    private static final UUID BUTTONLESS_DFU = UUID.fromString("8e400001-f315-4f60-9fb8-838830daea50");
    /**
     * How often it sends a live packet (three samples) while streaming: 50 a second. The app times each
     * packet's samples by the audio's position when the packet arrives and scores a breathing session on
     * neighbouring 0.02 s points.
     */
    private static final long STREAM_PACKET_MILLIS = 20;

    private StandInGatt() {
    }

    /**
     * Puts the device within reach: it advertises its name to the phone's LE scans (at the given
     * signal strength), and GATT connections to its address reach it.
     */
    public static void attach(StandInDevice device, int rssi) {
        // the phone has the LE radio that the device is reached through
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.address);
        shadowOf(bluetoothDevice).setName(device.name);
        shadowOf(bluetoothDevice).setGattConnectionInterceptor(gatt -> connect(device, gatt));
        if (!device.bootloaderAddress().equals(device.address)) {
            // a bottle's bootloader answers one address up
            shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.bootloaderAddress()))
                    .setGattConnectionInterceptor(gatt -> bootloader(device, gatt));
        }
        byte[] name = device.name.getBytes(StandardCharsets.US_ASCII);
        byte[] advertisement = new byte[name.length + 2];
        advertisement[0] = (byte) (name.length + 1);
        advertisement[1] = 0x09; // complete local name
        System.arraycopy(name, 0, advertisement, 2, name.length);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(new ScanResult(bluetoothDevice,
                ScanRecord.parseFromBytes(advertisement), rssi, SystemClock.elapsedRealtimeNanos()));
    }

    public static void attach(StandInDevice device) {
        attach(device, -60);
    }

    private static void connect(StandInDevice device, BluetoothGatt gatt) {
        if (device.inUpdateMode()) {
            bootloader(device, gatt);
            return;
        }
        ShadowBluetoothGatt radio = shadowOf(gatt);
        BluetoothGattService uart = new BluetoothGattService(StandInBleClient.UART_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        uart.addCharacteristic(new BluetoothGattCharacteristic(StandInBleClient.UART_RX, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        BluetoothGattCharacteristic tx = notifying(uart, StandInBleClient.UART_TX);
        radio.allowCharacteristicNotification(tx);
        BluetoothGattCharacteristic stream = notifying(uart, UART_STREAM);
        radio.allowCharacteristicNotification(stream);
        BluetoothGattService info = new BluetoothGattService(StandInBleClient.DEVICE_INFO, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic revision = new BluetoothGattCharacteristic(StandInBleClient.FIRMWARE_REVISION,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        revision.setValue(device.revision().getBytes(StandardCharsets.US_ASCII));
        info.addCharacteristic(revision);
        radio.addDiscoverableService(uart);
        radio.addDiscoverableService(info);
        BluetoothGattService dfu = new BluetoothGattService(BUTTONLESS_DFU, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic buttonless = notifying(dfu, BUTTONLESS_DFU);
        if (device.type.equals("IVY")) {
            radio.allowCharacteristicNotification(buttonless);
            radio.addDiscoverableService(dfu);
        }
        BluetoothGattService ota = new BluetoothGattService(otaclient.OtaUpdater.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        ota.addCharacteristic(new BluetoothGattCharacteristic(otaclient.OtaUpdater.IMAGE, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        if (device.type.equals("TIME")) radio.addDiscoverableService(ota);

        BluetoothGattCallback app = radio.getGattCallback();
        StandInDevice.Session session = device.new Session();
        Handler stack = new Handler(Looper.getMainLooper());
        radio.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                app.onCharacteristicRead(g, characteristic, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                stack.post(() -> app.onDescriptorWrite(g, descriptor, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                if (BUTTONLESS_DFU.equals(characteristic.getUuid())) {
                    List<byte[]> replies = device.buttonless(characteristic.getValue());
                    stack.post(() -> app.onCharacteristicWrite(g, characteristic, status));
                    for (byte[] reply : replies) {
                        stack.post(() -> {
                            buttonless.setValue(reply);
                            app.onCharacteristicChanged(g, buttonless);
                        });
                    }
                    if (device.inUpdateMode()) stack.post(() -> radio.notifyDisconnection(device.address));
                    return;
                }
                if (otaclient.OtaUpdater.IMAGE.equals(characteristic.getUuid())) {
                    boolean whole = session.takeImage(characteristic.getValue());
                    // a link that dropped carries no answer
                    stack.post(() -> {
                        if (radio.isConnected()) app.onCharacteristicWrite(g, characteristic, status);
                    });
                    if (whole) restartSoon(stack, radio, device.address);
                    return;
                }
                app.onCharacteristicWrite(g, characteristic, status);
                if (!StandInBleClient.UART_RX.equals(characteristic.getUuid())) return;
                boolean streaming = !device.stream().isEmpty();
                for (byte[] packet : session.answer(new String(characteristic.getValue(), StandardCharsets.US_ASCII))) {
                    stack.post(() -> {
                        tx.setValue(packet);
                        app.onCharacteristicChanged(g, tx);
                    });
                }
                // told to stream, its live samples follow on the stream characteristic at its rate,
                // while it stays in stream mode and connected
                List<byte[]> live = streaming ? new ArrayList<>() : device.stream();
                for (int i = 0; i < live.size(); i++) {
                    byte[] packet = live.get(i);
                    stack.postDelayed(() -> {
                        if (!radio.isConnected() || device.stream().isEmpty()) return;
                        stream.setValue(packet);
                        app.onCharacteristicChanged(g, stream);
                    }, i * STREAM_PACKET_MILLIS);
                }
                // told to update, it restarts into its bootloader
                if (device.inUpdateMode()) stack.post(() -> radio.notifyDisconnection(device.address));
            }
        });
        stack.post(() -> radio.notifyConnection(device.address));
    }

    /** The device in its bootloader: the legacy DFU service, answered by StandInDevice.Bootloader. */
    private static void bootloader(StandInDevice device, BluetoothGatt gatt) {
        ShadowBluetoothGatt radio = shadowOf(gatt);
        boolean legacy = device.type.equals("LEAF");
        BluetoothGattService dfu = new BluetoothGattService(legacy ? DFU_SERVICE : SECURE_DFU_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic controlPoint = notifying(dfu, legacy ? DFU_CONTROL_POINT : SECURE_DFU_CONTROL_POINT);
        UUID packet = legacy ? DFU_PACKET : SECURE_DFU_PACKET;
        dfu.addCharacteristic(new BluetoothGattCharacteristic(packet, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, 0));
        radio.allowCharacteristicNotification(controlPoint);
        radio.addDiscoverableService(dfu);

        BluetoothGattCallback app = radio.getGattCallback();
        StandInDevice.Bootloader bootloader = device.new Bootloader();
        Handler stack = new Handler(Looper.getMainLooper());
        radio.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                stack.post(() -> app.onMtuChanged(g, mtu, status));
            }

            // writes are confirmed after the writer moved on, as over a real radio
            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                stack.post(() -> app.onDescriptorWrite(g, descriptor, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                List<byte[]> replies = bootloader.take(packet.equals(characteristic.getUuid()), characteristic.getValue());
                stack.post(() -> app.onCharacteristicWrite(g, characteristic, status));
                for (byte[] reply : replies) {
                    stack.post(() -> {
                        controlPoint.setValue(reply);
                        app.onCharacteristicChanged(g, controlPoint);
                    });
                }
                // activated, it restarts with its new firmware a moment after its answer went out
                if (!device.inUpdateMode()) restartSoon(stack, radio, gatt.getDevice().getAddress());
            }
        });
        stack.post(() -> radio.notifyConnection(gatt.getDevice().getAddress()));
    }

    /** The device restarts a moment after its last answer went out: the link drops. */
    private static void restartSoon(Handler stack, ShadowBluetoothGatt radio, String address) {
        Thread restart = new Thread(() -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
            stack.post(() -> radio.notifyDisconnection(address));
        });
        restart.setDaemon(true);
        restart.start();
    }

    /**
     * The phone's legacy LE scan run as Android runs it, through its LE scanner, so that it hears the
     * attached devices (Robolectric's adapter only keeps the callback). A test that needs it names
     * it in its @Config(shadows).
     */
    @Implements(BluetoothAdapter.class)
    public static class LegacyScan extends ShadowBluetoothAdapter {
        @RealObject
        private BluetoothAdapter adapter;
        private final Map<BluetoothAdapter.LeScanCallback, ScanCallback> scans = new HashMap<>();

        @Implementation
        protected boolean startLeScan(BluetoothAdapter.LeScanCallback callback) {
            return startLeScan(null, callback);
        }

        @Implementation
        protected boolean startLeScan(UUID[] serviceUuids, BluetoothAdapter.LeScanCallback callback) {
            ScanCallback scan = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    callback.onLeScan(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
                }
            };
            scans.put(callback, scan);
            adapter.getBluetoothLeScanner().startScan(null, new ScanSettings.Builder().build(), scan);
            return true;
        }

        @Implementation
        protected void stopLeScan(BluetoothAdapter.LeScanCallback callback) {
            ScanCallback scan = scans.remove(callback);
            if (scan != null) adapter.getBluetoothLeScanner().stopScan(scan);
        }
    }

    private static BluetoothGattCharacteristic notifying(BluetoothGattService service, UUID uuid) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | (uuid.equals(UART_STREAM) || uuid.equals(StandInBleClient.UART_TX) ? 0 : BluetoothGattCharacteristic.PROPERTY_WRITE), 0);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        return characteristic;
    }
}
