/*
 * Collects an embryo transfer date and a choice between two radio options, then passes both with
 * the EMBRYOTRANSFER method to the confirm step. It fills the title, next-direction and content
 * hooks of PregnancyStepFragment, and prefills the picker from the view model's stored last period
 * start.
 */
package com.fenrolor.cacao.diary.settings.pregnancy

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.NavDirections
import com.fenrolor.cacao.R
import com.fenrolor.cacao.diary.settings.pregnancy.common.PregnancyStepFragment
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel

class EmbryoTransferFragment : PregnancyStepFragment() {

    private val viewModel: ReproductiveHealthViewModel  by viewModel()

    override fun getTitleText(): String = getString(R.string.date_of_embryotransfer)

    override fun getNextDirections(): NavDirections = with(binding) {
        // The first radio maps to 3 and the second to 5; with neither checked, 0 goes to toConfirm
        // as the day count.
        val days = when {
            firstRadio.isChecked -> 3
            secondRadio.isChecked -> 5
            else -> 0
        }
        ConfirmPregnancyNoDefaultDirections.toConfirm(datePicker.date, PregnancyStartMethod.EMBRYOTRANSFER, days)
    }

    override fun setupContent() {
        binding.datePicker.setDisableFutureDates(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contentLayout.isVisible = true

        // Runs on every dataState emission, so each update resets the picker to the suggested
        // date.
        viewModel.dataState.observe(viewLifecycleOwner) { state ->
            val lastPeriodDate = state.lastPeriodStart
            val today = LocalDate.now()
            // Suggest 18 days after the last period start, unless that lies in the future
            val calculatedDate = when {
                // Example: a period that began 10 days ago gives 8 days ahead, so today is shown;
                // one that began 30 days ago gives 12 days ago, kept as is.
                lastPeriodDate != null -> lastPeriodDate.plusDays(18)
                    .let { if (!it.isAfter(today)) it else today }
                else -> today
            }
            binding.datePicker.setValue(calculatedDate)
        }
    }
}
