/*
 * Declares storage for the last entered weight and a last-data date, read as LiveData and reset by
 * clear.
 */
package com.fenrolor.pdcore.repository

import androidx.lifecycle.LiveData
import org.joda.time.LocalDate

interface WeightRepository {
    fun clear()

    fun getLastDataDate(): LiveData<LocalDate>

    fun setLastEnteredWeight(lastEnteredWeight: Double)

    fun getLastEnteredWeight(): LiveData<Double?>
}
