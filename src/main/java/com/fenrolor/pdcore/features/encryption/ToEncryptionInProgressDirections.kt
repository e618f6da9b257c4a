/*
 * Builds the navigation action to the encryption-in-progress destination. A private data class
 * pairs the action id with a Bundle holding toolbarDisabled, which defaults to true, and callers
 * obtain the action only through the companion factory.
 */
package com.fenrolor.pdcore.features.encryption

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenrolor.pdcore.R

class ToEncryptionInProgressDirections private constructor() {
    /**
     * Because this is a data class, two actions with the same flag are equal.
     */
    private data class ToEncryptionInProgressFragment(
        val toolbarDisabled: Boolean = true
    ) : NavDirections {
        override fun getActionId(): Int = R.id.toEncryptionInProgressFragment

        override fun getArguments(): Bundle =
            Bundle().apply {
                putBoolean("toolbarDisabled", toolbarDisabled)
            }
    }

    companion object {
        fun actionToEncryptionInProgressFragment(toolbarDisabled: Boolean = true): NavDirections =
            ToEncryptionInProgressFragment(
                toolbarDisabled
            )
    }
}
