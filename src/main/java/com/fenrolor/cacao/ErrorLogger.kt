package com.fenrolor.cacao

import logging.Logger2

object ErrorLogger {

    /**
     * Sends the error both to remote reporting and to the error log.
     */
    fun logError(error: Throwable)  {
        val logRoot = Logger2.Root
        logRoot.report(error, "%s", error.message)
        logRoot.e(error, "%s", error.message)
    }
}
