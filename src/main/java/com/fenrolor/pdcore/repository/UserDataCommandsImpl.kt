/*
 * Builds command objects for the signed-in user and pushes them as maps onto the v0/data/queue
 * node of Firebase Realtime Database. deleteUserData turns each deletion category into a name and
 * waits for the write to finish. migratePeriods sends the device's default time zone and returns
 * the write Task without waiting for it. Both look up the user id before sending and throw
 * NoUidException when nobody is signed in.
 */
package com.fenrolor.pdcore.repository

import com.fenrolor.cqrs.commands.Command
import com.fenrolor.cqrs.commands.deluser.DeleteUserDataCommand
import com.fenrolor.cqrs.commands.period.MigrateBbUserPeriods
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import timber.log.Timber
import kotlinx.coroutines.tasks.await
import java.util.TimeZone

class UserDataCommandsImpl(private val firebaseAuth: FirebaseAuth, private val firebaseDatabase: FirebaseDatabase) : UserDataCommands {

    override suspend fun deleteUserData(instructions: DeleteInstructions) {
        when (instructions) {
            is DeleteInstructions.SpecificInstructions -> {
                // For example, [CYCLE, NOTE_EVENTS_ENCRYPTED] becomes ["period",
                // "encrypted_event"]. The when has no else branch, so a new category needs its own
                // name here.
                val categoryNames = instructions.categories.map { category ->
                    when (category) {
                        DeleteInstructions.Category.CYCLE -> "period"
                        DeleteInstructions.Category.PREGNANCY -> "pregnancy"
                        DeleteInstructions.Category.NOTE_EVENTS -> "event"
                        DeleteInstructions.Category.CYCLE_ENCRYPTED -> "encrypted_period"
                        DeleteInstructions.Category.PREGNANCY_ENCRYPTED -> "encrypted_pregnancy"
                        DeleteInstructions.Category.NOTE_EVENTS_ENCRYPTED -> "encrypted_event"
                    }
                }
                DeleteUserDataCommand.builder(getUserId())
                    .dataToDelete(categoryNames)
                    .build().let {
                        // Awaiting makes deleteUserData return only after the queue write
                        // completes, and a failed write is thrown to the caller.
                        sendCommand(it).await()
                    }
            }
        }
    }

    /**
     * The returned Task is not awaited here, so completion and errors are left to the caller.
     */
    override fun migratePeriods(): Task<Void> = MigrateBbUserPeriods.builder(getUserId())
        .timezone(TimeZone.getDefault().id)
        .build()
        .let(this::sendCommand)

    private fun sendCommand(command: Command): Task<Void> {
        // The command is converted to a plain map with ObjectMapper before it is written to the queue
        val commandData = ObjectMapper().convertValue(command, Map::class.java)
        Timber.tag("Command").d("Sending :%s", commandData.toString())
        // push() adds a child under a generated key, so each command becomes a separate queue
        // entry and none overwrite another.
        return firebaseDatabase
            .getReference("v0/data/queue")
            .push()
            .setValue(commandData)
    }

    private fun getUserId(): String = firebaseAuth.currentUser?.uid ?: throw NoUidException("User ID missing!")
}
