/*
 * Lists the discharge types, each with a fixed numeric id, a label string and an icon drawable,
 * and converts them to EmoticonItem values for listing and lookup by id.
 */
package com.fenrolor.noteemoticons.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fenrolor.noteemoticons.R
import emoticon.EmoticonItem

enum class Discharge(val id: Int, @StringRes val label: Int, @DrawableRes val icon: Int) {
    SPOTTING(1, R.string.period_discharge_spotting, R.drawable.ic_discharge_spotting),
    STICKY(2, R.string.period_discharge_sticky, R.drawable.ic_discharge_sticky),
    CREAMY(3, R.string.period_discharge_creamy, R.drawable.ic_discharge_creamy),
    EGG_WHITE(4, R.string.period_discharge_egg_white, R.drawable.ic_discharge_eggwhite),
    WATERY(5, R.string.period_discharge_watery, R.drawable.ic_discharge_watery),
    UNUSUAL(6, R.string.period_discharge_unusual, R.drawable.ic_discharge_unusual);

    companion object {
        /**
         * Returns null for an id outside 1 to 6 or for null. The list is rebuilt on every call, so
         * nothing is cached between lookups.
         */
        fun findById(id: Int?): EmoticonItem? = getAll().find { it.id == id }
        fun getAll(): List<EmoticonItem> = values().map { EmoticonItem(it.id, it.label, it.icon) }
    }
}
