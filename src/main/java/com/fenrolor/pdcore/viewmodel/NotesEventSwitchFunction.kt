/*
 * Turns each encryption state into a new query of all notes, begun with an empty list. The state
 * value itself is ignored, so an emission only triggers a fresh read from the repository.
 */
package com.fenrolor.pdcore.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.fenrolor.pdcore.repository.EncryptionState
import com.fenrolor.pdcore.repository.NotesRepository
import com.fenrolor.pdcore.repository.model.NotesEvent
import com.fenrolor.pdcore.utils.startWith

internal class NotesEventSwitchFunction(private val notesEventRepository: NotesRepository) : Function<EncryptionState, LiveData<List<NotesEvent>>> {
    override fun apply(input: EncryptionState): LiveData<List<NotesEvent>> {
        return notesEventRepository.getAll()
            .startWith(emptyList())
    }
}
