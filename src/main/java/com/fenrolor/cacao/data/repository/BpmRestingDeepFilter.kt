/*
 * Keeps records whose sleep type is "deep", whatever their type field holds.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.HeartRateBpm

object BpmRestingDeepFilter : (HeartRateBpm) -> Boolean {
    override fun invoke(bpm: HeartRateBpm) = bpm.sleepType == "deep"
}
