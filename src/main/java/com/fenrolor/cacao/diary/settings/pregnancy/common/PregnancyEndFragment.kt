/*
 * Shows a date picker for ending the active pregnancy and sends the user on from it. onViewCreated
 * prepares the picker, hides the two actions, then observes the view model's data state. Each
 * state goes to bindState, which limits the picker and chooses the text by weeks pregnant. It also
 * wires the confirm button to save the dates and the month label to the delete-pregnancy screen.
 * The binding exists only between onCreateView and onDestroyView.
 */
package com.fenrolor.cacao.diary.settings.pregnancy.common

import com.fenrolor.cacao.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.DatePickerBinding
import com.fenrolor.cacao.diary.navigateSafely
import com.fenrolor.cacao.diary.settings.pregnancy.weeksPregnant
import com.fenrolor.pdcore.repository.model.Pregnancy
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel

class PregnancyEndFragment : Fragment() {

    private val viewModel by viewModel<ReproductiveHealthViewModel>()

    /**
     * Held only while the view exists; getBinding throws outside that window.
     */
    private var binding: DatePickerBinding? = null

    private val getBinding: DatePickerBinding
        get() = binding!!

    private fun bindState(binding: DatePickerBinding, fragment: PregnancyEndFragment, state: ReproductiveHealthViewModel.DataState) {
        // With no active pregnancy the state is ignored, and the buttons stay hidden as
        // onViewCreated left them.
        val activePregnancy = state.pregnancies.firstOrNull { it.isActive } ?: return
        val minDate = activePregnancy.startDate.plusDays(1)
        binding.datePicker.setMinValue(minDate)

        binding.confirmButton.visibility = View.VISIBLE
        binding.monthLabel.visibility = View.VISIBLE

        val weeks = activePregnancy.weeksPregnant()

        // From 33 on, both texts are hidden and the icon is shown instead
        if (weeks < 27) {
            binding.startText.text = getString(R.string.end_pregnancy_early_text)
        } else if (weeks < 33) {
            binding.startText.text = getString(R.string.end_pregnancy_middle_text)
        } else {
            binding.icon.visibility = View.VISIBLE
            binding.pickerContainer.background = null
            binding.endText.visibility = View.GONE
            binding.startText.visibility = View.GONE
        }

        // Listeners are replaced on every state change, so they act on the active pregnancy from
        // the latest state.
        binding.confirmButton.setOnClickListener { saveStartDate(fragment, activePregnancy, binding, it) }
        binding.monthLabel.setOnClickListener { navigateToNext(fragment, activePregnancy, it) }
    }

    private fun saveStartDate(fragment: PregnancyEndFragment, activePregnancy: Pregnancy, binding: DatePickerBinding, it: View?) {
        // Navigation waits for the end date to be saved, so the next screen opens only after the call
        // has completed.
        fragment.viewModel.updatePregnancyDates(activePregnancy.startDate, binding.datePicker.date).invokeOnCompletion {
            fragment.navigateSafely(PregnancyDirections.toNext(activePregnancy.startDate))
        }
    }

    private fun navigateToNext(fragment: PregnancyEndFragment, activePregnancy: Pregnancy, v: View?) {
        fragment.navigateSafely(PregnancyDirections.toShowDeletePregnancy(activePregnancy.startDate))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DatePickerBinding.inflate(LayoutInflater.from(context), container, false)
        return getBinding.container
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = getBinding
        binding.apply {
            monthLabel.paint.isUnderlineText =  true
            this.datePicker.setValue(LocalDate.now())
            this.datePicker.setDisableFutureDates(true)
            this.progressBar.setProgress(70)
            // Both stay hidden until bindState finds an active pregnancy and shows them.
            confirmButton.visibility = View.GONE
            monthLabel.visibility = View.GONE
        }

        val fragment = this
        // Observing with viewLifecycleOwner stops updates along with the view, so a state never
        // reaches the captured binding after onDestroyView.
        viewModel.dataState.observe(viewLifecycleOwner) { state -> bindState(binding, fragment, state) }
    }
}
