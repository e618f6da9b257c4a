/*
 * Reads a DeviceSummary status from a connected Leaf as a Single. Subscribing checks the
 * connection against the Leaf, registers a listener and queues a status request. The first status
 * reply succeeds, while a disconnect or a device error fails the Single, and each of these removes
 * the listener before signalling.
 */
package com.fenrolor.cacao.leaf.api;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.leaf.model.DeviceSummary;

import connection.LeafConnection;
import device.LeafConnectionListener;

import rx.Single;
import rx.SingleEmitter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LeafDataReader {

    public static Single<DeviceSummary> readLeafData(LeafConnection connection, Leaf leaf) {
        // Subscription work, including the connection check and the queued request, runs on the
        // main thread. The summary or error is delivered on the io scheduler.
        return Single.<DeviceSummary>fromEmitter(subscriber ->
                        readLeafDataOnSubscribe(connection, leaf, subscriber)
        ).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io());
    }

    private static LeafConnectionListener createCallback(LeafConnection connection, SingleEmitter<DeviceSummary> subscriber) {
        return new LeafConnectionListener() {
            @Override
            public void onStatus(DeviceSummary summary) {
                connection.removeListener(this);
                subscriber.onSuccess(summary);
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

    private static void readLeafDataOnSubscribe(LeafConnection connection, Leaf leaf, SingleEmitter subscriber) {
        LeafConnector.requireConnected(connection, leaf);
        LeafConnectionListener callback = createCallback(connection, subscriber);

        // The listener is registered before the status request is queued, through the sink that
        // addListener returns.
        connection.addListener(callback).enqueueStatus();

        // Unsubscribing before any reply removes the listener, so a late status is not handled.
        subscriber.setCancellation(() -> removeListener(connection, callback));
    }
}
