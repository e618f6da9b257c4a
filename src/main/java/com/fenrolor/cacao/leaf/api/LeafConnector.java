/*
 * Manages the Leaf Bluetooth connection as Rx streams and provides the connection check that the
 * reader classes call first. connectObservable registers a listener that feeds three
 * BehaviorSubjects, combines them with the fixed address into ConnectionStatus values, and then
 * asks the connection to connect with the password. connectWithTimeout narrows that stream to the
 * first status that is both connected and authorized.
 */
package com.fenrolor.cacao.leaf.api;

import com.fenrolor.cacao.model.Leaf;
import com.google.auto.value.AutoValue;

import java.util.concurrent.TimeUnit;

import java8.util.Optional;

import connection.LeafConnection;
import device.LeafConnectionListener;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.subjects.BehaviorSubject;

public class LeafConnector {

    /**
     * Throws IllegalStateException unless the connection is up and its device address equals this
     * Leaf's address.
     */
    public static void requireConnected(LeafConnection connection, Leaf leaf) {
        if (!isConnected(connection, leaf)) {
            throw new IllegalStateException("Not connected to Leaf");
        }
    }

    public static Completable connectCompletable(LeafConnection connection, Leaf leaf) {
        return connectWithTimeout(connection, leaf.getBtDeviceAddress(), leaf.getPassword()).toCompletable();
    }

    public static Single<ConnectionStatus> connectWithTimeout(LeafConnection connection, String btDeviceAddress, String password) {
        // takeUntil ends the stream right after the first ready status, and filter drops the
        // earlier ones, so exactly one status reaches toSingle. Since timeout sees only ready
        // items, connecting and authorizing together must finish within 20 seconds of
        // subscription.
        return connectObservable(connection, btDeviceAddress, password)
                .takeUntil(connectionStatus -> isReady(connectionStatus))
                .filter(connectionStatus -> isReady(connectionStatus))
                .timeout(20, TimeUnit.SECONDS)
                .toSingle();
    }

    private static boolean isReady(ConnectionStatus connectionStatus) {
        return connectionStatus.getConnected() && connectionStatus.getAuthorized();
    }

    public static Observable<ConnectionStatus> connectObservable(LeafConnection connection, String btAddress, String password) {
        return Observable
                .<ConnectionStatus>create(emitter -> connectAndListen(connection, btAddress, password, emitter), Emitter.BackpressureMode.BUFFER)
                .subscribeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Completable disconnect(LeafConnection connection) {
        // The disconnect call runs on the main thread once this Completable is subscribed; it
        // completes without waiting for any disconnect event.
        return Completable.complete()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(connection::disconnect);
    }

    public static boolean isConnected(LeafConnection connection, Leaf leaf) {
        return isConnectedTo(connection, leaf.getBtDeviceAddress());
    }

    public static boolean isConnectedTo(LeafConnection connection, String address) {
        return connection.isConnected()
                && address.equals(connection.getDeviceAddress());
    }

    private static void removeListener(LeafConnection connection, LeafConnectionListener listener) {
        connection.removeListener(listener);
    }

    private static void connectAndListen(LeafConnection connection, String btAddress, String password, Emitter emitter) {
        // Seeded with the current state, so a connection already open to this address starts as
        // connected. Authorization always starts false.
        final BehaviorSubject<Boolean> connected = BehaviorSubject.create(isConnectedTo(connection, btAddress));
        final BehaviorSubject<Boolean> authorized = BehaviorSubject.create(false);
        // combineLatest emits nothing until every source has a value, so each subject is seeded. A
        // null firmware becomes an empty string because ConnectionStatus rejects a null firmware.
        final BehaviorSubject<String> firmwareVersion = BehaviorSubject.create(
                Optional.ofNullable(connection.getFirmwareVersion())
                        .orElse("")
        );

        final LeafConnectionListener listener = new LeafConnectionListener() {
            @Override
            public void onConnectionStateChanged(boolean leafConnected) {
                connected.onNext(leafConnected);
            }

            @Override
            public void onNotificationsEnabled(String firmware) {
                firmwareVersion.onNext(firmware);
            }

            @Override
            public void onPasswordResult(boolean leafAuthorized) {
                authorized.onNext(leafAuthorized);
            }


            @Override
            public void onError() {
                connected.onError(new IllegalStateException("Something went wrong on connect"));
            }
        };

        final Observable<String> addressSource = Observable.just(btAddress);
        final Action0 removeListener = () -> removeListener(connection, listener);

        // The combined stream is owned by the emitter, so unsubscribing from the outer stream
        // tears it down. Its argument order must match ConnectionStatus.of: connected, authorized,
        // address, firmware.
        emitter.setSubscription(
                Observable.combineLatest(
                        connected,
                        authorized,
                        addressSource,
                        firmwareVersion,
                        ConnectionStatus::of)
                .doOnTerminate(removeListener)
                .doOnUnsubscribe(removeListener)
                        .map(status -> normalizeStatus(status))
                        .subscribe(emitter)
        );

        connection.addListener(listener);

        // When connect returns false, the listener is removed and the stream fails at once with no
        // status change awaited.
        if (connection.connect(btAddress, password)) {
            // do nothing
        } else {
            connection.removeListener(listener);
            emitter.onError(new IllegalStateException("Connect not accepted"));
        }
    }

    private static ConnectionStatus normalizeStatus(ConnectionStatus status) {
        // The authorized subject keeps its last value after a disconnect, so authorization is
        // cleared here. For example, connected false with authorized true becomes false, false.
        return status.getConnected() ?
                status :
                ConnectionStatus.of(false, false, status.getAddress(), status.getFirmware());
    }

    @AutoValue
    public static abstract class ConnectionStatus {
        public static ConnectionStatus of(boolean connected, boolean authorized, String address, String firmware) {
            // LeafStatusValue takes address first and connected third, unlike this method, so the
            // two orders must be kept in step.
            return new LeafStatusValue(address, authorized, connected, firmware);
        }

        public abstract boolean getConnected();

        public abstract boolean getAuthorized();

        public abstract String getAddress();

        public abstract String getFirmware();
    }
}
