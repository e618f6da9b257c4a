/*
 * Creates a BleClientManager for a given context, and a DfuWrapper that is built from a context
 * and such a manager.
 */
package app.di;

import android.content.Context;
import android.util.Log;

import bluetooth.connection.BleClientManager;

import com.fenrolor.cacao.device.ota.DfuWrapper;

public class DfuModule {
    public DfuWrapper provideDfuWrapper(Context context, BleClientManager manager) {
        return new DfuWrapper(context, manager);
    }

    public BleClientManager provideDfuManager(Context context) {
        // Sets the class-wide log level through a static call each time, before the manager is
        // created.
        BleClientManager.setLogLevel(Log.DEBUG);
        return BleClientManager.create(context);
    }
}
