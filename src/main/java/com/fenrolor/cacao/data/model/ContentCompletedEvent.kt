/*
 * Completion of one content item between start and end, with an optional count and percentage.
 */
package com.fenrolor.cacao.data.model

import java.io.Serializable

data class ContentCompletedEvent(
    val start: Long,
    val end: Long,
    val contentId: String,
    val completedCount: Int?,
    val completedPercentage: Float?
) : Serializable
