package events;

import androidx.core.util.Pair;

import com.fenrolor.cacao.datasync.provider.sync.SyncType;

/**
 * Posted when a sync has failed: the sync type (null for a full sync) with the error.
 */
public class SyncErrorEvent {
    private final Pair<SyncType, Throwable> data;

    public SyncErrorEvent(SyncType syncType, Throwable error) {
        this.data = new Pair<>(syncType, error);
    }

    public Pair<SyncType, Throwable> getData() {
        return data;
    }

    public Throwable getError() {
        return data.second;
    }
}
