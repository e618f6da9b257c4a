/*
 * Adds a heart rate record as a new document under the user's bpm collection when invoked with
 * that user's uid.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.FirestoreReferences
import com.fenrolor.cacao.data.model.HeartRateBpm
import com.fenrolor.cacao.util.JsonMapper

class HeartRateBpmInsert(private val data: HeartRateBpm) : (String) -> Unit {
    override fun invoke(uid: String) {
        FirestoreReferences.HeartRate.instance.getBpmCollection(uid).add(JsonMapper.convertToMap(data))
    }
}
