/*
 * Returns true only when a coherence record's sleepType equals "deep" exactly; null or any other
 * casing gives false.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.HeartRateCardiacCoherence

internal object CardiacCoherenceIsDeep : (HeartRateCardiacCoherence) -> Boolean {
    override fun invoke(it: HeartRateCardiacCoherence): Boolean = it.sleepType == "deep"
}
