/*
 * Keeps one process-wide, mutable record of a content id, type and time range.
 */
package com.fenrolor.cacao.content.confirmation

/**
 * Singleton.
 */
object ConfirmationStore {
    var contentId: String = ""
    var contentType: String = ""
    var startTime: Long = 0L
    var endTime: Long = 0L
}
