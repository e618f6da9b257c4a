/*
 * Reads a Leaf's passive detection settings and its passive memory usage as one Single.
 * Subscribing checks the connection against the Leaf, registers a listener and queues a sleep
 * settings read. The sleep settings reply succeeds with the settings plus used and total byte
 * counts, while a disconnect or a device error fails the Single. Each outcome removes the listener
 * before signalling.
 */
package com.fenrolor.cacao.leaf.api;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.leaf.model.PassiveDetectionSettings;
import com.google.auto.value.AutoValue;

import connection.LeafConnection;
import device.LeafConnectionListener;

import rx.Single;
import rx.SingleEmitter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PassiveDetectionReader {

    public static Single<PassiveDetectionResult> readPassiveDetection(LeafConnection connection, Leaf leaf) {
        // Subscription runs on the main thread and the result arrives on the io scheduler.
        return Single.<PassiveDetectionResult>fromEmitter(subscriber ->
                        readPassiveDetectionOnSubscribe(connection, leaf, subscriber)
        ).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io());
    }

    private static LeafConnectionListener createCallback(LeafConnection connection, SingleEmitter<PassiveDetectionResult> subscriber) {
        return new LeafConnectionListener() {
            @Override
            public void onSleepSettings(PassiveDetectionSettings settings, Integer usedBytes, Integer totalBytes) {
                connection.removeListener(this);
                // The byte counts arrive as Integer but of takes int, so a null count throws
                // NullPointerException during unboxing. Null settings are rejected by
                // PassiveDetectionValue.
                subscriber.onSuccess(PassiveDetectionResult.of(settings, usedBytes, totalBytes));
            }

            @Override
            public void onConnectionStateChanged(boolean connected) {
                if (!connected) {
                    connection.removeListener(this);
                    subscriber.onError(new IllegalStateException("Disconnected while starting vibration"));
                }
            }

            @Override
            public void onError() {
                connection.removeListener(this);
                subscriber.onError(new RuntimeException("Something went wrong while starting vibration"));
            }
        };
    }

    private static void removeListener(LeafConnection connection, LeafConnectionListener listener) throws Exception {
        connection.removeListener(listener);
    }

    private static void readPassiveDetectionOnSubscribe(LeafConnection connection, Leaf leaf, SingleEmitter subscriber) {
        LeafConnector.requireConnected(connection, leaf);
        LeafConnectionListener callback = createCallback(connection, subscriber);

        // The listener is added first, and the read request then goes out on the returned sink, so
        // the reply has a listener waiting.
        connection.addListener(callback).enqueueReadSleepSettings();

        // Unsubscribing before the reply only removes the listener.
        subscriber.setCancellation(() -> removeListener(connection, callback));
    }

    @AutoValue
    public static abstract class PassiveDetectionResult {
        /**
         * Used and total bytes are stored as given, with no check that used is at most total.
         */
        public static PassiveDetectionResult of(PassiveDetectionSettings settings, int usedBytes, int totalBytes) {
            return new PassiveDetectionValue(settings, usedBytes, totalBytes);
        }

        public abstract PassiveDetectionSettings getPassiveDetectionSettings();
        public abstract int getPassiveMemoryBytesUsed();
        public abstract int getPassiveMemoryBytesTotal();
    }
}
