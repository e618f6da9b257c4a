package com.fenrolor.cacao.diary.settings.pregnancy

import android.os.Bundle
import androidx.navigation.NavArgs
import org.joda.time.LocalDate

/**
 * Arguments of RemovePregnancyFragment: its callers (the pregnancy details' and the end step's
 * delete actions) put the pregnancy's start date under "startDate".
 */
data class RemovePregnancyFragmentArgs(val date: LocalDate) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RemovePregnancyFragmentArgs {
            bundle.classLoader = RemovePregnancyFragmentArgs::class.java.classLoader
            require(bundle.containsKey("startDate")) { "Required argument \"startDate\" is missing and does not have an android:defaultValue" }
            return RemovePregnancyFragmentArgs(requireNotNull(bundle.get("startDate") as LocalDate?) { "Argument \"startDate\" is marked as non-null but was passed a null value." })
        }
    }
}
