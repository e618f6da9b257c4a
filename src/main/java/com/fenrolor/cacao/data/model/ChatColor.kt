/*
 * Holds four required colour strings for a chat; reading from JSON ignores any extra fields.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class ChatColor(
    val active_color: String,
    val background_color: String,
    val received_color: String,
    val sent_color: String
) : Serializable
