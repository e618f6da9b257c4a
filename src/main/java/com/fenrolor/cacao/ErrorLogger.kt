package com.fenrolor.cacao

import logging.Logger2

object ErrorLogger {

    /**
     * The logger itself, for Java callers.
     */
    @JvmField
    val instance = this

    /**
     * Sends the error both to remote reporting and to the error log.
     */
    fun logError(error: Throwable)  {
        val logRoot = Logger2.Root
        logRoot.report(error, "%s", error.message)
        logRoot.e(error, "%s", error.message)
    }

    fun log(error: Throwable) = logError(error)

    fun unhandledException(error: Throwable) = logError(error)

    /**
     * The same logging as static methods, for Java method references.
     */
    object AppErrors {
        @JvmStatic
        fun logError(error: Throwable) = ErrorLogger.logError(error)

        @JvmStatic
        fun log(error: Throwable) = ErrorLogger.logError(error)

        @JvmStatic
        fun handleError(error: Throwable) = ErrorLogger.logError(error)
    }
}
