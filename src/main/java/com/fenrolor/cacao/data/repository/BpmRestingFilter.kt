/*
 * Keeps resting records that carry any non-null sleep type, deep or otherwise.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.HeartRateBpm

object BpmRestingFilter : (HeartRateBpm) -> Boolean {
    override fun invoke(bpm: HeartRateBpm) = bpm.type == "resting" && bpm.sleepType != null
}
