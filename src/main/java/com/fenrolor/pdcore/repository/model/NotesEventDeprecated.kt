/*
 * Holds one day's notes in the older record shape and converts them to NotesEvent: isEmpty tells
 * whether anything worth keeping is recorded, and mapToEvent moves the pill flag and sex type into
 * list fields.
 */
package com.fenrolor.pdcore.repository.model

import org.joda.time.LocalDate

data class NotesEventDeprecated(
    val date: LocalDate,
    val note: String? = "",
    val flow: Int? = 0,
    val moods: List<Int>? = emptyList(),
    val symptoms: List<Int>? = emptyList(),
    val weight: Double? = null,
    val temperature: Double? = null,
    val contraceptive_pill: Boolean? = false,
    val sex_type: Int? = 0
) {

    val isEmpty: Boolean
        get() {
            if (note.isNullOrBlank().not()) return false
            if ((flow == null || flow == 0).not()) return false
            // Only ids in Mood.supportedIds or Symptom.supportedIds count, so a record holding
            // only unsupported ids is still empty.
            if (moods?.any { Mood.supportedIds.contains(it) } == true) return false
            if (symptoms?.any { Symptom.supportedIds.contains(it) } == true) return false
            if (contraceptive_pill == true) return false
            if ((sex_type == null || sex_type == 0).not()) return false
            if (weight != null || temperature != null) return false
            return true
        }

    fun mapToEvent(): NotesEvent {
        val pills = if (contraceptive_pill == true) listOf(1) else emptyList()
        // mood 22 is taken out of the moods and stored as event 4, followed by the sex type
        val events = (if (moods.orEmpty().contains(22)) listOf(4) else emptyList()) + listOfNotNull(sex_type?.takeIf { it != 0 })
        // Example: moods [3, 22], sex_type 2 and contraceptive_pill true give moods [3], events
        // [4, 2] and pills [1].
        return NotesEvent(
            date,
            note,
            null,
            flow,
            moods.orEmpty().filter { it != 22 },
            symptoms,
            events,
            pills,
            null,
            null,
            null,
            weight,
            temperature
        )
    }
}
