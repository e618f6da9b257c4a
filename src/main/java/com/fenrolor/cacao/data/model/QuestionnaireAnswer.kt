/*
 * Holds one questionnaire answer choice, and Jackson skips unknown JSON fields when reading it.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class QuestionnaireAnswer(
    val emoji: String,
    val text: String,
    val value: String
) : Serializable
