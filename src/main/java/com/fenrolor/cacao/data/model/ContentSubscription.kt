/*
 * Holds whether a content subscription is active, read from JSON with unknown fields ignored.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class ContentSubscription(@JsonProperty("isActive") val isActive: Boolean) : Serializable
