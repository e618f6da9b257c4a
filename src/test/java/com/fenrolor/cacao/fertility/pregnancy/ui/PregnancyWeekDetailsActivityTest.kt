/*
 * Checks that the pregnancy card's read-more deep link starts the week details screen for the
 * right week. The link is handled from a bare activity with the week argument "11". The test then
 * builds the details activity from the intent that Robolectric recorded as started, and checks the
 * screen's title and description.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui

import android.app.Activity
import android.widget.TextView
import app.modules.DeepLinkHandler
import com.fenrolor.cacao.R
import com.fenrolor.cacao.start.AppStart
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppStart.HostRunner::class)
class PregnancyWeekDetailsActivityTest {

    @Test
    fun thePregnancyCardsReadMoreOpensThatWeeksDetails() {
        // The home card's "read more" button: its link and the zero-based week PregnancyCardFactory gives it
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeepLinkHandler.handleDeepLink(home, "bbleaf:///pregnancy/read_more/:pregnancy_week", "11", null)

        // Only create and start are run; that is enough for the toolbar title and the description
        // text to be in place.
        val details = Robolectric.buildActivity(PregnancyWeekDetailsActivity::class.java, shadowOf(home).nextStartedActivity).create().start().get()
        // The argument is zero-based and the title is one-based, so 11 reads as "Week 12", while
        // the description is the array entry at index 11.
        assertEquals("Week 12", details.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).title)
        assertEquals(details.resources.getStringArray(R.array.pregnancy_week_descriptions)[11], details.findViewById<TextView>(R.id.text).text)
    }
}
