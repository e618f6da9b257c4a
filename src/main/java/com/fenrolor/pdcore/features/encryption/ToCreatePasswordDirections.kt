/*
 * Builds the navigation action to the create-password destination. Its private constructor makes
 * the companion factory the only way in, and toolbarDisabled, which is true unless given, travels
 * in the argument Bundle.
 */
package com.fenrolor.pdcore.features.encryption

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenrolor.pdcore.R

class ToCreatePasswordDirections private constructor() {
    private data class ToCreatePassword(
        val toolbarDisabled: Boolean = true
    ) : NavDirections {
        override fun getActionId(): Int = R.id.toCreatePassword

        override fun getArguments(): Bundle =
            Bundle().apply {
                putBoolean("toolbarDisabled", toolbarDisabled)
            }
    }

    companion object {
        fun actionToCreatePassword(toolbarDisabled: Boolean = true): NavDirections = ToCreatePassword(toolbarDisabled)
    }
}
