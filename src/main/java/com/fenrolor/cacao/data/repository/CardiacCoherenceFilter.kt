/*
 * Keeps cardiac coherence records that have a sleep type set, whatever its value.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.HeartRateCardiacCoherence

object CardiacCoherenceFilter : (HeartRateCardiacCoherence) -> Boolean {
    override fun invoke(data: HeartRateCardiacCoherence) = data.sleepType != null
}
