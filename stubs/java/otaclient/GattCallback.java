// Stand-in for the TIME watch's vendor OTA client (`otaclient`, not identified, not served): hands
// GATT events on as local broadcasts: connection changes as "ConnectionState" (extra "state"),
// discovered services as "BluetoothGattUpdate" (extra "gattStep" 1, "step" 1 once connected).
package otaclient;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class GattCallback extends BluetoothGattCallback {
    private final Context context;

    public GattCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) gatt.discoverServices();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ConnectionState").putExtra("state", newState));
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("BluetoothGattUpdate").putExtra("gattStep", 1).putExtra("step", 1));
    }
}
