/*
 * Maps a cardiac coherence record to its nullable Double average without any rounding or
 * conversion.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.HeartRateCardiacCoherence

internal object DailyCoherenceAverage10 : (HeartRateCardiacCoherence) -> Double? {
    override fun invoke(it: HeartRateCardiacCoherence): Double? = it.average
}
