/*
 * Token plus its active flag, read from JSON with unknown keys ignored.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class SubscriberToken(
    @param:JsonProperty(value = "active")
    val isActive: Boolean,
    @param:JsonProperty(value = "token")
    val token: String
) : Serializable
