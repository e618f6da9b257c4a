/*
 * Carries the content id, type and epoch-millisecond start and end times that seed
 * ConfirmationView.
 */
package com.fenrolor.cacao.content.confirmation

import java.io.Serializable

data class NavParamsContentConfirmation(
        val content_id: String,
        val content_type: String,
        val start_time: Long,
        val end_time: Long
) : Serializable
