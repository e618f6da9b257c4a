/*
 * Models one day's logged entry and reports whether it holds any usable data. Category lists hold
 * numeric ids, which count only when found in the matching supportedIds set. isEmpty combines the
 * other checks.
 */
package com.fenrolor.pdcore.repository.model

import org.joda.time.LocalDate

data class NotesEvent(
    val date: LocalDate,
    val note: String? = "",
    val discharge: Int? = 0,
    val flow: Int? = 0,
    val moods: List<Int>? = emptyList(),
    val symptoms: List<Int>? = emptyList(),
    val sex: List<Int>? = emptyList(),
    val contraception: List<Int>? = emptyList(),
    val medication: List<Int>? = emptyList(),
    val supplements: List<Int>? = emptyList(),
    val diet: List<Int>? = emptyList(),
    val weight: Double? = null,
    val temperature: Double? = null,
) {
    fun hasNoteText() = !note.isNullOrBlank()

    /**
     * A zero discharge or flow means none. For a list, one supported id is enough, so moods = [99]
     * with nothing else gives false. Sex is checked separately.
     */
    fun hasSymptomsOrMoods(): Boolean {
        discharge?.let { if (it != 0) return true }
        flow?.let { if (it != 0) return true }
        moods?.let { if (it.any { id -> id in Mood.supportedIds }) return true }
        symptoms?.let { if (it.any { id -> id in Symptom.supportedIds }) return true }
        contraception?.let { if (it.any { id -> id in Contraception.supportedIds }) return true }
        medication?.let { if (it.any { id -> id in Medication.supportedIds }) return true }
        supplements?.let { if (it.any { id -> id in Supplements.supportedIds }) return true }
        diet?.let { if (it.any { id -> id in DietAndEvents.supportedIds }) return true }
        return false
    }

    /**
     * True only when every sex id is supported, so one unknown id makes the whole sex entry count
     * as absent.
     */
    fun hasSexEntry() = !sex.isNullOrEmpty() && (sex?.all { it in Sex.supportedIds } == true)

    fun hadActualSex(): Boolean {
        if (hasSexEntry()) {
            if (sex?.contains(1) == true) return true
            if (sex?.contains(2) == true) return true
        }
        return false
    }

    /**
     * Weight and temperature count as soon as they are non-null, even at 0.0.
     */
    fun isEmpty(): Boolean {
        return !hasNoteText() &&
            !hasSymptomsOrMoods() &&
            !hasSexEntry() &&
            weight == null &&
            temperature == null
    }
}
