/*
 * Declares three insight modes, with no diary mode, and gets an InsightsViewModel from the hosting
 * activity rather than one owned by this fragment.
 */
package com.fenrolor.cacao.ui.widget.insights

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

class InsightsFragment : Fragment() {

    enum class InsightsMode(val value: Int) {
        NONE(0),
        READINESS(1),
        WELLNESS(2)
    }

    // Shared with the hosting activity
    private val viewModel: InsightsViewModel by activityViewModels()
}
