/*
 * Lets the user pick flow, discharge, moods, symptoms and other entries for one date. The view
 * model is built through Koin with that date as a parameter. Its state is pushed into nine
 * selector views, and either the flow or the discharge selector is hidden depending on isPeriod. A
 * back press asks for confirmation only if a selector reports user interaction. Saving hides the
 * button, submits the sorted selections through saveEvent, and then navigates up or finishes the
 * activity.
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
import app.binding.RelativeButtonBinding
import com.fenrolor.cacao.util.DialogHelper
import com.fenrolor.pdcore.viewmodel.MoodsAndSymptomsState
import com.fenrolor.pdcore.viewmodel.MoodsAndSymptomsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SymptomsAndMoodsFragment : Fragment() {

    /**
     * Passes the Safe Args date, or, if that throws, whatever sits under "KEY_DATE"; with no
     * arguments at all the fallback passes null.
     */
    private val viewModel: MoodsAndSymptomsViewModel by viewModel {
        parametersOf(
            try {
                SymptomsAndMoodsFragmentArgs.fromBundle(
                    requireArguments()
                ).selectedDate
            } catch (e: IllegalArgumentException) {
                arguments?.get("KEY_DATE")
            }
        )
    }
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: RelativeButtonBinding? = null

    private val observer = Observer<MoodsAndSymptomsState?> { state ->
        val binding = getBinding().included
        // A null state leaves the selections untouched but still reaches the visibility check
        // below.
        state?.run {
            binding.flow.setSelectedId(state.flow)
            // Multi-choice selectors take a set of ids, while flow and discharge take a single id.
            binding.sex.setSelectedIds(state.sex.toSet())
            binding.discharge.setSelectedId(state.discharge)
            binding.moods.setSelectedIds(state.moods.toSet())
            binding.symptoms.setSelectedIds(state.symptoms.toSet())
            binding.supplements.setSelectedIds(state.supplements.toSet())
            binding.contraception.setSelectedIds(state.contraception.toSet())
            binding.medication.setSelectedIds(state.medication.toSet())
            binding.dietAndEvents.setSelectedIds(state.dietAndEvents.toSet())
        }

        // During a period discharge is hidden, otherwise flow is hidden.
        when {
            state?.isPeriod == true -> {
                binding.discharge.visibility = View.GONE
                binding.dischargeGroup.visibility = View.GONE
            }
            else -> {
                binding.flow.visibility = View.GONE
                binding.flowGroup.visibility = View.GONE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RelativeButtonBinding.inflate(LayoutInflater.from(context), container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            handleBackPress()
        }

        viewModel.state.observe(viewLifecycleOwner, observer)
        with(getBinding()) {
            button.setOnClickListener { saveAndExit() }
        }
    }

    private fun getBinding() = checkNotNull(binding)

    private fun navigateBack() {
        if (!findNavController().navigateUp()) {
            requireActivity().finish()
        }
    }

    private fun handleBackPress() {
        val included = getBinding().included
        // All nine flags are read before any() checks whether at least one is true.
        val hasInteraction = listOf(
            included.flow.getUserInteracted(),
            included.sex.getUserInteracted(),
            included.discharge.getUserInteracted(),
            included.moods.getUserInteracted(),
            included.symptoms.getUserInteracted(),
            included.contraception.getUserInteracted(),
            included.medication.getUserInteracted(),
            included.supplements.getUserInteracted(),
            included.dietAndEvents.getUserInteracted()
        ).any { it }

        if (hasInteraction) {
            DialogHelper.showConfirmDialog(
                requireContext(),
                getBinding().root,
                ::saveAndExit,
                ::navigateBack
            )
        } else {
            navigateBack()
        }
    }

    /**
     * Missing single selections are sent as 0, and every multi-choice set is sent as an ascending
     * list, e.g. {5, 2, 9} becomes [2, 5, 9].
     */
    private fun submitSelections() {
        with(getBinding().included) {
            viewModel.saveEvent(
                discharge = discharge.getSelectedId() ?: 0,
                flow = flow.getSelectedId() ?: 0,
                moods = moods.getSelectedIds().toList().sorted(),
                symptoms = symptoms.getSelectedIds().toList().sorted(),
                sex = sex.getSelectedIds().toList().sorted(),
                contraception = contraception.getSelectedIds().toList().sorted(),
                medication = medication.getSelectedIds().toList().sorted(),
                supplements = supplements.getSelectedIds().toList().sorted(),
                diet = dietAndEvents.getSelectedIds().toList().sorted()
            )
        }
    }

    private fun saveAndExit() {
        // The button is hidden before submitting, matching the note screen's save path.
        getBinding().button.visibility = View.GONE
        submitSelections()
        navigateBack()
    }
}
