/*
 * Pairs each contraception option with a numeric id, a label string resource and an icon drawable
 * resource, and the companion turns every constant into an EmoticonItem. getAll builds a new list
 * in declaration order on each call, and findById searches that list, so an option is found by its
 * id, not by its name or position.
 */
package com.fenrolor.noteemoticons.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fenrolor.noteemoticons.R
import emoticon.EmoticonItem

enum class Contraception(val id: Int, @StringRes val label: Int, @DrawableRes val icon: Int) {
    PILL(1, R.string.period_contraception_pill, R.drawable.ic_contraception_pill),
    FORGOT_PILL(2, R.string.period_contraception_forgot_pill, R.drawable.ic_contraception_forgot_pill),
    YESTERDAYS_PILL(3, R.string.period_contraception_yesterdays_pill, R.drawable.ic_contraception_yesterdays_pill),
    PLAN_B(4, R.string.period_contraception_plan_b, R.drawable.ic_contraception_plan_b),
    /**
     * Id 9 sits before id 5 here, so getAll lists CONDOM ahead of BROKEN_CONDOM; the list follows
     * declaration order, not id order.
     */
    CONDOM(9, R.string.period_contraception_condom, R.drawable.ic_contraception_condom),
    BROKEN_CONDOM(5, R.string.period_contraception_broken_condom, R.drawable.ic_contraception_broken_condom),
    PULL_OUT_METHOD(6, R.string.period_contraception_pull_out_method, R.drawable.ic_contraception_pull_out_method),
    CONTRACEPTIVE_RING(
        7,
        R.string.period_contraception_contraceptive_ring,
        R.drawable.ic_contraception_contraceptive_ring
    ),
    CONTRACEPTIVE_PATCH(
        8,
        R.string.period_contraception_contraceptive_patch,
        R.drawable.ic_contraception_contraceptive_patch
    );

    companion object {
        fun findById(id: Int?): EmoticonItem? = getAll().find { it.id == id }
        fun getAll(): List<EmoticonItem> = values().map { EmoticonItem(it.id, it.label, it.icon) }
    }
}
