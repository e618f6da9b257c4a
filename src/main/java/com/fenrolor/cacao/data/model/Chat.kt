/*
 * Holds a conversation's id, title and optional colour set, and ignores unknown JSON fields.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class Chat(
    val conversation_id: String,
    val title: String,
    val color: ChatColor?
) : Serializable
