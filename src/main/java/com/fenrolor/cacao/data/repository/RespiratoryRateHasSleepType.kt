/*
 * Returns true whenever a respiratory rate record's sleepType is set, whatever its value, and
 * false only for null.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.model.HeartRateRespiratoryRate

internal object RespiratoryRateHasSleepType : (HeartRateRespiratoryRate) -> Boolean {
    override fun invoke(it: HeartRateRespiratoryRate): Boolean = it.sleepType != null
}
