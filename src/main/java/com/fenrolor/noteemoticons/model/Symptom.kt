/*
 * Defines the fixed set of symptom choices, each pairing a numeric id with a string resource and a
 * drawable resource, and turns them into EmoticonItem values for the emoticon views. Callers get
 * the full list from getAll, or turn one id back into an item with findById, which searches that
 * same list.
 */
package com.fenrolor.noteemoticons.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fenrolor.noteemoticons.R
import emoticon.EmoticonItem

/**
 * The id is separate from declaration order and from ordinal. Ids skip numbers and are listed out
 * of sequence, so moving entries changes where they appear in getAll but not which id belongs to
 * which symptom. Each id must stay unique for findById to give one answer.
 */
enum class Symptom(val id: Int, @StringRes val label: Int, @DrawableRes val icon: Int) {
    ACNE(1, R.string.period_symptoms_acne, R.drawable.ic_symptoms_acne),
    ECZEMA(26, R.string.period_symptoms_eczema, R.drawable.ic_symptoms_eczema),
    FEVER(22, R.string.period_symptoms_fever, R.drawable.ic_symptoms_fever),
    BACKACHE(3, R.string.period_symptoms_backache, R.drawable.ic_symptoms_backache),
    CRAVINGS(6, R.string.period_symptoms_cravings, R.drawable.ic_symptoms_cravings),
    CLUMSINESS(27, R.string.period_symptoms_clumsiness, R.drawable.ic_symptoms_clumsiness),
    HEADACHE(12, R.string.period_symptoms_headache, R.drawable.ic_symptoms_headache),
    DIARRHEA(9, R.string.period_symptoms_diarrhea, R.drawable.ic_symptoms_diarrhea),
    TENDER_BREASTS(16, R.string.period_symptoms_tender_breasts, R.drawable.ic_symptoms_tender_breasts),
    CRAMPS(5, R.string.period_symptoms_cramps, R.drawable.ic_symptoms_cramps),
    CONSTIPATION(4, R.string.period_symptoms_constipation, R.drawable.ic_symptoms_constipation),
    LIGHT_SENSITIVITY(28, R.string.period_symptoms_light_sensitivity, R.drawable.ic_symptoms_light_sensitivity),
    FATIGUE(17, R.string.period_symptoms_fatigue, R.drawable.ic_symptoms_fatigue),
    BLOATING(15, R.string.period_symptoms_bloating, R.drawable.ic_symptoms_bloating),
    LACK_OF_APPETITE(29, R.string.period_symptoms_lack_of_appetite, R.drawable.ic_symptoms_lack_of_appetite),
    DIZZINESS(10, R.string.period_symptoms_dizziness, R.drawable.ic_symptoms_dizziness),
    HOT_FLASHES(23, R.string.period_symptoms_hot_flashes, R.drawable.ic_symptoms_hot_flashes),
    TROUBLE_CONCENTRATING(
        30,
        R.string.period_symptoms_trouble_concentrating,
        R.drawable.ic_symptoms_trouble_concentrating,
    ),
    NAUSEA(20, R.string.period_symptoms_nausea, R.drawable.ic_symptoms_nausea),
    SWELLING(25, R.string.period_symptoms_swelling, R.drawable.ic_symptoms_swelling),
    CRYING_SPELLS(31, R.string.period_symptoms_crying_spells, R.drawable.ic_symptoms_crying_spells),
    INSOMNIA(13, R.string.period_symptoms_insomnia, R.drawable.ic_symptoms_insomnia),
    JOINT_PAIN(24, R.string.period_symptoms_joint_pain, R.drawable.ic_symptoms_joint_pain),
    LACK_OF_ENERGY(33, R.string.period_symptoms_lack_of_energy, R.drawable.ic_symptoms_lack_of_energy),
    HYPERSOMNIA(32, R.string.period_symptoms_hypersomnia, R.drawable.ic_symptoms_hypersomnia),
    SORE_THROAT(21, R.string.period_symptoms_sore_throat, R.drawable.ic_symptoms_sore_throat),
    LOSS_OF_INTEREST(34, R.string.period_symptoms_loss_of_interest, R.drawable.ic_symptoms_loss_of_interest);

    companion object {
        /**
         * Builds a new list on every call, in declaration order rather than id order, so ACNE (1)
         * comes first and ECZEMA (26) second. The label and icon resource ids pass into each
         * EmoticonItem unchanged.
         */
        fun getAll(): List<EmoticonItem> = entries.map { EmoticonItem(it.id, it.label, it.icon) }
        /**
         * Maps every entry again, then scans in order and returns the first match. A null id, or
         * an id that no entry uses such as 2, gives null. An id of 5 gives the CRAMPS item.
         */
        fun findById(id: Int?): EmoticonItem? = getAll().firstOrNull { it.id == id }
    }
}
