/*
 * Holds an emoji and a name; Jackson ignores unknown JSON fields when deserializing it.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class Program(
    val emoji: String,
    val name: String
) : Serializable
