/*
 * Holds one sleep stage interval for Jackson JSON mapping and Java serialization; unknown JSON
 * fields are skipped.
 */
package com.fenrolor.cacao.sleep.model

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable
import org.joda.time.DateTime

@JsonIgnoreProperties(ignoreUnknown = true)
data class SleepStageModel(
        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'")
        val start: DateTime,
        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'")
        val end: DateTime,
        val source: String?,
        val sourceId: String?,
        val type: String = "") : Serializable {

    companion object {
        const val DEEP_SLEEP = "deep"
        const val LIGHT_SLEEP = "light"
    }
}
