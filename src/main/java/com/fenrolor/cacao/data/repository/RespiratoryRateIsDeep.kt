/*
 * Returns true only when a respiratory rate record's sleepType equals "deep" exactly; null or
 * other casing gives false.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.HeartRateRespiratoryRate

internal object RespiratoryRateIsDeep : (HeartRateRespiratoryRate) -> Boolean {
    override fun invoke(it: HeartRateRespiratoryRate): Boolean = it.sleepType == "deep"
}
