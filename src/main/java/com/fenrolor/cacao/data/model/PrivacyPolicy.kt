/*
 * Holds a policy end date as a string plus dismissed and agreed flags; Jackson skips unknown JSON
 * fields when reading it.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class PrivacyPolicy(
    val endDate: String,
    val dismissed: Boolean,
    val agreed: Boolean,
) : Serializable
