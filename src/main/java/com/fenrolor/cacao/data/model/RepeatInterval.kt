/*
 * Repeat units, matched case-insensitively from JSON by RepeatIntervalJsonDeserializer.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize(using = RepeatIntervalJsonDeserializer::class)
enum class RepeatInterval {
    hour, day, week, month, year
}
