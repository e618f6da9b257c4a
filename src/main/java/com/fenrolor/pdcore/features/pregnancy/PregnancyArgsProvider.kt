package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import androidx.navigation.NavArgs
import org.joda.time.LocalDate

/**
 * Arguments of the remove and delete steps: the pregnancy, named by its start date. The
 * directions and PregnancyActivity hand it on under "startDate".
 */
data class PregnancyArgsProvider(val pregnancyId: LocalDate) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PregnancyArgsProvider {
            bundle.classLoader = PregnancyArgsProvider::class.java.classLoader
            require(bundle.containsKey("startDate")) { "Required argument \"startDate\" is missing" }
            return PregnancyArgsProvider(bundle.get("startDate") as LocalDate)
        }
    }
}
