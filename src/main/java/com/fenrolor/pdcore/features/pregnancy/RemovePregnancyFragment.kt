/*
 * Sets an end date for the pregnancy whose start date arrives in the arguments, or opens the
 * delete screen for it. Saving updates the dates through the view model. Once that job completes,
 * it finishes the host PregnancyActivity with today's date.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.PregnancyRemoveBinding
import com.fenrolor.pdcore.base.BaseFragment
import com.fenrolor.pdcore.utils.navigateSafely
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class RemovePregnancyFragment : BaseFragment() {

    private var binding: PregnancyRemoveBinding? = null
    private val viewModel by viewModel<ReproductiveHealthViewModel>()

    /**
     * Throws while the view does not exist, because binding is cleared in onDestroyView.
     */
    private val safeBinding
        get() = this.binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = PregnancyRemoveBinding.inflate(LayoutInflater.from(context), container, false)
        return safeBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? PregnancyActivity)?.updateProgress(70)

        safeBinding.endDatePicker.setDisableFutureDates(true)
        safeBinding.endDatePicker.setValue(LocalDate.now())

        // pregnancyId is a LocalDate and serves as the start date for both the delete direction
        // and the date update.
        val pregnancyId = PregnancyArgsProvider.fromBundle(requireArguments()).pregnancyId

        safeBinding.deleteButton.setOnClickListener {
            showRemoveInfo(pregnancyId, it)
        }

        safeBinding.saveButton.setOnClickListener {
            confirmRemoval(pregnancyId, safeBinding, it)
        }
    }

    private fun showRemoveInfo(pregnancyId: LocalDate, @Suppress("UNUSED_PARAMETER") view: View) {
        navigateSafely(
            PregnancyDirections.showDeletePregnancy(pregnancyId)
        )
    }

    private fun confirmRemoval(
        pregnancyId: LocalDate,
        binding: PregnancyRemoveBinding,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        // The end date is read from the picker when Save is clicked, not when the screen opened.
        viewModel.updatePregnancyDates(
            startDate = pregnancyId,
            endDate = binding.endDatePicker.date
        ).invokeOnCompletion {
            // Runs once the update job completes. The cast requires the host to be
            // PregnancyActivity, and finishWithPregnancy gets today's date with null for its other
            // arguments.
            val pregnancyActivity = requireActivity() as PregnancyActivity
            pregnancyActivity.finishWithPregnancy(null, LocalDate.now(), null, null, null)
        }
    }
}
