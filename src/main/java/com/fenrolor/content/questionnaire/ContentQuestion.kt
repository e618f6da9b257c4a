/*
 * Serializable questionnaire question whose type string selects among the companion constants. The
 * defaults of 100 for answer_limit and false for skippable apply only when the argument is
 * omitted; an explicit null stays null.
 */
package com.fenrolor.content.questionnaire

import java.io.Serializable

data class ContentQuestion(
    val id: String,
    val title: String,
    val type: String,
    val info: String?,
    val answer_limit: Int? = 100,
    val skippable: Boolean? = false,
    val answers: List<ContentAnswer>?
) : Serializable {
    /**
     * Known values for the type field, each a snake_case key ending in _selection.
     */
    companion object {
        const val TYPE_HEIGHT_SELECT = "height_selection"
        const val TYPE_WEIGHT_SELECT = "weight_selection"
        const val TYPE_SINGLE_SELECT = "single_selection"
        const val TYPE_MULTI_SELECT = "multi_selection"
        const val TYPE_NAME_SELECT = "name_selection"
        const val TYPE_BIRTH_SELECT = "birth_selection"
        const val TYPE_DAYS_SELECT = "days_selection"
        const val TYPE_PERIOD_SELECT = "period_selection"
    }
}
