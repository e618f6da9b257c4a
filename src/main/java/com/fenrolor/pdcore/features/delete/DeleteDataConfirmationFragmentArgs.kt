/*
 * Rebuilds the confirmation screen's arguments from a navigation Bundle, which must hold a
 * non-null string array under the "selectedOptions" key.
 */
package com.fenrolor.pdcore.features.delete

import android.os.Bundle
import androidx.navigation.NavArgs

data class DeleteDataConfirmationFragmentArgs(
  val selectedOptions: Array<String>
) : NavArgs {

  @Suppress("UNCHECKED_CAST", "DEPRECATION")
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DeleteDataConfirmationFragmentArgs {
      // The bundle's class loader is set to this class's loader before any value is read.
      bundle.classLoader = DeleteDataConfirmationFragmentArgs::class.java.classLoader
      val __selectedOptions : Array<String>?
      if (bundle.containsKey("selectedOptions")) {
        __selectedOptions = bundle.getStringArray("selectedOptions")
        if (__selectedOptions == null) {
          throw IllegalArgumentException("Argument \"selectedOptions\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedOptions\" is missing and does not have an android:defaultValue")
      }
      return DeleteDataConfirmationFragmentArgs(__selectedOptions)
    }
  }
}
