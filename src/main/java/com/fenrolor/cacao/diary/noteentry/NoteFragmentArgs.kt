/*
 * Turns the argument Bundle given to a navigation destination into a typed NoteFragmentArgs
 * through the static fromBundle entry point. The date is required and is read back as a stored
 * LocalDate, while the navigation flag is optional. A missing or null date stops construction with
 * an exception, so no partial object is ever returned.
 */
package com.fenrolor.cacao.diary.noteentry

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.joda.time.LocalDate

data class NoteFragmentArgs(
    val selectedDate: LocalDate,
    val withNavigation: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NoteFragmentArgs {
            // The class loader is set before any read so that the stored LocalDate can be
            // deserialized with this app's classes.
            bundle.classLoader = NoteFragmentArgs::class.java.classLoader
            val __selectedDate : LocalDate?
            if (bundle.containsKey("selectedDate")) {
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    __selectedDate = bundle.get("selectedDate") as LocalDate?
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__selectedDate == null) {
                    throw IllegalArgumentException("Argument \"selectedDate\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedDate\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __withNavigation : Boolean
            if (bundle.containsKey("withNavigation")) {
                __withNavigation = bundle.getBoolean("withNavigation")
            } else {
                // An absent flag falls back to false, so a bundle holding only a date yields
                // withNavigation false.
                __withNavigation = false
            }
            return NoteFragmentArgs(__selectedDate, __withNavigation)
        }
    }
}
