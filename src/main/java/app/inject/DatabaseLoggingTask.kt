/*
 * Priority-4 startup task that configures the database, then starts connection-status tracking on
 * it.
 */
package app.inject

import android.content.Context
import app.location.timezone.ConnectionStatusTracker
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Logger

class DatabaseLoggingTask(
    private val context: Context,
    private val database: FirebaseDatabase
) : StartupTask {

    override fun execute() {
        // Must precede any other use of this database instance; the library rejects it afterwards.
        database.setPersistenceEnabled(true)
        database.setLogLevel(Logger.Level.WARN)
        ConnectionStatusTracker.start(context, database)
    }

    override val priority: Int
        get() = 4
}
