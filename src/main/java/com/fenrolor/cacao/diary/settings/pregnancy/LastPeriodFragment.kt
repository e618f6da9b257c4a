/*
 * Shows the stored last period start in a reused progress dialog layout and routes to confirming,
 * editing or adding it. The view model's dataState drives the screen: each emission rewrites
 * texts, button visibility and click listeners for either the stored-date case or the empty case.
 * The binding exists only between onCreateView and onDestroyView, so every view access must fall
 * inside that window.
 */
package com.fenrolor.cacao.diary.settings.pregnancy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.binding.ProgressDialogBinding
import com.fenrolor.cacao.R
import com.fenrolor.cacao.diary.navigateSafely
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel

class LastPeriodFragment : Fragment() {

    private val viewModel: ReproductiveHealthViewModel by viewModel()

    private var _binding : ProgressDialogBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null then.
     */
    private val binding : ProgressDialogBinding
        get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ProgressDialogBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference releases the destroyed view hierarchy while the fragment itself
        // may stay alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden until the first state shows whether a stored date exists.
        negativeButton.isVisible = false

        viewModel.dataState.observe(viewLifecycleOwner) { state ->
            val lastPeriodDate = state.lastPeriodStart
            when {
                lastPeriodDate != null -> {
                    progressBarMessage.isVisible = true
                    negativeButton.isVisible = true
                    message.text = getString(R.string.pregnant_update_last_period_title)
                    // Formatted with a Joda pattern giving the abbreviated month, day and year.
                    progressBarMessage.text = lastPeriodDate.toString("MMM d, YYYY")
                    positiveButton.text = getString(R.string.reusable_edit)

                    // Listeners are replaced on each emission, so a click always acts on the
                    // latest stored date.
                    negativeButton.setOnClickListener { onConfirmDateClick(lastPeriodDate) }
                    // Passes both start and end so the editor opens on the stored period.
                    positiveButton.setOnClickListener { onEditDateClick(state) }
                }
                else -> {
                    negativeButton.isVisible = false
                    // Invisible rather than gone, so the empty row keeps its space in the layout.
                    progressBarMessage.isInvisible = true
                    message.text = getString(R.string.pregnant_choose_dates)
                    positiveButton.text = getString(R.string.to_do_add_label)
                    // With no stored date, positiveButton opens the editor empty instead of editing.
                    positiveButton.setOnClickListener { onAddDateClick() }
                }
            }
        }
    }

    private fun onConfirmDateClick(dateOfLastPeriod: LocalDate) = navigateSafely(
        PregnancyDatesDirections
            .toConfirm(dateOfLastPeriod, PregnancyStartMethod.LAST_PERIOD)
    )

    private fun onEditDateClick(state: ReproductiveHealthViewModel.DataState) = navigateSafely(
        PregnancyDatesDirections
            .toEdit(state.lastPeriodStart, state.lastPeriodEnd)
    )

    private fun onAddDateClick() = navigateSafely(
        PregnancyDatesDirections.toEdit(null, null)
    )
}
