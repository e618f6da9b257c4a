/*
 * Holds dismissed and agreed flags read from JSON, skipping any unknown fields.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class ReproductiveHealth(
    val dismissed: Boolean,
    val agreed: Boolean
) : Serializable
