/*
 * Supplies the hydration goal factors from the database and guarantees subscribers always get a
 * non-null HydrationGoalFactors. Each snapshot is turned into a Gson tree, parsed into
 * HydrationGoalFactors, and then passed through orDefaultFactors, which swaps a null result for a
 * fixed default set.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.util.firebase.RxFirebase
import com.google.firebase.database.DataSnapshot
import com.google.gson.Gson
import app.energy.HydrationGoalFactors
import app.gson.model.JsonMapper.defaultGson
import rx.Observable

class HydrationRepository {
    companion object {
        private val gson : Gson = defaultGson()
        /**
         * Converts the snapshot's raw value into a Gson tree and binds that tree to
         * HydrationGoalFactors. An absent node has a null value, so this returns null for it.
         */
        private fun factorsFromSnapshot(snapshot : DataSnapshot) : HydrationGoalFactors? {
            return gson.fromJson(gson.toJsonTree(snapshot.value), HydrationGoalFactors::class.java)
        }
    }

    fun observeFactors() : Observable<HydrationGoalFactors> {
        return RxFirebase.observeValue(DbReferences.Hydration.factorsReference())
                .map(Companion::factorsFromSnapshot)
                .map(::orDefaultFactors)
    }

    /**
     * A fresh default set is built on every fallback. It is used only when the stored factors
     * resolve to null.
     */
    private fun defaultFactors(): HydrationGoalFactors = HydrationGoalFactors.create()
            .setMaxDailyImprovementInLiters(0.3)
            .setMinDailyImprovementInLiters(0.03)
            .setWeightLength(28)
            .setGoalThresholdInLiters(0.7)
            .setGoalMinLength(14)
            .setDrinkingThresholdInLiters(1.0)
            .setMinNumberOfDataPoints(2)
            .setPreviousFactor(0.35)
            .setQuantizationInLiters(0.1)
            .build()

    private fun orDefaultFactors(it: HydrationGoalFactors?): HydrationGoalFactors = it ?: defaultFactors()
}
