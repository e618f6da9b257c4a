/*
 * Starts a vibration pattern on a connected Leaf and reports the outcome as a Single. Subscribing
 * checks the connection, registers a listener and queues the pattern. A vibrate-set reply succeeds
 * with the pattern the device reports. A vibrate-read reply fails with VibrationCanceledException,
 * and a disconnect or device error fails with a generic exception.
 */
package com.fenrolor.cacao.leaf.api;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.leaf.model.VibratePattern;

import connection.LeafConnection;
import device.LeafConnectionListener;

import rx.Single;
import rx.SingleEmitter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StartStopVibration {

    public static Single<VibratePattern> startVibration(LeafConnection connection, Leaf leaf, VibratePattern vibratePattern) {
        // Subscription runs on the main thread and the result is delivered on the io scheduler.
        return Single.<VibratePattern>fromEmitter(subscriber ->
                        startVibrationOnSubscribe(connection, leaf, vibratePattern, subscriber)
        ).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io());
    }

    private static LeafConnectionListener createCallback(LeafConnection connection, SingleEmitter<VibratePattern> subscriber) {
        return new LeafConnectionListener() {
            @Override
            public void onVibrateSet(VibratePattern pattern) {
                connection.removeListener(this);
                // Emits the pattern carried by the reply, not the one passed to startVibration.
                subscriber.onSuccess(pattern);
            }

            @Override
            public void onVibrateRead(VibratePattern pattern) {
                connection.removeListener(this);
                // A read reply while waiting counts as the vibration not being applied. Callers
                // can tell this case apart from a disconnect or device error by the exception
                // type.
                subscriber.onError(new VibrationCanceledException());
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

    private static void startVibrationOnSubscribe(LeafConnection connection, Leaf leaf, VibratePattern vibratePattern, SingleEmitter subscriber) {
        LeafConnector.requireConnected(connection, leaf);
        LeafConnectionListener callback = createCallback(connection, subscriber);

        connection
                .addListener(callback)
                .enqueueVibrate(vibratePattern);

        // Unsubscribing before a reply only removes the listener; nothing here withdraws the
        // queued vibrate command.
        subscriber.setCancellation(() -> removeListener(connection, callback));
    }

    public static class VibrationCanceledException extends RuntimeException {

        /**
         * The constructor is private, so only this class creates the exception, and always with
         * the same fixed message.
         */
        private VibrationCanceledException() {
            super("Contact hardware team for this, could be low battery, or firmware problem!");
        }

    }
}
