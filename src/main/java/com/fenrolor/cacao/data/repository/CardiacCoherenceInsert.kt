/*
 * Stores one cardiac coherence record for a user: the record is fixed at construction and written
 * when the object is invoked with a uid.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.FirestoreReferences
import com.fenrolor.cacao.data.model.HeartRateCardiacCoherence
import com.fenrolor.cacao.util.JsonMapper

class CardiacCoherenceInsert(private val data: HeartRateCardiacCoherence) : (String) -> Unit {
    override fun invoke(uid: String) {
        FirestoreReferences.HeartRate.instance.getCardiacCoherenceCollection(uid).add(JsonMapper.convertToMap(data))
    }
}
