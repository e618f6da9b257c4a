/*
 * Date-entry step where the user picks a due date. It overrides the step base's hooks for the
 * title, content setup, the check before advancing and the next destination. The next destination
 * carries the picked date with the DUE_DATE start method.
 */
package com.fenrolor.cacao.diary.settings.pregnancy

import android.widget.Toast
import androidx.navigation.NavDirections
import com.fenrolor.cacao.R
import com.fenrolor.cacao.diary.settings.pregnancy.common.PregnancyStepFragment
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel

class DueDateFragment : PregnancyStepFragment() {

    private val viewModel: ReproductiveHealthViewModel by viewModel()
    override fun getTitleText(): String {
        return getString(R.string.due_date)
    }

    override fun getNextDirections(): NavDirections {
        val date = binding.datePicker.date
        return ConfirmPregnancyDirections.toConfirm(type = PregnancyStartMethod.DUE_DATE,
            date = date)
    }

    override fun setupContent() {
        binding.datePicker.let { picker ->
            picker.setDisableFutureDates(false)
            // Selectable dates span from 42 weeks before to 42 weeks after today, with future
            // dates enabled; the picker starts at today.
            picker.setMinValue(LocalDate.now().minusWeeks(42))
            picker.setMaxValue(LocalDate.now().plusWeeks(42))
        }
        val date = LocalDate.now()
        binding.datePicker.setValue(date)
    }

    override fun isNextEnabled(): Boolean {
        val date = binding.datePicker.date
        // The view model decides whether the picked date is accepted; a rejection shows a toast
        // and returns false.
        val allowed = viewModel.isPregnancyActive(date)
        if (!allowed) {
            Toast.makeText(requireContext(), getString(R.string.follicular_date_older), Toast.LENGTH_SHORT).show()
        }
        return allowed
    }
}
