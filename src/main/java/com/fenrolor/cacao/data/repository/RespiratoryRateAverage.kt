/*
 * Reads a respiratory rate record's nullable Double average, passing a missing value through as
 * null.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.HeartRateRespiratoryRate

internal object RespiratoryRateAverage : (HeartRateRespiratoryRate) -> Double? {
    override fun invoke(it: HeartRateRespiratoryRate): Double? = it.average
}
