/*
 * Reads the nullable Int average from a heart rate bpm record, returning null when it is unset.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.HeartRateBpm

internal object DailyBpmAverage3 : (HeartRateBpm) -> Int? {
    override fun invoke(it: HeartRateBpm): Int? = it.average
}
