/*
 * Step count sample whose time is a Joda DateTime rather than epoch milliseconds.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable
import org.joda.time.DateTime

@JsonIgnoreProperties(ignoreUnknown = true)
data class StepsRawEpm(
    val date: DateTime,
    val value: Int,
    val source: String?,
    val sourceId: String?
) : Serializable {
    companion object {
        /**
         * Wraps the identity's epoch milliseconds in a DateTime in the default zone and copies the
         * other fields unchanged.
         */
        fun from(data: StepsRawEpmIdentity): StepsRawEpm {
            return StepsRawEpm(
                date = DateTime(data.date),
                value = data.value,
                source = data.source,
                sourceId = data.sourceId
            )
        }
    }
}
