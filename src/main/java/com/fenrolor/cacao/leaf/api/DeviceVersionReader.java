/*
 * Reads the device's firmware and hardware version strings as a Single over a live Leaf
 * connection. Subscribing checks the connection, adds a one-shot listener and queues a firmware
 * version request. The first version reply, a disconnect or a device error ends the Single, and
 * each of these removes the listener first.
 */
package com.fenrolor.cacao.leaf.api;

import com.fenrolor.cacao.model.Leaf;
import com.google.auto.value.AutoValue;

import connection.LeafConnection;
import device.LeafConnectionListener;

import rx.Single;
import rx.SingleEmitter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceVersionReader {

    public static Single<DeviceVersion> readDeviceVersion(LeafConnection connection, Leaf leaf) {
        // Subscription runs on the main thread and the result is delivered on the io scheduler.
        // There is no unsubscribeOn here, so the cancellation's listener removal runs on whichever
        // thread unsubscribes.
        return Single.<DeviceVersion>fromEmitter(subscriber ->
                        readDeviceVersionOnSubscribe(connection, leaf, subscriber)
        ).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io());
    }

    private static LeafConnectionListener createCallback(LeafConnection connection, SingleEmitter<DeviceVersion> subscriber) {
        return new LeafConnectionListener() {
            @Override
            public void onFirmwareVersion(String firmwareVersion, String hardwareVersion) {
                connection.removeListener(this);
                // DeviceVersion.of rejects null strings, so a null firmware or hardware version
                // throws NullPointerException here instead of producing a value.
                subscriber.onSuccess(DeviceVersion.of(firmwareVersion, hardwareVersion));
            }

            @Override
            public void onConnectionStateChanged(boolean connected) {
                if (!connected) {
                    connection.removeListener(this);
                    subscriber.onError(new IllegalStateException("Disconnected while reading device version"));
                }
            }

            @Override
            public void onError() {
                connection.removeListener(this);
                subscriber.onError(new RuntimeException("Something went wrong while reading device version"));
            }
        };
    }

    private static void removeListener(LeafConnection connection, LeafConnectionListener listener) throws Exception {
        connection.removeListener(listener);
    }

    private static void readDeviceVersionOnSubscribe(LeafConnection connection, Leaf leaf, SingleEmitter subscriber) {
        LeafConnector.requireConnected(connection, leaf);
        LeafConnectionListener callback = createCallback(connection, subscriber);

        // The listener is added before the request is queued. addListener returns the command sink
        // used to queue the request.
        connection.addListener(callback).enqueueFirmwareVersion();

        subscriber.setCancellation(() -> removeListener(connection, callback));
    }

    @AutoValue
    public static abstract class DeviceVersion {
        /**
         * Returns a DeviceVersionValue, which requires both strings to be non-null and compares by
         * content.
         */
        public static DeviceVersion of(String firmware, String hardware) {
            return new DeviceVersionValue(firmware, hardware);
        }

        public abstract String getFirmware();
        public abstract String getHardware();
    }
}
