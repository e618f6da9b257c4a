/*
 * Defines the choices shown by the pregnancy start picker, each with its label, and their
 * declaration order fixes each option's id.
 */
package com.fenrolor.pdcore.features.pregnancy

import androidx.annotation.StringRes
import com.fenrolor.pdcore.R

internal enum class PregnancyStartOptions(@StringRes val stringId: Int) {
    LAST_PERIOD(R.string.pregnancy_start_by_my_last_period),
    PUNCTION(R.string.pregnancy_start_punction),
    EMBRYOTRANSFER(R.string.pregnancy_start_embryotransfer),
    DUE_DATE(R.string.pregnancy_start_i_know_my_due_date)
}
