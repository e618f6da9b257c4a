/*
 * Records sync objects through the state store's sync emitter, but only after the permission
 * manager reports Bluetooth ready with true. saveEventIfNew checks the current state first and
 * skips items already marked synced.
 */
package app.firmware;

import com.fenrolor.cacao.ui.widget.sync.SyncController;
import com.fenrolor.cacao.util.BluetoothPermissionManager;

import app.state.StateStore;
import app.state.SyncStateProvider;

import rx.Single;

public class SyncEventRecorder {

    private final BluetoothPermissionManager bluetoothPermissionManager;
    private final StateStore stateStore;

    public SyncEventRecorder(BluetoothPermissionManager bluetoothPermissionManager, StateStore stateStore) {
        this.bluetoothPermissionManager = bluetoothPermissionManager;
        this.stateStore = stateStore;
    }

    /**
     * With false, nothing is emitted and false is returned; with true, the object goes to the sync
     * emitter and true is returned.
     */
    private Boolean saveIfEnabled(Object o, Boolean enabled) {
        if (!enabled) {
            return false;
        }

        stateStore.getSyncEmitter().emit(o);

        return true;
    }

    public <T> Single<Boolean> saveObject(T object) {
        return bluetoothPermissionManager.ensureBluetoothReady()
                .map(b -> saveIfEnabled(object, b));
    }

    /**
     * Subscribes and discards the result; the emit happens when ensureBluetoothReady delivers its
     * value.
     */
    public <T> void saveAndForget(T object) {
        saveObject(object).subscribe();
    }

    /**
     * Returns true as soon as the save is started, before Bluetooth readiness is known, so true
     * does not mean the item was emitted. Only item.value() is saved, not the item itself.
     */
    public boolean saveEventIfNew(SyncController.SyncItem item) {
        if (!SyncStateProvider.SyncTasks.isSynced(stateStore.getState(), item)) {
            saveAndForget(item.value());
            return true;
        }
        return false;
    }
}
