package com.fenrolor.cacao.device

import ble.BluetoothScanResult
import kotlin.comparisons.compareValues

/**
 * Orders by RSSI ascending, weakest first; sortAndDeduplicate depends on this order.
 */
class ScanResultComparator : Comparator<BluetoothScanResult> {
    override fun compare(a: BluetoothScanResult, b: BluetoothScanResult): Int =
        compareValues(a.rssi(), b.rssi())
}
