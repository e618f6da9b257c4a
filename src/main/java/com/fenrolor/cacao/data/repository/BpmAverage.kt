/*
 * Maps any heart rate record to its nullable average, applying no filter.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.HeartRateBpm

object BpmAverage : (HeartRateBpm) -> Int? {
    override fun invoke(bpm: HeartRateBpm) = bpm.average
}
