/*
 * Declares settings access. Flag changes and deletion are suspend calls, cycle length, period
 * length and SI units are set as strings, and settings, encryption state and flags are observed as
 * LiveData.
 */
package com.fenrolor.pdcore.repository

import androidx.lifecycle.LiveData
import com.fenrolor.pdcore.repository.model.Settings

interface SettingsRepository {
    suspend fun setEncryptedFlag(value: Boolean)

    fun observePeriodDataEncrypted(): LiveData<Boolean>

    /**
     * A nullable Boolean lets an unset flag be told apart from false.
     */
    fun observeDeletionFlag(): LiveData<Boolean?>

    fun observeEncryptionFlag(): LiveData<Boolean?>

    suspend fun clearDeleteFlag()

    suspend fun waitForDeleteFlag()

    fun setCycleLength(cycleLength: String)

    fun setPeriodTracking(value: Boolean)

    fun setShowFertileDays(value: Boolean)

    fun clearEncryptionFlags()

    fun get(): LiveData<Settings>

    fun observeEncryptionState(): LiveData<EncryptionState>

    suspend fun deleteCategories(categories: List<DeleteInstructions.Category>)

    fun setSiUnits(useSiUnits: String)

    fun setPeriodLength(periodLength: String)

    suspend fun clearSettings()

    suspend fun resetSettings()
}
