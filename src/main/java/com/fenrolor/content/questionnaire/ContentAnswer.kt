package com.fenrolor.content.questionnaire

import java.io.Serializable

/**
 * Serializable answer option with an emoji, display text and stored value.
 */
data class ContentAnswer(
    val emoji: String,
    val text: String,
    val value: String
) : Serializable
