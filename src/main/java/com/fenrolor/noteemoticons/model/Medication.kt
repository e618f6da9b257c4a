/*
 * Defines the three medication choices, each with an id, a label string and an icon drawable,
 * which the companion converts to EmoticonItem values.
 */
package com.fenrolor.noteemoticons.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fenrolor.noteemoticons.R
import emoticon.EmoticonItem

enum class Medication(val id: Int, @StringRes val label: Int, @DrawableRes val icon: Int) {
    PAIN_RELIEVER(1, R.string.period_medication_pain_reliever, R.drawable.ic_medication_pain_reliever),
    ALLERGY_RELIEVER(2, R.string.period_medication_allergy_reliever, R.drawable.ic_medication_my_medication),
    MY_MEDICATION(3, R.string.period_medication_my_medication, R.drawable.ic_medication_my_medication);

    companion object {
        /**
         * Scans the list from getAll and returns the first item whose id equals the argument, or
         * null when none does.
         */
        fun findById(id: Int?): EmoticonItem? = getAll().find { it.id == id }
        fun getAll(): List<EmoticonItem> = values().map { EmoticonItem(it.id, it.label, it.icon) }
    }
}
