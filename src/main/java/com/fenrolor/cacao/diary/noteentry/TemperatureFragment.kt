/*
 * Lets the user pick a temperature for one date and write it back to the notes view model. The
 * notes view model is created with the date from the arguments, then follows the date selected in
 * the shared home view model. Its data state fills the picker. Submit, or a confirmed back press
 * with a changed value, detaches that observer, stores the picker's value and unit choice, then
 * leaves. All view callbacks are bound to the view lifecycle.
 */
package com.fenrolor.cacao.diary.noteentry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.fenrolor.cacao.util.DialogHelper
import com.fenrolor.pdcore.viewmodel.DataState
import com.fenrolor.pdcore.viewmodel.HomeDataState
import com.fenrolor.pdcore.viewmodel.HomeViewModel
import com.fenrolor.pdcore.viewmodel.NotesEventViewModel
import app.binding.MeasurementPickerBinding
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TemperatureFragment : Fragment() {

    private var _binding: MeasurementPickerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws outside that window.
     */
    private val binding: MeasurementPickerBinding get() = _binding!!

    /**
     * Created lazily on first access, so loadDate runs then and needs the fragment's arguments to
     * be set.
     */
    private val notesEventViewModel: NotesEventViewModel by viewModel {
        parametersOf(loadDate())
    }

    // Falls back to the raw "KEY_DATE" argument when the navigation arguments can't be parsed
    private fun loadDate(): LocalDate = try {
        TemperatureFragmentArgs.fromBundle(requireArguments()).selectedDate
    } catch (e: IllegalArgumentException) {
        arguments?.get("KEY_DATE") as LocalDate
    }

    /**
     * Scoped to the activity, so the home screen and this fragment share one instance.
     */
    private val homeViewModel: HomeViewModel by sharedViewModel()

    private fun navigateUpOrFinish() {
        // navigateUp returns false when there is no back stack entry to return to, so the whole
        // activity closes instead.
        if (!findNavController().navigateUp()) {
            requireActivity().finish()
        }
    }

    private fun observeHomeState() = with(homeViewModel) {
        state.observe(viewLifecycleOwner) { onHomeStateChanged(it) }
    }

    private fun onHomeStateChanged(state: HomeDataState) {
        // Keeps the notes view model's date in step with every date change on the home screen.
        notesEventViewModel.setSelectedDate(state.selectedDate)
    }

    /* Data */

    private val measurementObserver =
        Observer<DataState?> { mData -> mData?.let { onPickerValueChanged(it) } }

    private fun onPickerValueChanged(state: DataState) {
        binding.picker.setValueAndUnit(state.temperature, state.useSiUnits)
    }

    /* Navigation */

    private fun handleBackPress() = if (binding.picker.valueChanged) {
        DialogHelper.showConfirmDialog(requireContext(), binding.root, ::saveAndExit) {
            navigateUpOrFinish()
        }
    } else {
        navigateUpOrFinish()
    }

    /* Save */

    private fun onSaveClick(v: View) {
        saveAndExit()
    }

    private fun saveAndExit() {
        // Detached first so later data-state updates no longer reset the picker while the fragment
        // is leaving.
        notesEventViewModel.getDataState().removeObserver(measurementObserver)

        with(notesEventViewModel) {
            val picker = binding.picker
            // The value is read in SI form and flagged as such; the user's unit preference is
            // stored separately on the next line.
            setWeight(picker.getSiUnitsValue(), useSiUnits = true)
            setSiUnits(picker.useSiUnits)
        }

        navigateUpOrFinish()
    }

    /* App logic */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = MeasurementPickerBinding.inflate(LayoutInflater.from(context), container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            handleBackPress()
        }

        notesEventViewModel.run {
            getDataState().observe(viewLifecycleOwner, measurementObserver)
        }

        observeHomeState()

        with(binding) {
            // LiveData only notifies once the view lifecycle is started, so the picker is
            // configured before the first value reaches onPickerValueChanged.
            picker.configure(MeasurementNumberPicker.Type.TEMPERATURE)

            submitButton.setOnClickListener(::onSaveClick)
        }
    }
}
