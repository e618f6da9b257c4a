/*
 * Holds a required version number that can be changed after creation.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * required is 0 unless given.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AppVersion(var required: Int = 0) : Serializable
