/*
 * Builds the track_pregnancy action carrying one Boolean argument, withTabBar, which defaults to
 * true; calling trackPregnancy() with no argument yields a bundle where withTabBar is true.
 */
package com.fenrolor.cacao.diary.settings.pregnancy

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenrolor.cacao.diary.R

class TrackPregnancyDirections private constructor() {
    private data class TrackPregnancy(
        val withTabBar: Boolean = true
    ) : NavDirections {
        override fun getActionId() = R.id.track_pregnancy

        override fun getArguments(): Bundle {
                val result = Bundle()
                // The flag is always written, so the receiving screen finds the key whatever value
                // is passed.
                result.putBoolean("withTabBar", this.withTabBar)
                return result
            }

    }

    companion object {
        fun trackPregnancy(withTabBar: Boolean = true): NavDirections =
                TrackPregnancy(withTabBar)
    }
}
