/*
 * Priority-3 startup task planting two Timber trees that split messages by tag: those
 * BleLogger.isCoreBluetooth rejects go to Crashlytics, those it accepts go to an SLF4J logger.
 */
package app.inject

import app.util.BleLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.slf4j.LoggerFactory
import timber.log.Timber

class LoggingStartupTask : StartupTask {
    override val priority: Int = 3

    override fun execute() {
        val root = Timber.Forest
        // Each run plants fresh trees, so executing the task twice would deliver every message
        // twice.
        root.plant(CrashlyticsTree())
        root.plant(LoggerForwardingTree())
    }

    inner class CrashlyticsTree : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (BleLogger.isCoreBluetooth(tag)) return
            // Timber priorities follow android.util.Log, where VERBOSE is 2 and DEBUG is 3, so
            // only verbose is dropped.
            if (priority < 3) return // verbose messages are skipped
            FirebaseCrashlytics.getInstance().log((tag ?: "E/TAG") + ": " + message)
            if (t != null) {
                FirebaseCrashlytics.getInstance().recordException(t)
            }
        }
    }

    inner class LoggerForwardingTree : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (!BleLogger.isCoreBluetooth(tag)) return // only core bluetooth messages are forwarded
            logger.info(message, t)
        }
    }

    companion object {
        val logger = LoggerFactory.getLogger(LoggerForwardingTree::class.java)
    }
}
