/*
 * Reads the Leaf's stored reset reasons as a Single of a list and queues a reset command on the
 * same connection. Subscribing checks the connection, registers a listener and sends both
 * commands. A disconnect or a device error fails the Single. The listener is removed on every
 * outcome and on unsubscribe.
 */
package com.fenrolor.cacao.leaf.api;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.leaf.model.ResetReason;

import java.util.Collections;
import java.util.List;

import connection.LeafCommandSink;
import connection.LeafConnection;
import device.LeafConnectionListener;

import rx.Single;
import rx.SingleEmitter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetReasonReader {

    public static Single<List<ResetReason>> readResetReasons(LeafConnection connection, Leaf leaf) {
        // Subscription work runs on the main thread, and the list or error is delivered on the io
        // scheduler.
        return Single.<List<ResetReason>>fromEmitter(subscriber ->
                        readResetReasonsOnSubscribe(connection, leaf, subscriber)
        ).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io());
    }

    private static LeafConnectionListener createCallback(LeafConnection connection, SingleEmitter<List<ResetReason>> subscriber) {
        return new LeafConnectionListener() {
            @Override
            public void onResetReasons(List<ResetReason> reasons) {
                connection.removeListener(this);
                // The device's list is passed through as it arrives.
                subscriber.onSuccess(reasons);
            }

            @Override
            public void onReset() {
                connection.removeListener(this);
                // Whichever of onResetReasons or onReset arrives first ends the
                // Single. If the clear completes first, the result is an empty list.
                subscriber.onSuccess(Collections.emptyList());
            }

            @Override
            public void onConnectionStateChanged(boolean connected) {
                if (!connected) {
                    // A disconnect fails the Single; a connection-up event is ignored.
                    connection.removeListener(this);
                    subscriber.onError(new IllegalStateException("Disconnected while starting vibration"));
                }
            }

            @Override
            public void onError() {
                connection.removeListener(this);
                subscriber.onError(new RuntimeException("Something went wrong while starting vibration"));
            }

            public void onResetReasonsRequested() {
                // intentionally ignored
            }
        };
    }

    private static void removeListener(LeafConnection connection, LeafConnectionListener listener) throws Exception {
        connection.removeListener(listener);
    }

    private static void readResetReasonsOnSubscribe(LeafConnection connection, Leaf leaf, SingleEmitter subscriber) {
        LeafConnector.requireConnected(connection, leaf);
        LeafConnectionListener callback = createCallback(connection, subscriber);

        // Both commands go through the sink returned by addListener, so the listener is in place
        // before either is sent. The reasons are requested first, then the reset is queued.
        LeafCommandSink commands = connection.addListener(callback);
        commands.requestResetReasons();
        commands.enqueueReset();

        // Unsubscribing early only removes the listener; nothing here withdraws the queued
        // commands.
        subscriber.setCancellation(() -> removeListener(connection, callback));
    }
}
