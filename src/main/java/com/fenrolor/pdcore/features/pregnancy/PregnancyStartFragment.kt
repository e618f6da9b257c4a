/*
 * Asks how the pregnancy start will be given and opens the matching screen. Options are built from
 * PregnancyStartOptions with each entry's ordinal as its id. The Next click maps the selected id
 * back through the same ordinals to a navigation direction.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.PregnancyStartBinding
import com.fenrolor.customvaluepicker.Option
import com.fenrolor.pdcore.base.BaseFragment
import com.fenrolor.pdcore.utils.navigateSafely

internal class PregnancyStartFragment : BaseFragment() {

    private var binding: PregnancyStartBinding? = null

    /**
     * Throws if used outside the window from onCreateView to onDestroyView.
     */
    private val safeBinding: PregnancyStartBinding
        get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = PregnancyStartBinding.inflate(inflater, container, false)
        return safeBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? PregnancyActivity)?.updateProgress(20)

        // mapIndexed over values() makes each index equal to its ordinal, so PUNCTION gets id 1,
        // which the when in navigateToSelectedOption matches.
        val options = PregnancyStartOptions.values().mapIndexed { i, option ->
            Option(i, option.stringId)
        }
        // Preselects the first option, LAST_PERIOD.
        safeBinding.pregnancyPicker.setOptions(options, listOf(options.first()))
        safeBinding.nextButton.setOnClickListener {
            navigateToSelectedOption(it)
        }
    }

    private fun navigateToSelectedOption(@Suppress("UNUSED_PARAMETER") it: View) {
        // Only the first selected option counts, and an id that matches no ordinal falls to the
        // throwing branch.
        val selectedOption = this.safeBinding.pregnancyPicker.selectedOptions.first().getOptionId()
        val direction = when (selectedOption) {
            PregnancyStartOptions.LAST_PERIOD.ordinal -> PregnancyStartNavigation.toLastPeriod()
            PregnancyStartOptions.PUNCTION.ordinal -> PregnancyStartNavigation.toPunction()
            PregnancyStartOptions.EMBRYOTRANSFER.ordinal -> PregnancyStartNavigation.toEmbryoTransfer()
            PregnancyStartOptions.DUE_DATE.ordinal -> PregnancyStartNavigation.toDueDate()
            else -> throw RuntimeException("No fragment for this option!")
        }

        navigateSafely(direction)
    }
}
