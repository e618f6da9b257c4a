/*
 * Holds one action, with required action and target strings and display texts that default to
 * empty strings.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * Unknown JSON fields are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Action(
    val action: String,
    val button_title: String = "",
    val description: String = "",
    val short: String = "",
    val target: String,
    val title: String = "",
    val url_thumb: String = ""
) : Serializable
