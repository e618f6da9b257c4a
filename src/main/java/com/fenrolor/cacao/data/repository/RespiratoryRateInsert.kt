/*
 * Holds one respiratory rate record and, when invoked with a uid, adds it as a new document in
 * that user's collection.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.FirestoreReferences
import com.fenrolor.cacao.data.model.HeartRateRespiratoryRate
import com.fenrolor.cacao.util.JsonMapper

class RespiratoryRateInsert(private val data: HeartRateRespiratoryRate) : (String) -> Unit {
    override fun invoke(uid: String) {
        FirestoreReferences.HeartRate.instance.getRespiratoryRateCollection(uid).add(JsonMapper.convertToMap(data))
    }
}
