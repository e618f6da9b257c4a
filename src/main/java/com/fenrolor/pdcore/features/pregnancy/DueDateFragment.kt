/*
 * Lets the user pick a due date as the way to start a pregnancy. The picker allows future dates
 * and starts on today. Each dataState emission then replaces that value with a computed estimate
 * and enables the next button, which stays disabled until then. Before navigating, the picked date
 * must pass isPregnancyActive, and the confirm screen receives it with the DUE_DATE start method.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.navigation.NavDirections
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import app.ui.binding.PregnancyDateBinding
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel

class DueDateFragment : BasePregnancyFragment() {

    private val viewModel: ReproductiveHealthViewModel by viewModel()

    private fun applyDueDate(
        binding: PregnancyDateBinding,
        state: ReproductiveHealthViewModel.DataState
    ) {
        // The estimate is 40 weeks after lastPeriodStart. For example, 1 January in a non-leap
        // year gives 8 October. Without a period start it is today minus 38 days plus 40 weeks,
        // which is today plus 242 days.
        val dueDate = state.lastPeriodStart
            ?.plusWeeks(40)
            ?: LocalDate.now()
                .minusDays(38)
                .plusWeeks(40)

        binding.datePicker.setValue(dueDate)
        // Enabled only once an estimate has been set.
        binding.nextButton.isEnabled = true
    }

    override fun getTitle(): String = getString(R.string.due_date)

    override fun getDirections(): NavDirections {
        return with(binding) {
            ConfirmPregnancyDirections.toConfirm(
                date = datePicker.date, PregnancyStartMethod.DUE_DATE
            )
        }
    }

    override fun setupContent() {
        binding
            .datePicker
            .apply {
                // Allow picking a future due date
                setDisableFutureDates(false)
                // Today is only a placeholder until the first dataState emission replaces it.
                setValue(LocalDate.now())
            }
    }

    override fun isNavigationEnabled(): Boolean {
        val jodaDate = binding.datePicker.date
        // An invalid date shows a toast and returns false, which keeps the user on this screen.
        val isValid = viewModel.isPregnancyActive(jodaDate)
        if (!isValid) {
            Toast.makeText(
                requireContext(),
                getString(R.string.start_date_is_invalid),
                Toast.LENGTH_SHORT
            ).show()
        }
        return isValid
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding
            .apply {
                nextButton.isEnabled = false
                // Every emission resets the picker, so a later data update replaces a date the
                // user has already chosen.
                viewModel.dataState.observe(viewLifecycleOwner) {
                    applyDueDate(binding = this, state = it)
                }
            }
    }
}
