/*
 * Builds each startup task from its dependencies and hands it back typed as StartupTask, so
 * callers see only priority and execute. No method here runs the task it creates.
 */
package app.inject

import android.app.Application
import android.content.Context
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.FirebaseDatabase
import org.midefen.option.Option
import rx.Observable

class StartupTaskFactory {

    fun createAnalyticsTask(context: Context): StartupTask =
        AnalyticsLaunchTask(context)

    /**
     * The user stream is only stored here; the subscription waits until the task's execute runs.
     */
    fun createUserCrashTask(
        context: Context,
        userObservable: Observable<Option<FirebaseUser>>
    ): StartupTask = UserCrashReportingTask(context, userObservable)

    fun createFacebookTask(application: Application): StartupTask =
        FacebookActivationTask(application)

    /**
     * The application is passed where the task expects a plain Context.
     */
    fun createDatabaseTask(
        application: Application,
        database: FirebaseDatabase
    ): StartupTask = DatabaseLoggingTask(application, database)

    fun createNoOpTask(): StartupTask =
        NoOpStartupTask()

    fun createLoggingTask(): StartupTask =
        LoggingStartupTask()
}
