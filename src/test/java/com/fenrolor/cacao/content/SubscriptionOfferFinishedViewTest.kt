/*
 * Checks that tapping OK on the finished screen built by SubscriptionOfferFinishedModule calls the
 * close callback given to its presenter. The module builds the presenter with the callback first,
 * then builds the view around that presenter, so the test must create them in that order.
 */
package com.fenrolor.cacao.content

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionOfferFinishedViewTest {

    @Test
    fun okOnTheActivePlanScreenLeavesIt() {
        var closed = 0
        val module = SubscriptionOfferFinishedModule()
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The lambda counts its calls, so the final assert of 1 shows that one tap closes exactly
        // once.
        val presenter = module.createPresenter(context) { closed++ }
        val view = module.createView(context, presenter)

        view.findViewById<android.view.View>(R.id.button_content_subscription_wizard_finished_ok).performClick()

        assertEquals(1, closed)
    }
}
