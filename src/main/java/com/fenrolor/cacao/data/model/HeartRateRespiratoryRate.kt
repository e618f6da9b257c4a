/*
 * Holds one respiratory rate reading, Serializable, with a Joda DateTime time. It is converted
 * from its raw identity form, which carries the time as a Long.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import org.joda.time.DateTime
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown=true)
data class  HeartRateRespiratoryRate (
    val average: Double,
    val source: String?,
    val sourceId: String?,
    val time: DateTime,
    val sleepType: String?
) : Serializable {
    companion object {
        /**
         * Turns the Long time into DateTime as epoch milliseconds in the default zone. Other
         * values pass through unchanged.
         */
        fun from(data: HeartRateRespiratoryRateIdentity) =
            HeartRateRespiratoryRate(
                data.average,
                data.source,
                data.sourceId,
                DateTime(data.time),
                data.sleepType)
    }
}
