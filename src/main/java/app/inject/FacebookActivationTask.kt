/*
 * Priority-5 startup task that activates Facebook app-event logging for the given application.
 */
package app.inject

import android.app.Application
import com.facebook.appevents.AppEventsLogger

class FacebookActivationTask(private val application: Application) : StartupTask {
    override val priority: Int = 5

    override fun execute() {
        AppEventsLogger.activateApp(application)
    }
}
