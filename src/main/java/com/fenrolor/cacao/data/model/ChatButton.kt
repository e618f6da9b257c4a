/*
 * Holds a chat button's title and type with an optional value and target; unknown JSON fields are
 * ignored.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class ChatButton(
    val title: String,
    val value: String?,
    val type: String,
    val target: String?
) : Serializable
