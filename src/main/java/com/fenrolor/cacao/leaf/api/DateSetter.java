/*
 * Exposes the device command that sets the date and clears stored data as a Completable. On
 * subscription it checks that the connection belongs to the given Leaf, registers a one-shot
 * listener and queues a full sync. The listener completes on the table-cleared event and fails on
 * a disconnect or a device error.
 */
package com.fenrolor.cacao.leaf.api;

import com.fenrolor.cacao.model.Leaf;

import connection.LeafConnection;
import device.LeafConnectionListener;

import rx.Completable;
import rx.CompletableEmitter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DateSetter {

    public static Completable setDateAndClearAll(LeafConnection connection, Leaf leaf) {
        // Subscription and unsubscription run on the main thread, so listener registration, the
        // queued command and listener removal all happen there. Completion or error is delivered
        // on the io scheduler.
        return Completable.fromEmitter(subscriber ->
                        setDateAndClearAllOnSubscribe(connection, leaf, subscriber)
        ).subscribeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io());
    }

    private static LeafConnectionListener createCallback(LeafConnection connection, CompletableEmitter subscriber) {
        return new LeafConnectionListener() {

            @Override
            public void onTableCleared() {
                // Each terminal callback removes the listener before signalling, so later events
                // from this connection no longer reach the finished subscriber.
                connection.removeListener(this);
                subscriber.onCompleted();
            }

            @Override
            public void onConnectionStateChanged(boolean connected) {
                if (!connected) {
                    connection.removeListener(this);
                    subscriber.onError(new IllegalStateException("Disconnected while setDateAndClearAll"));
                }
            }

            @Override
            public void onError() {
                connection.removeListener(this);
                subscriber.onError(new RuntimeException("Something went wrong while setDateAndClearAll"));
            }
        };
    }

    private static void removeListener(LeafConnection connection, LeafConnectionListener listener) throws Exception {
        connection.removeListener(listener);
    }

    private static void setDateAndClearAllOnSubscribe(LeafConnection connection, Leaf leaf, CompletableEmitter subscriber) {
        // Throws before any listener is added when the connection is down or belongs to another
        // address.
        LeafConnector.requireConnected(connection, leaf);
        LeafConnectionListener callback = createCallback(connection, subscriber);

        connection.addListener(callback).enqueueFullSync();

        // Unsubscribing before the device answers removes the listener.
        subscriber.setCancellation(() -> removeListener(connection, callback));
    }
}
