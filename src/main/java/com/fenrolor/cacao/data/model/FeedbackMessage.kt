/*
 * Serializable feedback message read from JSON, ignoring unknown fields; status is a plain string,
 * and the companion names the pending, seen and dismissed values.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class FeedbackMessage(
        val id: String,
        val locale: String,
        val priority: Int,
        val status: String,
        val title: String,
        val body: String
) : Serializable {

    companion object {
        const val PENDING = "pending"
        const val SEEN = "seen"
        const val DISMISSED = "dismissed"
    }
}
