/*
 * Maps each diet or life event to a numeric id, a label string resource and an icon drawable
 * resource. The companion exposes them as EmoticonItem values: getAll gives all fourteen in
 * declaration order, and findById resolves a single id.
 */
package com.fenrolor.noteemoticons.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fenrolor.noteemoticons.R
import emoticon.EmoticonItem

enum class DietAndEvents(val id: Int, @StringRes val label: Int, @DrawableRes val icon: Int) {
    JUNK_FOOD(1, R.string.period_diet_events_junk_food, R.drawable.ic_diet_events_junk_food),
    CIGARETTES(2, R.string.period_diet_events_cigarettes, R.drawable.ic_diet_events_cigarettes),
    ALCOHOL(3, R.string.period_diet_events_alcohol, R.drawable.ic_diet_events_alcohol),
    SUGAR(4, R.string.period_diet_events_sugar, R.drawable.ic_diet_events_sugar),
    SALTY_SNACK(5, R.string.period_diet_events_salty_snack, R.drawable.ic_diet_events_salty_snack),
    INJURY(6, R.string.period_diet_events_injury, R.drawable.ic_diet_events_injury),
    STRESSED(7, R.string.period_diet_events_stressed, R.drawable.ic_diet_events_stressed),
    SOCIALIZING(8, R.string.period_diet_events_socializing, R.drawable.ic_diet_events_socializing),
    MASSAGE(9, R.string.period_diet_events_massage, R.drawable.ic_diet_events_massage),
    ACUPUNCTURE(10, R.string.period_diet_events_acupuncture, R.drawable.ic_diet_events_acupuncture),
    SPA(11, R.string.period_diet_events_spa, R.drawable.ic_diet_events_spa),
    HOBBY(12, R.string.period_diet_events_hobby, R.drawable.ic_diet_events_hobby),
    TRAVEL(13, R.string.period_diet_events_travel, R.drawable.ic_diet_events_travel),
    SELF_CARE_DAY(14, R.string.period_diet_events_self_care_day, R.drawable.ic_diet_events_self_care_day);

    companion object {
        /**
         * Builds the whole list through getAll and scans it in order, returning the first item
         * whose id equals the argument. Ids here run from 1 to 14, so 0, 15 or a null argument
         * returns null, because every item's id comes from a non-null Int.
         */
        fun findById(id: Int?): EmoticonItem? = getAll().find { it.id == id }
        fun getAll(): List<EmoticonItem> = values().map { EmoticonItem(it.id, it.label, it.icon) }
    }
}
