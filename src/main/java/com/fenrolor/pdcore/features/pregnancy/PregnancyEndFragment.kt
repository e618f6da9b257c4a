/*
 * Records when the active pregnancy ended. The picker starts at today with future dates blocked,
 * and states from the shared view model decide the rest of the screen. Save and delete stay hidden
 * until a state with an active pregnancy arrives. That state then sets the message and wires both
 * buttons to that pregnancy.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.EndPregnancyBinding
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.base.BaseFragment
import com.fenrolor.pdcore.repository.model.Pregnancy
import com.fenrolor.pdcore.utils.durationInWeeks
import com.fenrolor.pdcore.utils.navigateSafely
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PregnancyEndFragment : BaseFragment() {

    private val viewModel by viewModel<ReproductiveHealthViewModel>()
    private var binding: EndPregnancyBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, when binding is null.
     */
    private val safeBinding
        get() = this.binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = EndPregnancyBinding.inflate(LayoutInflater.from(context), container, false)
        return safeBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.safeBinding.datePicker.setValue(LocalDate.now())
        this.safeBinding.datePicker.setDisableFutureDates(true)

        (requireActivity() as? PregnancyActivity)?.updateProgress(20)

        safeBinding.saveButton.visibility = View.GONE

        safeBinding.deleteLabel.visibility = View.GONE

        // Observed with the view lifecycle owner so that updates stop when the view, and with it
        // the binding, is destroyed.
        this.viewModel.dataState.observe(this.viewLifecycleOwner) { dataState ->
            bindPregnancyState(this.safeBinding, dataState)
        }
    }

    private fun bindPregnancyState(
        binding: EndPregnancyBinding,
        dataState: ReproductiveHealthViewModel.DataState
    ) {
        // Takes the first pregnancy flagged active. If there is none, nothing below runs and the
        // buttons keep their current visibility.
        val pregnancy = dataState.pregnancies.find { it.isActive }

        if (pregnancy != null) {
            binding.saveButton.visibility = View.VISIBLE
            binding.deleteLabel.visibility = View.VISIBLE
            val weeks = pregnancy.durationInWeeks
            // Under 27 weeks shows the very-early message and 27 to 32 weeks shows the early one,
            // so 30 weeks picks the early text. From 33 weeks the illustration replaces the
            // captions, and the delete label made visible just above is hidden again.
            when {
                weeks < 27 -> binding.subCaption.text =
                    getString(R.string.end_pregnancy_message_very_early)
                weeks < 33 -> binding.subCaption.text =
                    getString(R.string.end_pregnancy_message_early)
                else -> {
                    binding.let {
                        it.illustration.visibility = View.VISIBLE
                        it.topCaption.visibility = View.GONE
                        it.subCaption.visibility = View.GONE
                        it.deleteLabel.visibility = View.GONE
                    }
                }
            }
            // Listeners are replaced on every emission, so clicks act on the latest active
            // pregnancy.
            binding.saveButton.setOnClickListener {
                endPregnancy(pregnancy, binding, it)
            }
            binding.deleteLabel.setOnClickListener {
                showStartDateInfo(pregnancy, it)
            }
        }
    }

    private fun showStartDateInfo(pregnancy: Pregnancy, @Suppress("UNUSED_PARAMETER") view: View) {
        navigateSafely(
            PregnancyDirections.showDeletePregnancy(startDate = pregnancy.startDate)
        )
    }

    private fun endPregnancy(
        pregnancy: Pregnancy,
        binding: EndPregnancyBinding,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        // The end date is read from the picker at click time, and invokeOnCompletion runs the
        // navigation only once the update job has completed.
        viewModel.updatePregnancyDates(
            startDate = pregnancy.startDate,
            endDate = binding.datePicker.date,
        ).invokeOnCompletion {
            navigateSafely(
                PregnancyDirections.toNext(birthDate = binding.datePicker.date, startDate = pregnancy.startDate)
            )
        }
    }
}
