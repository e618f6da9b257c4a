/*
 * Describes one questionnaire question with optional answer choices, and unknown JSON fields are
 * ignored.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class QuestionnaireQuestion(
    val id: String,
    val title: String,
    val type: String,
    val info: String?,
    val answer_limit: Int? = 100,
    val skippable: Boolean? = false,
    val answers: List<QuestionnaireAnswer>?
) : Serializable
