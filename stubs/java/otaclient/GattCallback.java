// Stand-in for the TIME watch's vendor OTA client (`otaclient`, not identified, not served): hands
// GATT events on as local broadcasts: connection changes as "ConnectionState" (extra "state"),
// discovered services as "BluetoothGattUpdate" (extra "gattStep" 1, "step" 1: the link is ready),
// and each acknowledged write to the stand-in's own OTA characteristic (OtaUpdater.IMAGE) as
// "BluetoothGattUpdate" with extra "written", the GATT status, for the updater's next chunk.
package otaclient;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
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

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (OtaUpdater.IMAGE.equals(characteristic.getUuid())) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("BluetoothGattUpdate").putExtra("written", status));
        }
    }
}
