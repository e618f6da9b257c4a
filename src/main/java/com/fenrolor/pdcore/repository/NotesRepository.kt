/*
 * Declares access to per-date notes events: suspending checks for any or unsynced notes, LiveData
 * reads of one date or all events, and delete, clear and save by date.
 */
package com.fenrolor.pdcore.repository

import androidx.lifecycle.LiveData
import com.fenrolor.pdcore.repository.model.NotesEvent
import org.joda.time.LocalDate

interface NotesRepository {
    suspend fun hasNotes(): Boolean
    suspend fun hasUnsyncedNotes(): Boolean
    fun getNotesEvent(date: LocalDate): LiveData<NotesEvent?>
    fun deleteNotesEvent(date: LocalDate)
    fun clearNotesEvent(date: LocalDate)
    fun saveNotesEvent(date: LocalDate, notesEvent: NotesEvent)
    fun getAll(): LiveData<List<NotesEvent>>
}
