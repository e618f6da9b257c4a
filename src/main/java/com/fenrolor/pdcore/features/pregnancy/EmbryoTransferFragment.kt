/*
 * Date step for a pregnancy begun by embryo transfer. It fills the base screen's hooks for title,
 * earliest date and navigation, and shows the embryo-age options. It seeds the picker from the
 * stored last period start, then sends the date and embryo age through the confirm action.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.view.View
import androidx.navigation.NavDirections
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class EmbryoTransferFragment : BasePregnancyFragment() {

    private val viewModel by viewModel<ReproductiveHealthViewModel>()

    override fun getTitle(): String =
        getString(R.string.date_of_embryotransfer)

    override fun getDirections(): NavDirections {
        // The 3-day option is checked first, then the 5-day one; with neither checked the age
        // passed on is 0.
        val embryoAge = when {
            binding.option3Days.isChecked -> 3
            binding.option5Days.isChecked -> 5
            else -> 0
        }
        return PregnancyStartFragmentDirections.actionToConfirm(
            date = binding.datePicker.date,
            type = PregnancyStartMethod.EMBRYOTRANSFER,
            ageOfEmbryo = embryoAge,
        )
    }

    override fun getMinDate(): LocalDate =
        LocalDate.now().minusWeeks(42)

    override fun setupContent() {
        binding.datePicker.setDisableFutureDates(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ageOfEmbryoContainer.visibility = View.VISIBLE
        viewModel.dataState.observe(viewLifecycleOwner) {
            val lastPeriodStart = it.lastPeriodStart
            val today = LocalDate.now()
            val defaultDate = when {
                lastPeriodStart == null -> LocalDate.now().minusDays(14) // 2wks old
                // If the period began 10 days ago, day 18 is 8 days ahead, so today is used
                // instead.
                lastPeriodStart.plusDays(18).isAfter(today) -> today
                else -> lastPeriodStart.plusDays(18)
            }
            binding.datePicker.setValue(defaultDate)
        }
    }
}
