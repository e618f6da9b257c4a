/*
 * Exposes migration state as LiveData; callers supply the coroutine scope the observation uses.
 */
package com.fenrolor.pdcore.repository

import androidx.lifecycle.LiveData
import com.fenrolor.pdcore.repository.model.MigrationState
import kotlinx.coroutines.CoroutineScope

interface MigrationRepository {
    fun observeMigrationState(coroutineScope: CoroutineScope): LiveData<MigrationState>
}
