/*
 * Reports whether Bluetooth is switched on. It gets the system Bluetooth service, takes its
 * default adapter and reads that adapter's enabled state.
 */
package com.fenrolor.cacao.util;

import android.bluetooth.BluetoothManager;
import android.content.Context;

public class BluetoothUtils {
  public static boolean isBluetoothEnabled(Context context) {
    return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE))
            .getAdapter()
            .isEnabled();
  }
}
