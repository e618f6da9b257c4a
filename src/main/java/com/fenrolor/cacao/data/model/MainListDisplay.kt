/*
 * Holds the program and diet names and the questionnaire group shown on the main list. Each value
 * may be null.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class MainListDisplay(
    val programs: List<String>?,
    val diets: List<String>?,
    val questionnaire_group: String?
) : Serializable
