// Stand-in for the phone's Bluetooth radio as RxAndroidBle 1.x's client sees it (no radio, and no
// device, under Robolectric): scans find the StandInDevices it is given by their address or name,
// and a connection offers the UART service (writes to RX are answered by the device as
// notifications on TX), the Device Information service with the firmware revision (0x2A26) and,
// while the device waits for a firmware update, the DFU service (0xFE59), at its bootloader's address. A reply written while
// the app is not yet listening waits for its listener, so answers reach the app in order, always
// from the radio's thread (never on the app's thread that writes or listens), and a write is
// confirmed only after the writing thread has moved on, as over a real radio.
package standin.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.polidea.rxandroidble.RxBleClient;
import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.RxBleDevice;
import com.polidea.rxandroidble.RxBleDeviceServices;
import com.polidea.rxandroidble.RxBleScanResult;
import com.polidea.rxandroidble.scan.ScanCallbackType;
import com.polidea.rxandroidble.scan.ScanFilter;
import com.polidea.rxandroidble.scan.ScanRecord;
import com.polidea.rxandroidble.scan.ScanResult;
import com.polidea.rxandroidble.scan.ScanSettings;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class StandInBleClient extends RxBleClient {

    static final UUID UART_SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID UART_RX = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID UART_TX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID DEVICE_INFO = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    static final UUID FIRMWARE_REVISION = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    static final UUID DFU_SERVICE = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb");

    /** The devices' side of the air: answers go out from here, one after another. */
    private static final Executor RADIO = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "stand-in device");
        thread.setDaemon(true);
        return thread;
    });

    private final List<StandInDevice> devices;

    public StandInBleClient(StandInDevice... devices) {
        this.devices = Arrays.asList(devices);
    }

    @Override
    public RxBleDevice getBleDevice(String macAddress) {
        for (StandInDevice device : devices) {
            if (device.addressNow().equalsIgnoreCase(macAddress)) return bleDevice(device);
        }
        return bleDevice(null);
    }

    @Override
    public Set<RxBleDevice> getBondedDevices() {
        return Collections.emptySet();
    }

    @Override
    public Observable<RxBleScanResult> scanBleDevices(UUID... filterServiceUUIDs) {
        return Observable.from(devices)
                .map(device -> new RxBleScanResult(bleDevice(device), -60, new byte[0]))
                .concatWith(Observable.never());
    }

    @Override
    public Observable<ScanResult> scanBleDevices(ScanSettings scanSettings, ScanFilter... scanFilters) {
        // a scan never ends by itself: the app stops it, or times it out
        return Observable.from(devices)
                .filter(device -> matches(device, scanFilters))
                .map(device -> new ScanResult(bleDevice(device), -60, System.nanoTime(),
                        ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES, scanRecord(device)))
                .concatWith(Observable.never());
    }

    @Override
    public Observable<State> observeStateChanges() {
        return Observable.never();
    }

    @Override
    public State getState() {
        return State.READY;
    }

    private static boolean matches(StandInDevice device, ScanFilter... filters) {
        if (filters.length == 0) return true;
        for (ScanFilter filter : filters) {
            if ((filter.getDeviceAddress() == null || filter.getDeviceAddress().equalsIgnoreCase(device.addressNow()))
                    && (filter.getDeviceName() == null || filter.getDeviceName().equals(device.name))) {
                return true;
            }
        }
        return false;
    }

    private static ScanRecord scanRecord(StandInDevice device) {
        return (ScanRecord) Proxy.newProxyInstance(ScanRecord.class.getClassLoader(), new Class[]{ScanRecord.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getDeviceName":
                            return device.name;
                        case "getBytes":
                            return new byte[0];
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    /** The device as RxAndroidBle hands it out, at the address it answers at; an address no stand-in has never connects. */
    private static RxBleDevice bleDevice(StandInDevice device) {
        String address = device == null ? null : device.addressNow();
        return (RxBleDevice) Proxy.newProxyInstance(RxBleDevice.class.getClassLoader(), new Class[]{RxBleDevice.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getName":
                            return device == null ? null : device.name;
                        case "getMacAddress":
                            return address;
                        case "getBluetoothDevice":
                            return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
                        case "getConnectionState":
                            return RxBleConnection.RxBleConnectionState.DISCONNECTED;
                        case "observeConnectionStateChanges":
                            return Observable.never();
                        case "establishConnection":
                            return device == null ? Observable.never() : Observable.defer(() -> {
                                Link link = new Link(device);
                                return Observable.just(link.connection()).concatWith(Observable.never());
                            });
                        case "toString":
                            return "StandIn(" + (device == null ? "none" : address) + ")";
                        case "hashCode": // one device, as RxAndroidBle's devices, by its address
                            return device == null ? 0 : address.hashCode();
                        case "equals":
                            return proxy == args[0] || device != null && args[0] instanceof RxBleDevice
                                    && address.equals(((RxBleDevice) args[0]).getMacAddress());
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    /** One connection to a device: its session and the TX notifications on their way to the app. */
    private static class Link {
        private final StandInDevice device;
        private final StandInDevice.Session session;
        private final List<Subscriber<? super byte[]>> listeners = new CopyOnWriteArrayList<>();
        private final Deque<byte[]> pending = new ArrayDeque<>();
        private boolean emitting;

        Link(StandInDevice device) {
            this.device = device;
            this.session = device.new Session();
        }

        private final Observable<byte[]> notifications = Observable.create(subscriber -> {
            listeners.add(subscriber);
            subscriber.add(Subscriptions.create(() -> listeners.remove(subscriber)));
            RADIO.execute(this::flush);
        });

        /** The radio's thread hands the waiting packets on, holding no lock while the app takes them. */
        private void flush() {
            synchronized (this) {
                if (emitting) return;
                emitting = true;
            }
            while (true) {
                byte[] packet;
                synchronized (this) {
                    if (listeners.isEmpty() || pending.isEmpty()) {
                        emitting = false;
                        return;
                    }
                    packet = pending.poll();
                }
                for (Subscriber<? super byte[]> listener : listeners) listener.onNext(packet);
            }
        }

        /**
         * The device takes the command at once and answers on its own thread. The radio confirms
         * the write once the writing thread has gone on to wait, as after a real round trip.
         */
        private Observable<byte[]> write(byte[] data) {
            return Observable.defer(() -> {
                Thread writer = Thread.currentThread();
                List<byte[]> replies = session.answer(new String(data, StandardCharsets.US_ASCII));
                synchronized (this) {
                    pending.addAll(replies);
                }
                RADIO.execute(this::flush);
                return Observable.fromCallable(() -> {
                    // a connection interval at the least, then until the writer is seen waiting twice running
                    Thread.sleep(30);
                    for (int i = 0, seen = 0; i < 200 && seen < 2; i++) {
                        seen = parked(writer) ? seen + 1 : 0;
                        Thread.sleep(5);
                    }
                    return data;
                }).subscribeOn(Schedulers.io());
            });
        }

        private static boolean parked(Thread thread) {
            Thread.State state = thread.getState();
            return state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING || state == Thread.State.TERMINATED;
        }

        private RxBleDeviceServices services() {
            BluetoothGattService uart = new BluetoothGattService(UART_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            uart.addCharacteristic(new BluetoothGattCharacteristic(UART_RX, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
            uart.addCharacteristic(new BluetoothGattCharacteristic(UART_TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0));
            BluetoothGattService info = new BluetoothGattService(DEVICE_INFO, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            info.addCharacteristic(new BluetoothGattCharacteristic(FIRMWARE_REVISION, BluetoothGattCharacteristic.PROPERTY_READ, 0));
            List<BluetoothGattService> services = new ArrayList<>(Arrays.asList(uart, info));
            if (device.inUpdateMode()) {
                services.add(new BluetoothGattService(DFU_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY));
            }
            return new RxBleDeviceServices(services);
        }

        RxBleConnection connection() {
            return (RxBleConnection) Proxy.newProxyInstance(RxBleConnection.class.getClassLoader(), new Class[]{RxBleConnection.class},
                    (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "discoverServices":
                                return Observable.fromCallable(this::services);
                            case "readRssi":
                                return Observable.just(-60);
                            case "getMtu":
                                return 23;
                            case "readCharacteristic":
                                if (FIRMWARE_REVISION.equals(args[0])) {
                                    return Observable.just(device.revision().getBytes(StandardCharsets.US_ASCII));
                                }
                                return Observable.error(new IllegalArgumentException("no characteristic " + args[0]));
                            case "setupNotification":
                                if (UART_TX.equals(args[0])) return Observable.just(notifications).concatWith(Observable.never());
                                return Observable.error(new IllegalArgumentException("no notifications on " + args[0]));
                            case "writeCharacteristic":
                                if (UART_RX.equals(args[0])) return write((byte[]) args[1]);
                                return Observable.error(new IllegalArgumentException("no write to " + args[0]));
                            default:
                                throw new UnsupportedOperationException(method.getName());
                        }
                    });
        }
    }
}
