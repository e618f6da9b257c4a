/*
 * Maps a cardiac coherence record to its average, returning null unchanged when the average is
 * absent.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.HeartRateCardiacCoherence

internal object CardiacCoherenceDeepAverage : (HeartRateCardiacCoherence) -> Double? {
    override fun invoke(it: HeartRateCardiacCoherence): Double? = it.average
}
