// Stand-in for the TIME watch's vendor OTA client (`otaclient`, not identified, not served): the
// one GATT connection the OTA screen opened.
package otaclient;

import android.bluetooth.BluetoothGatt;

public final class GattHolder {
    private static BluetoothGatt gatt;

    private GattHolder() {
    }

    public static synchronized void set(BluetoothGatt value) { gatt = value; }

    public static synchronized BluetoothGatt get() { return gatt; }
}
