/*
 * Returns a respiratory rate record's average as is, without checking the record's sleepType.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.HeartRateRespiratoryRate

internal object RespiratoryRateDeepAverage : (HeartRateRespiratoryRate) -> Double? {
    override fun invoke(it: HeartRateRespiratoryRate): Double? = it.average
}
