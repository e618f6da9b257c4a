/*
 * Provides four argument-free navigation actions, each wrapping only an action id in
 * ActionOnlyNavDirections.
 */
package com.fenrolor.pdcore.features.pregnancy

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenrolor.pdcore.R

class PregnancyStartNavigation {
    @Suppress("unused")
    companion object {
        /**
         * Each call creates a new ActionOnlyNavDirections whose argument Bundle is empty.
         */
        fun toDueDate(): NavDirections = ActionOnlyNavDirections(R.id.showDueDateFragment)

        fun toEmbryoTransfer(): NavDirections = ActionOnlyNavDirections(R.id.showEmbryoTransferFragment)

        fun toLastPeriod(): NavDirections = ActionOnlyNavDirections(R.id.showLastPeriodFragment)

        fun toPunction(): NavDirections = ActionOnlyNavDirections(R.id.showPunctionFragment)
    }
}
