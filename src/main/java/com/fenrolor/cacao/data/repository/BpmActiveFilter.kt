/*
 * Accepts a heart rate record only when its type is exactly "active".
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.HeartRateBpm

object BpmActiveFilter : (HeartRateBpm) -> Boolean {
    override fun invoke(bpm: HeartRateBpm) = bpm.type == "active"
}
