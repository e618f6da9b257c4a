/*
 * Shows a bottom-anchored dialog with two expandable date pickers for adding or editing a period,
 * backed by UpdatePeriodViewModel. The view model is built from the navigation arguments. The
 * fragment observes its dataState and redraws the whole view through renderState on each emission.
 * Each picker change goes straight to the view model, whose next state drives the redraw. The
 * cancel button saves, the confirm button removes the period, and each then navigates up.
 */
package com.fenrolor.cacao.diary.cyclelog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.fenrolor.cacao.R
import com.fenrolor.pdcore.viewmodel.PeriodEditState
import com.fenrolor.pdcore.viewmodel.PeriodUpdateMode
import com.fenrolor.pdcore.viewmodel.UpdatePeriodViewModel
import com.fenrolor.pdcore.viewmodel.ValidationResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.binding.DatePickerScrollBinding

class AddPeriodFragment : DialogFragment() {
    private var _binding: DatePickerScrollBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only touch it while the view
     * exists.
     */
    private val binding get() = _binding!!

    // An existing period is passed as a start/end pair, a new one only by its start date.
    private val viewModel: UpdatePeriodViewModel by viewModel {
        val startDate = DateRangeArgs.fromBundle(requireArguments()).startDate
        val endDate = DateRangeArgs.fromBundle(requireArguments()).endDate
        // Here the first parameter (the pair) is null and the start date goes in the second slot.
        if (endDate == null) parametersOf(null, startDate)
        else parametersOf(startDate to endDate, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DatePickerScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Forces the root to wrap its content height. This runs in onResume because the dialog
        // window is set up by then.
        binding.root.layoutParams = binding.root.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            setBackgroundDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.rounded_corners,
                    null
                )
            )
            // The window attributes are read, widened to full width and assigned back, since
            // changing the copy alone would not resize the window.
            attributes?.let {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes = it
            }
        }
    }

    /**
     * Redraws every widget from the state alone, so it is safe to call repeatedly with the same
     * state.
     */
    private fun renderState(state: PeriodEditState) = with(binding) {
        when (state.mode) {
            PeriodUpdateMode.ADD -> {
                confirmButton.visibility = View.GONE
                summary.text = getString(R.string.add_period)
            }
            PeriodUpdateMode.EDIT -> {
                confirmButton.visibility = View.VISIBLE
                summary.text = getString(R.string.edit_period)
            }
        }

        val errorId = when (state.validationResult) {
            ValidationResult.PeriodStartInFuture -> R.string.future_date_selected
            ValidationResult.EndBeforeStart -> R.string.error_wrong_dates
            ValidationResult.NoPeriodsLoaded -> R.string.error_select_period
            ValidationResult.MissingOldPeriod -> R.string.error_unknown
            ValidationResult.OverlappingPeriods -> R.string.error_date_intersection
            // PeriodAreTheSame shows no error text, but because it is not Valid it still leaves
            // cancelButton disabled below.
            ValidationResult.PeriodAreTheSame, ValidationResult.Valid -> null
        }
        if (errorId == null) {
            label.visibility = View.GONE
        } else {
            label.visibility = View.VISIBLE
            label.text = getString(errorId)
        }

        // cancelButton carries the save action, so it is enabled only for Valid. For any other
        // result the picker text is greyed.
        cancelButton.isEnabled = state.validationResult == ValidationResult.Valid
        val colorId = if (state.validationResult == ValidationResult.Valid) R.color.pickers_text_color
        else R.color.disabled_color_text
        val color = ResourcesCompat.getColor(resources, colorId, null)
        startPicker.setValueTextColor(color)
        endPicker.setValueTextColor(color)

        // Picker dates are pushed back from the state on every emission, keeping the pickers in
        // step with the dates the view model holds.
        startPicker.setPickerDate(state.startDate)
        endPicker.setPickerDate(state.endDate)
        endPicker.isEnabled = state.endDateEnabled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null states are skipped. Observing with viewLifecycleOwner stops updates once the view
        // is destroyed, before the binding is cleared.
        viewModel.dataState.observe(viewLifecycleOwner) { state ->
            state?.let { renderState(it) }
        }

        binding.apply {
            // Navigation happens right after the call without waiting for any result from the view
            // model.
            cancelButton.setOnClickListener { viewModel.save(); findNavController().navigateUp() }
            confirmButton.setOnClickListener { viewModel.removePeriod(); findNavController().navigateUp() }

            startPicker.apply {
                setCaption(getString(R.string.select_start_date))
                // Expanding one picker collapses the other, so at most one is open at a time.
                onExpandedStateListener = { isExpanded ->
                    if (isExpanded) {
                        endPicker.collapse()
                    }
                }
                // If picker is null, no listener is added and start-date changes never reach the
                // view model.
                picker?.apply {
                    addOnDateChangedListener {
                        viewModel.setStartDate(it)
                    }
                }
            }

            endPicker.apply {
                setCaption(getString(R.string.select_end_date))
                onExpandedStateListener = { isExpanded ->
                    if (isExpanded) {
                        startPicker.collapse()
                    }
                }
                picker?.apply {
                    addOnDateChangedListener {
                        viewModel.setEndDate(it)
                    }
                }
            }
        }
    }
}
