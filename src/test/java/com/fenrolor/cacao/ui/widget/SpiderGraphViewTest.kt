/*
 * Gives SpiderGraphView four stress axes, then the same list without the third one, the
 * reproductive-health axis, and advances the main looper 400 ms after each call so the graph's
 * animation runs. The test has no assertions: it passes if going from four values to three throws
 * nothing.
 */
package com.fenrolor.cacao.ui.widget

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.R
import com.fenrolor.cacao.stress.StressCalculation
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpiderGraphViewTest {

    @Test
    fun fewerStressItemsThanBeforeAnimateWithoutCrashing() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val graph = SpiderGraphView(context, Robolectric.buildAttributeSet().build())
        val icons = listOf(R.drawable.ic_spider_graph_hr, R.drawable.ic_spider_graph_activity,
            R.drawable.ic_spider_reproductive_health, R.drawable.ic_spider_graph_stress)
        // The type is the list index, 0 to 3. Every item has weight 0, both thresholds at 1, today
        // at 0.4 and yesterday at 0.5, so only the number of axes changes between the two calls.
        val items = icons.mapIndexed { type, icon ->
            StressCalculation.StressItem.builder().type(type).iconResId(icon).weight(0f)
                .mediumThreshold(1f).highThreshold(1f).todayValue(0.4f).yesterdayValue(0.5f).build()
        }

        // The stress screen's placeholder with a reproductive-health axis, then one without it.
        graph.setValues(items)
        // 400 ms on the shadowed main-looper clock moves the animation that setValues starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // items - items[2] drops the reproductive-health item and keeps the other three in order.
        graph.setValues(items - items[2])
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }
}
