/*
 * Forwards each listener event to every registered LeafConnectionListener. Every dispatch runs
 * under the object's lock on a copy of the set, so a listener that adds or removes listeners
 * during a call does not disturb the loop.
 */
package com.fenrolor.leaf;

import com.fenrolor.leaf.model.LiveStream;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import device.LeafConnectionListener;

class CompositeLeafCallback extends LeafConnectionListener {

    /**
     * Used as given, not copied; BluetoothLeafConnection passes a new HashSet, so a listener added
     * twice is stored and notified once.
     */
    private final Collection<LeafConnectionListener> callbacks;

    public CompositeLeafCallback(Collection<LeafConnectionListener> callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public synchronized void onNotificationsEnabled(String firmwareVersion) {
        // The lock is held while each listener runs, so add and remove from other threads wait
        // until the dispatch ends.
        HashSet<LeafConnectionListener> copy = new HashSet(callbacks);
        for (LeafConnectionListener callback : copy) {
            callback.onNotificationsEnabled(firmwareVersion);
        }
    }

    public synchronized boolean addCallback(LeafConnectionListener callback) {
        // With a set, this returns false when the listener is already present.
        return callbacks.add(callback);
    }

    public synchronized boolean removeCallback(LeafConnectionListener callback) {
        return callbacks.remove(callback);
    }

    @Override
    public synchronized void onQueueEmpty() {
        HashSet<LeafConnectionListener> copy = new HashSet(callbacks);
        for (LeafConnectionListener callback : copy) {
            callback.onQueueEmpty();
        }
    }

    @Override
    public synchronized void onPasswordResult(boolean authenticated) {
        HashSet<LeafConnectionListener> copy = new HashSet(callbacks);
        for (LeafConnectionListener callback : copy) {
            callback.onPasswordResult(authenticated);
        }
    }

    @Override
    public synchronized void onConnectionStateChanged(boolean connected) {
        HashSet<LeafConnectionListener> copy = new HashSet(callbacks);
        for (LeafConnectionListener callback : copy) {
            callback.onConnectionStateChanged(connected);
        }
    }

    @Override
    public synchronized void onError() {
        HashSet<LeafConnectionListener> copy = new HashSet(callbacks);
        for (LeafConnectionListener callback : copy) {
            callback.onError();
        }
    }

    @Override
    public synchronized void onLiveStreamData(List<LiveStream> liveStreams) {
        HashSet<LeafConnectionListener> copy = new HashSet(callbacks);
        for (LeafConnectionListener callback : copy) {
            callback.onLiveStreamData(liveStreams);
        }
    }

    @Override
    public synchronized void onCommandCompleted() {
        HashSet<LeafConnectionListener> copy = new HashSet(callbacks);
        for (LeafConnectionListener callback : copy) {
            callback.onCommandCompleted();
        }
    }

    @Override
    public synchronized void onCommandWritten() {
        HashSet<LeafConnectionListener> copy = new HashSet(callbacks);
        for (LeafConnectionListener callback : copy) {
            callback.onCommandWritten();
        }
    }
}
