/*
 * Defines the three flow levels with ids 1 to 3 and exposes them as EmoticonItem values in light,
 * medium, heavy order.
 */
package com.fenrolor.noteemoticons.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fenrolor.noteemoticons.R
import emoticon.EmoticonItem

enum class Flow(val id: Int, @StringRes val label: Int, @DrawableRes val icon: Int) {
    LIGHT(1, R.string.period_flow_light, R.drawable.ic_flow_light),
    MEDIUM(2, R.string.period_flow_medium, R.drawable.ic_flow_medium),
    HEAVY(3, R.string.period_flow_heavy, R.drawable.ic_flow_heavy);

    companion object {
        /**
         * Any id other than 1, 2 or 3, including null, yields null.
         */
        fun findById(id: Int?): EmoticonItem? = getAll().find { it.id == id }
        fun getAll(): List<EmoticonItem> = values().map { EmoticonItem(it.id, it.label, it.icon) }
    }
}
