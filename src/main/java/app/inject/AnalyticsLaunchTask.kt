/*
 * Records an "app_launched" analytics event through the tracker singleton as a priority-5 startup
 * task.
 */
package app.inject

import android.content.Context
import com.fenrolor.cacao.AnalyticsTracker

class AnalyticsLaunchTask(private val context: Context) : StartupTask {
    override val priority: Int = 5

    override fun execute() {
        AnalyticsTracker.getInstance(context).trackEvent("app_launched")
    }
}
