/*
 * Heart rate reading with average, max and min beats per minute, its source and sleep type; from
 * builds it out of the flat identity form.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

import org.joda.time.DateTime

@JsonIgnoreProperties(ignoreUnknown = true)
data class HeartRateBpm(
    val average: Int,
    val max: Int,
    val min: Int,
    val source: String?,
    val sourceId: String?,
    val time: DateTime,
    val type: String,
    val sleepType: String?
) : Serializable {

    companion object {
        /**
         * DateTime(Long) reads time as milliseconds since the epoch in the default zone, so a time
         * of 0 becomes the epoch instant.
         */
        fun from(data: HeartRateBpmIdentity) = HeartRateBpm(
            data.average,
            data.max,
            data.min,
            data.source,
            data.sourceId,
            DateTime(data.time),
            data.type,
            data.sleepType
        )
    }
}
