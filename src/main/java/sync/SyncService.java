package sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hosts the one SyncAdapter that the system binds to for the app's account and provider.
 */
public class SyncService extends Service {

    private static final Object LOCK = new Object();

    private static SyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (LOCK) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
