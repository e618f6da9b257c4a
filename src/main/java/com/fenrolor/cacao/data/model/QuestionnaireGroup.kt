/*
 * Groups questionnaire questions under a title with info, note and a skippable flag, and unknown
 * JSON fields are ignored.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class QuestionnaireGroup(
    val info: String,
    val name: String,
    val note: String,
    val skippable: Boolean,
    val title: String,
    val questions: List<QuestionnaireQuestion>
): Serializable
