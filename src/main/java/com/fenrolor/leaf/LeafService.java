/*
 * An Android service that creates one BluetoothLeafConnection, hands it to binding clients as
 * their binder, and disconnects it when the service is destroyed.
 */
package com.fenrolor.leaf;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import connection.LeafConnection;

public class LeafService extends Service {
    private LeafConnection leafConnection;

    @Override
    public IBinder onBind(Intent intent) {
        // Every client receives the same connection object.
        return leafConnection;
    }

    @Override
    public void onCreate() {
        leafConnection = new BluetoothLeafConnection(this);
    }

    @Override
    public void onDestroy() {
        Log.i("LeafService", "onDestroy");
        if (leafConnection != null) {
            // Closes the gatt so the link does not outlive the service.
            leafConnection.disconnect();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("LeafService", "onUnbind");
        return super.onUnbind(intent);
    }

}
