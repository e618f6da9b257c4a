/*
 * Exercises TutorialActivity under plain Robolectric with a bare Application. Let's Begin pushes a
 * six-page pager onto the fragment back stack, the last page's button finishes the activity, and
 * back pops the pages without finishing. After a recreation there is exactly one Let's Begin in
 * the container, and it still starts the pages. The main looper is idled after clicks so that
 * posted fragment transactions run before the assertions read the views and the back stack.
 */
package com.fenrolor.cacao.tutorial

import android.app.Application
import android.os.Looper
import androidx.viewpager.widget.ViewPager
import com.fenrolor.cacao.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TutorialActivityTest {

    @Test
    fun letsBeginOpensTheSixPagesAndTheLastPageEndsTheTutorial() {
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<android.view.View>(R.id.buttonLetsBegin).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.findViewById<ViewPager>(R.id.viewPagerTutorial)
        // The pager is looked up only after the click, because it belongs to the pages the click
        // adds.
        assertEquals(6, pager.adapter!!.count)

        // Index 5 is the last of the six zero-based pages, where the Check it out now button is.
        pager.currentItem = 5
        shadowOf(Looper.getMainLooper()).idle()
        // Reaching the last page alone must not finish the activity; only the button below does.
        assertFalse(activity.isFinishing)
        activity.findViewById<android.view.View>(R.id.buttonCheckItOutNow).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backFromThePagesReturnsToLetsBegin() {
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.buttonLetsBegin).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // One entry is the transaction that replaced Let's Begin with the pages.
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)

        // Back pops that entry. Because the activity is not finishing afterwards, back went to the
        // fragment manager rather than closing the tutorial.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aRecreatedTutorialShowsOneLetsBeginThatStillStarts() {
        val controller = Robolectric.buildActivity(TutorialActivity::class.java).setup()
        // recreate destroys the activity and builds a new one from its saved state. A child count
        // of 1 in fragment_container then shows that only one Let's Begin is present.
        controller.recreate()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.findViewById<android.view.ViewGroup>(R.id.fragment_container).childCount)

        activity.findViewById<android.view.View>(R.id.buttonLetsBegin).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }
}
