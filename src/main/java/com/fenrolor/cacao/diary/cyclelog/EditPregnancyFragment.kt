/*
 * Lets the user edit or delete a pregnancy's start date. The view model is built from the start
 * date in the fragment's arguments and receives every picker change. It publishes PeriodFormState
 * values, and each non-null state is rendered into the view binding. A null state navigates back.
 * Save and delete each return a job, and the screen navigates up once that job finishes. The
 * binding exists only between onCreateView and onDestroyView, so withBinding must not run outside
 * that window.
 */
package com.fenrolor.cacao.diary.cyclelog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.fenrolor.cacao.R
import com.fenrolor.pdcore.viewmodel.PeriodFormState
import com.fenrolor.pdcore.viewmodel.UpdatePregnancyViewModel
import app.binding.DatePickerDetailBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EditPregnancyFragment : Fragment() {

    private var binding: DatePickerDetailBinding? = null
    /**
     * The !! throws if this is called before the view is created or after it is destroyed.
     */
    private inline fun withBinding(action: DatePickerDetailBinding.() -> Unit) =
        binding!!.action()

    /**
     * The view model is created lazily on first access, in onViewCreated. An argument bundle
     * without a start date throws at that point.
     */
    private val viewModel: UpdatePregnancyViewModel by viewModel {
        requireArguments()
            .let(EditPregnancyFragmentArgs.Companion::fromBundle)
            .pregnancyStartDate
            ?.let { parametersOf(it) }
            ?: throw UnsupportedOperationException("Can't show pregnancy without start date!")
    }

    private fun handleState(state: PeriodFormState?) = withBinding {
        when (state) {
            // A null state ends the screen by popping back.
            null -> findNavController().navigateUp()
            else -> renderState(state)
        }
    }

    private fun onSaveClicked(view: View) {
        // invokeOnCompletion runs whether the job completes, fails or is cancelled, so the screen
        // navigates up in every case.
        viewModel.save()
            .invokeOnCompletion { findNavController().navigateUp() }
    }

    private fun onCancelClicked(view: View) {
        viewModel.deletePregnancy()
            .invokeOnCompletion { findNavController().navigateUp() }
    }

    private fun DatePickerDetailBinding.renderState(newState: PeriodFormState) {
        footerText.text = newState.startDate.toString("MMM d, yyyy")

        startPicker.isEnabled = newState.editable
        startPicker.setPickerDate(newState.finalDate)

        // Editable states show the value in brandPink and read-only states in greyText3,
        // overriding the initial colour set in onViewCreated.
        val startCaptionColor = if (newState.editable)
            R.color.brandPink
        else
            R.color.greyText3
        startPicker.setValueTextColor(
            ContextCompat.getColor(
                requireContext(),
                startCaptionColor
            )
        )

        // cancelButton is shown only when the state is both savable and valid. The hint shows
        // exactly when the state is invalid.
        val isButtonVisible = newState.savable && newState.valid
        cancelButton.visibility = if (isButtonVisible) View.VISIBLE else View.GONE

        val isHintVisible = !newState.valid
        hint.visibility = if (isHintVisible) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated unattached; the container is passed only so the root gets layout
        // params from it.
        binding = DatePickerDetailBinding.inflate(LayoutInflater.from(context), container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the view references once the view is gone.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, before the
        // binding is cleared.
        viewModel.state.observe(viewLifecycleOwner) { handleState(it) }
        withBinding {
            cancelButton.setOnClickListener(::onSaveClicked)
            button.setOnClickListener(::onCancelClicked)

            startPicker.setCaption(getString(R.string.period_form_start))
            startPicker.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.brandPink))
            startPicker.picker?.run {
                // Passing false to setDisableFutureDates keeps future dates selectable.
                setDisableFutureDates(false)
                // Each picked date goes to the view model, which can then emit a new state back
                // through the observer.
                addOnDateChangedListener { viewModel.setSelectedDate(it) }
            }
        }
    }
}
