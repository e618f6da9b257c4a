package app.inject

import app.util.BleLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics

class LoggingStartupTask : StartupTask {
    override val priority: Int = 3

    override fun execute() {
        val root = kg.a_2.a
        root.t(CrashlyticsTree())
        root.t(LoggerForwardingTree())
    }

    inner class CrashlyticsTree : kg.a_2.b_2() {
        /**
         * Core-bluetooth tagged messages never reach Crashlytics. LoggerForwardingTree handles
         * exactly those, so the two trees split the log.
         */
        override fun n(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (BleLogger.isCoreBluetooth(tag)) return
            if (priority < 3) return // verbose messages are skipped
            // A null tag is written as "E/TAG".
            FirebaseCrashlytics.getInstance().log((tag ?: "E/TAG") + ": " + message)
            if (t != null) {
                FirebaseCrashlytics.getInstance().recordException(t)
            }
        }
    }

    inner class LoggerForwardingTree : kg.a_2.b_2() {
        override fun n(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (!BleLogger.isCoreBluetooth(tag)) return // only core bluetooth messages are forwarded
            logger.info(message, t)
        }
    }

    companion object {
        /**
         * Shared by every LoggerForwardingTree instance.
         */
        val logger = ag.d.f(LoggerForwardingTree::class.java)
    }
}
