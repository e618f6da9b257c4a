/*
 * Writes one day's aggregate for a user into that day's document, merging rather than replacing,
 * so fields left null keep their stored values.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.FirestoreReferences
import com.fenrolor.cacao.data.model.DailyAggregate
import com.fenrolor.cacao.util.JsonMapper
import com.google.firebase.firestore.SetOptions
import logging.Logger2
class DailyAggregateSave(private val data: DailyAggregate) : (String) -> Unit {
    override fun invoke(uid: String) {
        // null fields are dropped before the merge write
        val cleanData: MutableMap<String, Any?> = JsonMapper.convertToMap(data)
        cleanData.values.removeIf { it == null }
        // Nulls inside score are stripped too: with merge, score {a=5, b=null} writes only a and
        // leaves a stored b intact.
        data.score?.let { score ->
            val scoreMap: MutableMap<String, Any?> = JsonMapper.convertToMap(score)
            scoreMap.values.removeIf { it == null }
            cleanData["score"] = scoreMap
        }
        Logger2.tag("heartrate").info("saveDailyAggregate => %s", JsonMapper.convertToMap(data))
        Logger2.tag("heartrate").info("saveDailyAggregate => %s", cleanData)

        FirestoreReferences.HeartRate.instance.getDailyAggregateDocument(uid, data.day).set(cleanData, SetOptions.merge())
    }
}
