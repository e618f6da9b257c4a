/*
 * Collects the date of an ovary punction and passes it with the PUNCTION method to the alternate
 * confirm step, without a day count. Future dates are blocked, and the picker is prefilled from
 * the stored last period start.
 */
package com.fenrolor.cacao.diary.settings.pregnancy

import android.os.Bundle
import android.view.View
import androidx.navigation.NavDirections
import com.fenrolor.cacao.R
import com.fenrolor.cacao.diary.settings.pregnancy.common.PregnancyStepFragment
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel

class PunctionFragment : PregnancyStepFragment() {

    private val viewModel: ReproductiveHealthViewModel by viewModel()

    override fun getTitleText(): String = getString(R.string.date_of_ovary_punction)

    override fun getNextDirections(): NavDirections = ConfirmPregnancyAltDirections.toConfirm(binding.datePicker.date, PregnancyStartMethod.PUNCTION)

    override fun setupContent() {
        binding.datePicker.setDisableFutureDates(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.dataState.observe(viewLifecycleOwner) { state ->
            val lastPeriodDate = state.lastPeriodStart
            val today = LocalDate.now()
            // Suggest 14 days after the last period start, unless that lies in the future
            val calculatedDate = when {
                // Example: a start 20 days ago gives 6 days ago, which is kept; a start 5 days ago
                // gives 9 days ahead, so today is used instead.
                lastPeriodDate != null -> lastPeriodDate.plusDays(14)
                    .let { if (!it.isAfter(today))  it else today }
                else -> today
            }
            binding.datePicker.setValue(calculatedDate)
        }
    }
}
