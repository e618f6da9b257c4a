/*
 * Rebuilds the birth-date screen's navigation arguments from a Bundle, where both values are
 * optional: a missing "startDate" becomes null and a missing "editPregnancy" becomes false.
 * fromBundle sets the bundle's class loader before reading, so the stored LocalDate can be
 * unmarshalled, then checks each key in turn and builds the data class.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.joda.time.LocalDate

data class BirthDateFragmentArgs(
   val startDate: LocalDate? = null,
   val editPregnancy: Boolean = false
) : NavArgs {

   companion object {
      @JvmStatic
      fun fromBundle(bundle: Bundle): BirthDateFragmentArgs {
         bundle.classLoader = BirthDateFragmentArgs::class.java.classLoader
         val __startDate: LocalDate?
         if (bundle.containsKey("startDate")) {
            // The branch depends on the LocalDate class, not on the stored value; if LocalDate
            // implemented neither interface, any bundle holding "startDate" would throw here.
            if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
               Serializable::class.java.isAssignableFrom(LocalDate::class.java)
            ) {
               // A key that is present but holds null gives a null startDate, the same as a
               // missing key.
               __startDate = bundle.get("startDate") as LocalDate?
            } else {
               throw UnsupportedOperationException(
                  LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
               )
            }
         } else {
            __startDate = null
         }
         val __editPregnancy: Boolean
         if (bundle.containsKey("editPregnancy")) {
            __editPregnancy = bundle.getBoolean("editPregnancy")
         } else {
            __editPregnancy = false
         }
         return BirthDateFragmentArgs(__startDate, __editPregnancy)
      }
   }
}
