/*
 * Groups one category's sections and items with two flags; both lists stay reassignable after
 * construction.
 */
package com.fenrolor.content.models

import java.io.Serializable

data class ContentCategoryData(
    val category: String,
    val subscriber: Boolean,
    val userQuestionsAnswered: Boolean,
    var sections: List<ContentSection>,
    var items: List<ContentItem>
) : Serializable
