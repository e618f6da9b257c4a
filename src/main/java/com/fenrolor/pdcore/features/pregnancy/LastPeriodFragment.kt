/*
 * Date step for a pregnancy counted from the last period. It fills the base screen's title,
 * earliest-date and navigation hooks, and passes the picked date to the confirm action.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.view.View
import androidx.navigation.NavDirections
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class LastPeriodFragment : BasePregnancyFragment() {

    private val viewModel by viewModel<ReproductiveHealthViewModel>()

    override fun getTitle(): String =
        getString(R.string.my_last_period_started)

    override fun getDirections(): NavDirections =
        PregnancyStartConfirmDirections.actionToConfirm(
            date = binding.datePicker.date,
            type = PregnancyStartMethod.LAST_PERIOD,
        )

    override fun getMinDate(): LocalDate =
        LocalDate.now().minusWeeks(42)

    override fun setupContent() {
        binding.datePicker.setDisableFutureDates(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Next stays disabled until the view model's first data arrives, so the default date is
        // set before the user can continue.
        binding.nextButton.isEnabled = false

        viewModel.dataState.observe(viewLifecycleOwner) {
            // A stored last period start is reused as is; the fixed offset applies only when none
            // exists.
            val defaultDate = it.lastPeriodStart ?: LocalDate.now().minusDays(38) // 5wks old
            binding.datePicker.setValue(defaultDate)
            binding.nextButton.isEnabled = true
        }
    }
}
