/*
 * Builds a SyncEventRecorder on each call, pairing the given permission manager with a StateStore
 * taken from the provider at that moment.
 */
package app.firmware;

import com.fenrolor.cacao.util.BluetoothPermissionManager;

import app.state.StateStore;

import javax.inject.Provider;

public final class SyncEventRecorderFactory {

    private final Provider<StateStore> storeProvider;

    public SyncEventRecorderFactory(Provider<StateStore> storeProvider) {
        this.storeProvider = storeProvider;
    }

    /**
     * storeProvider.get is called on every create, so each recorder gets whatever store the
     * provider returns then.
     */
    public SyncEventRecorder create(BluetoothPermissionManager bluetoothPermissionManager) {
        return new SyncEventRecorder(bluetoothPermissionManager, storeProvider.get());
    }

}
