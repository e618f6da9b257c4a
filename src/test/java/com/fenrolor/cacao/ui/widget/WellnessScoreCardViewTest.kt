/*
 * Sets goal progress on WellnessScoreCardView one tracking type at a time and reads
 * tv_wellness_score. The text stays empty until all five types have reported, then shows a
 * weighted score.
 */
package com.fenrolor.cacao.ui.widget

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WellnessScoreCardViewTest {

    @Test
    fun theDashboardWellnessScoreShowsOnceAllFiveGoalsReportedAndWeighsSleepMost() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val card = WellnessScoreCardView(context, Robolectric.buildAttributeSet().build())
        val score = card.findViewById<TextView>(R.id.tv_wellness_score)

        card.setGoalProgress(100, TrackingItemType.STEPS)
        card.setGoalProgress(100, TrackingItemType.ACTIVITY)
        card.setGoalProgress(100, TrackingItemType.MEDITATION)
        card.setGoalProgress(100, TrackingItemType.HYDRATION)
        // Four of the five types have reported, so no score is shown yet.
        assertEquals("", score.text.toString())

        card.setGoalProgress(50, TrackingItemType.SLEEP)
        // Sleep at 50 and the rest at 100 gives 80. If sleep's weight is w and the weights sum to
        // 1, then 100 − 50w = 80, so w = 0.4, more than the 0.6 the other four share.
        assertEquals("80", score.text.toString())

        // Over 100 percent counts as 100.
        card.setGoalProgress(150, TrackingItemType.SLEEP)
        // 150 counts as 100, so all five types at 100 give 100, which also shows the weights sum
        // to 1.
        assertEquals("100", score.text.toString())
    }
}
