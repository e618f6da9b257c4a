/*
 * Supplies the birth-date step of the pregnancy flow: a date picker that rejects future dates,
 * whose chosen date goes onward with null as the first argument.
 */
package com.fenrolor.cacao.diary.settings.pregnancy.common

import com.fenrolor.cacao.R
import androidx.navigation.NavDirections

class BirthDateFragment : PregnancyStepFragment() {
    override fun getTitleText(): String {
        return getString(R.string.birth_date) // R.string.birth_date
    }

    override fun getNextDirections(): NavDirections {
        return PregnancyBirthDirections.toNext(null, binding.datePicker.date)
    }

    override fun setupContent() {
        binding.datePicker.setDisableFutureDates(true)
    }
}
