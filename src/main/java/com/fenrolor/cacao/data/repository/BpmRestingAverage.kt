/*
 * Returns a record's nullable average, with the same body as the other bpm averages.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.HeartRateBpm

object BpmRestingAverage : (HeartRateBpm) -> Int? {
    override fun invoke(bpm: HeartRateBpm) = bpm.average
}
