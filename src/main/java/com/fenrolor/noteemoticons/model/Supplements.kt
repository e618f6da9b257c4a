/*
 * Defines the supplement choices, each with an id from 1 to 20, a label string resource and an
 * icon drawable resource, and the companion converts every constant into an EmoticonItem. getAll
 * rebuilds the twenty-item list on each call, and findById scans it, so each lookup walks through
 * up to twenty entries.
 */
package com.fenrolor.noteemoticons.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fenrolor.noteemoticons.R
import emoticon.EmoticonItem

/**
 * findById matches on the id, so ids must stay distinct. If two constants shared an id, find would
 * return whichever one is declared first.
 */
enum class Supplements(val id: Int, @StringRes val label: Int, @DrawableRes val icon: Int) {
    CALCIUM(1, R.string.period_medication_calcium, R.drawable.ic_medication_calcium),
    IRON(2, R.string.period_medication_iron, R.drawable.ic_medication_iron),
    MAGNESIUM(3, R.string.period_medication_magnesium, R.drawable.ic_medication_magnesium),
    NIACIN(4, R.string.period_medication_niacin, R.drawable.ic_medication_niacin),
    SELENIUM(5, R.string.period_medication_selenium, R.drawable.ic_medication_selenium),
    VITAMIN_A(6, R.string.period_medication_vitamin_a, R.drawable.ic_medication_vitamin_a),
    VITAMIN_B6(7, R.string.period_medication_vitamin_b6, R.drawable.ic_medication_vitamin_b6),
    VITAMIN_B12(8, R.string.period_medication_vitamin_b12, R.drawable.ic_medication_vitamin_b12),
    VITAMIN_C(9, R.string.period_medication_vitamin_c, R.drawable.ic_medication_vitamin_c),
    VITAMIN_D(10, R.string.period_medication_vitamin_d, R.drawable.ic_medication_vitamin_d),
    ZINC(11, R.string.period_medication_zinc, R.drawable.ic_medication_zinc),
    COLLAGEN(12, R.string.period_medication_collagen, R.drawable.ic_medication_collagen),
    /**
     * WHEY_PROTEIN and GINSENG share one drawable, so the icon cannot tell these two apart; only
     * the id and label differ.
     */
    WHEY_PROTEIN(
        13,
        R.string.period_medication_whey_protein,
        R.drawable.ic_medication_ginseng_and_whey_protein
    ),
    ASHWAGANDHA(
        14,
        R.string.period_medication_ashwagandha,
        R.drawable.ic_medication_ashwagandha
    ),
    CBD(
        15,
        R.string.period_medication_cbd,
        R.drawable.ic_medication_cbd
    ),
    GINGER(
        16,
        R.string.period_medication_ginger,
        R.drawable.ic_medication_ginger
    ),
    GINSENG(
        17,
        R.string.period_medication_ginseng,
        R.drawable.ic_medication_ginseng_and_whey_protein
    ),
    MACA(
        18,
        R.string.period_medication_maca,
        R.drawable.ic_medication_maca
    ),
    TURMERIC(
        19,
        R.string.period_medication_turmeric,
        R.drawable.ic_medication_turmeric
    ),
    VALERIAN_ROOT(
        20,
        R.string.period_medication_valerian_root,
        R.drawable.ic_medication_valerian_root
    );

    companion object {
        /**
         * An id outside 1 to 20, or null, matches no item and yields null.
         */
        fun findById(id: Int?): EmoticonItem? = getAll().find { it.id == id }
        fun getAll(): List<EmoticonItem> = values().map { EmoticonItem(it.id, it.label, it.icon) }
    }
}
