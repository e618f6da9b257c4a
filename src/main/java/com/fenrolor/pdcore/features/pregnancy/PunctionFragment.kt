/*
 * Punction date step that overrides BasePregnancyFragment hooks for the title, the picker
 * defaults, the earliest allowed date and the direction to confirmation with method PUNCTION.
 */
package com.fenrolor.pdcore.features.pregnancy

import androidx.navigation.NavDirections
import com.fenrolor.pdcore.R
import org.joda.time.LocalDate

internal class PunctionFragment : BasePregnancyFragment() {
    override fun getTitle() = getString(R.string.date_of_ovary_punction)

    override fun getDirections(): NavDirections = PunctionNavigation.toConfirm(
        binding.datePicker.date,
        PregnancyStartMethod.PUNCTION
    )

    override fun setupContent() {
        val datePicker = binding.datePicker
        datePicker.setDisableFutureDates(true)
        // Starts 19 days before today, and getMinDate allows dates up to 42 weeks back.
        datePicker.setValue(LocalDate.now().minusDays(19))
    }

    override fun getMinDate(): LocalDate {
        return LocalDate.now().minusWeeks(42)
    }
}
