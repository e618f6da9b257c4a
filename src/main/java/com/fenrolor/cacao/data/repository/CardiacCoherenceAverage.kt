/*
 * Extracts the nullable Double average from a cardiac coherence record, passing it through
 * unchanged.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.HeartRateCardiacCoherence

object CardiacCoherenceAverage : (HeartRateCardiacCoherence) -> Double? {
    override fun invoke(data: HeartRateCardiacCoherence) = data.average
}
