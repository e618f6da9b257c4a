package events;

import com.fenrolor.cacao.datasync.provider.sync.SyncType;

/**
 * Posted when a sync has finished; the type is null for a full sync.
 */
public class SyncFinishedEvent {
    private final SyncType syncType;

    public SyncFinishedEvent(SyncType syncType) {
        this.syncType = syncType;
    }

    public SyncType getData() {
        return syncType;
    }

    public SyncType getSyncType() {
        return syncType;
    }
}
