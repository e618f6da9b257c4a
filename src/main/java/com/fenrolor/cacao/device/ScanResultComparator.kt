/*
 * Orders BLE scan results by RSSI ascending, weakest signal first, before deduplication.
 */
package com.fenrolor.cacao.device

import com.polidea.rxandroidble.scan.ScanResult
import kotlin.comparisons.compareValues

class ScanResultComparator : Comparator<ScanResult> {
    override fun compare(a: ScanResult, b: ScanResult): Int =
        compareValues(a.rssi, b.rssi)
}
