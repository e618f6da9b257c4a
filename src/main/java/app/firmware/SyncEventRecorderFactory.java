package app.firmware;

import com.fenrolor.cacao.util.BluetoothPermissionManager;

import app.state.StateStore;

import we.a_2;

public final class SyncEventRecorderFactory {

    private final a_2<StateStore> storeProvider;

    public SyncEventRecorderFactory(a_2<StateStore> storeProvider) {
        this.storeProvider = storeProvider;
    }

    /**
     * The store is taken from storeProvider on each create call, not at construction.
     */
    public SyncEventRecorder create(BluetoothPermissionManager deviceStore) {
        return new SyncEventRecorder(deviceStore, storeProvider.get());
    }

}
