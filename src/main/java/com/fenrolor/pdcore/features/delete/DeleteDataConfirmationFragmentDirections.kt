/*
 * Wraps a string-array selection in a navigation action that targets R.id.toConfirm, and
 * getArguments stores it under "selectedOptions", the same key that
 * DeleteDataConfirmationFragmentArgs.fromBundle reads.
 */
package com.fenrolor.pdcore.features.delete

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenrolor.pdcore.R

class DeleteDataConfirmationFragmentDirections {
  private data class ToConfirm(
    val selectedOptions: Array<String>
  ) : NavDirections {
    override fun getActionId(): Int = R.id.toConfirm

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putStringArray("selectedOptions", this.selectedOptions)
        return result
      }
  }

  companion object {
    fun toConfirm(selectedOptions: Array<String>): NavDirections = ToConfirm(selectedOptions)
  }
}
