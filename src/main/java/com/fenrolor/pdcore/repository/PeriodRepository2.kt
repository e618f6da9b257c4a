package com.fenrolor.pdcore.repository

import androidx.lifecycle.LiveData
import com.fenrolor.pdcore.repository.model.Period

/**
 * Repository of periods.
 */
interface PeriodRepository2 {

    /**
     * Returns all periods as LiveData.
     */
    fun getAll(): LiveData<List<Period>>

    /**
     * Updates periods.
     *
     * @param removePeriods Periods to be removed.
     * @param addPeriods Periods to be added.
     */
    suspend fun updatePeriods(removePeriods: List<Period>, addPeriods: List<Period>)

    /**
     * Syncs periods.
     *
     * @return Boolean indicating whether it was successful.
     */
    suspend fun syncPeriods(): Boolean

    /**
     * Checks whether there is any period.
     * @returns Boolean indicating whether there is any period.
     */
    suspend fun hasPeriods(): Boolean
}
