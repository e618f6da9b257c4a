/*
 * Creates five argument-free navigation actions, each wrapping one action id in
 * ActionOnlyNavDirections, whose argument bundle is empty. The private constructor leaves the
 * companion functions as the only entry points.
 */
package com.fenrolor.cacao.diary.settings.pregnancy

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenrolor.cacao.diary.R

class StartPregnancyDirections private constructor() {
    companion object {
        fun openOption1(): NavDirections = ActionOnlyNavDirections(R.id.open_option_1)

        fun openOption2(): NavDirections = ActionOnlyNavDirections(R.id.open_option_2)

        fun openOption3(): NavDirections = ActionOnlyNavDirections(R.id.open_option_3)

        fun openOption4(): NavDirections = ActionOnlyNavDirections(R.id.open_option_4)

        fun openOption5(): NavDirections = ActionOnlyNavDirections(R.id.open_option_5)
    }
}
