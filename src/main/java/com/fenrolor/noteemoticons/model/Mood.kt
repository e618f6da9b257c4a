/*
 * Defines the mood choices, each tied to a numeric id, a label string resource and an icon
 * drawable resource, and the companion turns them into EmoticonItem values. The ids are neither
 * contiguous nor sorted, so declaration order sets the list order while the id alone drives
 * lookup.
 */
package com.fenrolor.noteemoticons.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fenrolor.noteemoticons.R
import emoticon.EmoticonItem

enum class Mood(val id: Int, @StringRes val label: Int, @DrawableRes val icon: Int) {
    /**
     * HAPPY carries id 8 yet is declared first, so getAll starts with it; ANGRY, with id 1, comes
     * twelfth.
     */
    HAPPY(8, R.string.period_moods_happy, R.drawable.ic_mood_happy),
    CALM(2, R.string.period_moods_calm, R.drawable.ic_mood_calm),
    ENERGETIC(5, R.string.period_moods_energetic, R.drawable.ic_mood_energetic),
    CONFIDENT(28, R.string.period_moods_confident, R.drawable.ic_mood_confident),
    FRISKY(29, R.string.period_moods_frisky, R.drawable.ic_mood_frisky),
    MOODY(14, R.string.period_moods_moody, R.drawable.ic_mood_mood_swings),
    SAD(16, R.string.period_moods_sad, R.drawable.ic_mood_sad),
    ANXIOUS(23, R.string.period_moods_anxious, R.drawable.ic_mood_anxious),
    DEPRESSED(4, R.string.period_moods_depressed, R.drawable.ic_mood_depressed),
    OBSESSIVE(26, R.string.period_moods_obsessive, R.drawable.ic_mood_obsessive),
    CONFUSED(3, R.string.period_moods_confused, R.drawable.ic_mood_confused),
    ANGRY(1, R.string.period_moods_angry, R.drawable.ic_mood_angry),
    GUILTY(24, R.string.period_moods_guilty, R.drawable.ic_mood_guilty),
    IRRITATED(25, R.string.period_moods_irritated, R.drawable.ic_mood_irritated),
    APATHETIC(30, R.string.period_moods_apathetic, R.drawable.ic_mood_apathetic),
    SELF_CRITICAL(27, R.string.period_moods_self_critical, R.drawable.ic_mood_self_critical),
    LETHARGIC(12, R.string.period_moods_lethargic, R.drawable.ic_mood_lethargic),
    OVERWHELMED(31, R.string.period_moods_overwhelmed, R.drawable.ic_mood_overwhelmed);

    companion object {
        /**
         * The ids skip 6, 7, 9 to 11, 13, 15 and 17 to 22, so findById(6) returns null, just as an
         * unknown or null id does.
         */
        fun findById(id: Int?): EmoticonItem? = getAll().find { it.id == id }
        fun getAll(): List<EmoticonItem> = values().map { EmoticonItem(it.id, it.label, it.icon) }
    }
}
