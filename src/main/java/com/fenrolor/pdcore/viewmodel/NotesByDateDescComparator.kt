/*
 * Sorts notes newest first by comparing the second note's date against the first note's date.
 */
package com.fenrolor.pdcore.viewmodel

import com.fenrolor.pdcore.repository.model.NotesEvent
import kotlin.comparisons.compareValues

class NotesByDateDescComparator : Comparator<NotesEvent> {
    override fun compare(o1: NotesEvent, o2: NotesEvent): Int {
        return compareValues(o2.date, o1.date)
    }
}
