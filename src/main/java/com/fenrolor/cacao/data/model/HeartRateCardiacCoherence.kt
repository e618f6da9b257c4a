/*
 * Holds one cardiac coherence reading in a Serializable form whose time is a Joda DateTime. It is
 * built from the raw identity form, which carries the time as a Long.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import org.joda.time.DateTime
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class HeartRateCardiacCoherence (
    val average: Double,
    val source: String?,
    val sourceId: String?,
    val time: DateTime,
    val sleepType: String?
) : Serializable {
    companion object {
        /**
         * Wraps the Long in DateTime, read as epoch milliseconds in the default zone. A default of
         * 0 becomes the 1970 epoch. Other fields copy unchanged.
         */
        fun from(data: HeartRateCardiacCoherenceIdentity) : HeartRateCardiacCoherence =
            HeartRateCardiacCoherence(
                data.average,
                data.source,
                data.sourceId,
                DateTime(data.time),
                data.sleepType
            )
    }
}
