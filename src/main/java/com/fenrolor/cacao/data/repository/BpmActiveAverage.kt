/*
 * Reads the nullable average bpm of a heart rate record.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.HeartRateBpm

object BpmActiveAverage : (HeartRateBpm) -> Int? {
    override fun invoke(bpm: HeartRateBpm) = bpm.average
}
