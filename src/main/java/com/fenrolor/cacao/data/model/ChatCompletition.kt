/*
 * Progress through one chat: picked answers, a timestamp, the last shown message index and a state
 * string.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * Unknown JSON keys are skipped when reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ChatCompletition(val chatId: String, val selectedAnswers: List<String>, val timestamp: Long
                ,val lastShownMessageIndex: Int ,val completitionState: String) : Serializable {
}
