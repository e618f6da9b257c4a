/*
 * Records a category id with its selection date as text and a separate Long timestamp.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class InAppSelectedCategory(
    val categoryId: String,
    val dateSelected: String,
    val timestampSelected: Long
) : Serializable
