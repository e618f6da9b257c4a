/*
 * Defines the sex-related choices with numeric ids, label strings and icon drawables, and the
 * companion exposes them as EmoticonItem values in declaration order.
 */
package com.fenrolor.noteemoticons.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fenrolor.noteemoticons.R
import emoticon.EmoticonItem

enum class Sex(val id: Int, @StringRes val label: Int, @DrawableRes val icon: Int) {
    PROTECTED(1, R.string.period_sex_protected, R.drawable.ic_sex_protected),
    /**
     * Id 5 is declared second, between ids 1 and 2, so the order from getAll differs from id
     * order.
     */
    FEELING_SEXY(5, R.string.period_sex_feeling_sexy, R.drawable.ic_sex_sexy),
    UNPROTECTED(2, R.string.period_sex_unprotected, R.drawable.ic_sex_unprotected),
    HIGH_SEX_DRIVE(4, R.string.period_sex_high_sex_drive, R.drawable.ic_sex_high_sex_drive),
    MASTURBATION(3, R.string.period_sex_masturbation, R.drawable.ic_sex_masturbation),
    LOW_LIBIDO(6, R.string.period_sex_low_libido, R.drawable.ic_sex_low_libido);

    companion object {
        fun findById(id: Int?): EmoticonItem? = getAll().find { it.id == id }
        fun getAll(): List<EmoticonItem> = values().map { EmoticonItem(it.id, it.label, it.icon) }
    }
}
