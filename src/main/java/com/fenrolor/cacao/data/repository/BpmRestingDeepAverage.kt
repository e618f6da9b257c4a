/*
 * Yields the nullable average of a heart rate record, unchanged.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.HeartRateBpm

object BpmRestingDeepAverage : (HeartRateBpm) -> Int? {
    override fun invoke(bpm: HeartRateBpm) = bpm.average
}
