package com.fenrolor.pdcore.repository

import androidx.lifecycle.LiveData
import com.fenrolor.pdcore.repository.model.Settings

interface SettingsRepository {
    /**
     * Suspends, unlike the other setters.
     */
    suspend fun setEncryptionEnabled(value: Boolean)

    fun setPregnancyEnabled(value: Boolean)

    fun setRemindersEnabled(value: Boolean)

    fun getNotificationsEnabled(): LiveData<Boolean>

    suspend fun encryptSettings()

    /**
     * Cycle length, period length and the unit flag are passed as strings, not numbers.
     */
    fun setCycleLength(cycleLength: String)

    fun getRemindersEnabled(): LiveData<Boolean>

    fun toggleDebugMode()

    fun get(): LiveData<Settings>

    fun getEncryptionState(): LiveData<EncryptionState>
    fun getPregnancyEnabled(): LiveData<Boolean>

    suspend fun decryptSettings()

    suspend fun deleteCategories(categories: List<DeleteInstructions.Category>)

    fun setUseSiUnits(useSiUnits: String)

    fun setPeriodLength(periodLength: String)

    suspend fun clearSettings()

    suspend fun resetSettings()
}
