/*
 * Declares user-data commands: migration returns a Task, and deletion suspends.
 */
package com.fenrolor.pdcore.repository

import com.google.android.gms.tasks.Task

interface UserDataCommands {
    fun migratePeriods(): Task<Void>
    suspend fun deleteUserData(instructions: DeleteInstructions)
}
