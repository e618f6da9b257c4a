/*
 * Accepts records typed "active" or "resting"; every other type, including null, is rejected.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.HeartRateBpm

object BpmFilteredFilter : (HeartRateBpm) -> Boolean {
    override fun invoke(bpm: HeartRateBpm) = bpm.type == "active" || bpm.type == "resting"
}
