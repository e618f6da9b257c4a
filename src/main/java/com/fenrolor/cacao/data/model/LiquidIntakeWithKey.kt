/*
 * Holds one liquid intake reading together with the key it is stored under. It is a Serializable
 * value, and unknown JSON fields are ignored when Jackson reads it.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable
import org.joda.time.DateTime

@JsonIgnoreProperties(ignoreUnknown = true)
data class LiquidIntakeWithKey(
    val key: String,
    val source: String?,
    val sourceId: String?,
    val time: DateTime,
    val value: Double,
    val unit: String
) : Serializable {
    companion object {
        /**
         * Copies every field of the intake unchanged and adds the key, so both objects describe
         * the same reading.
         */
        fun from(key: String, intake: LiquidIntake): LiquidIntakeWithKey {
            return LiquidIntakeWithKey(
                key,
                intake.source,
                intake.sourceId,
                intake.time,
                intake.value,
                intake.unit
            )
        }
    }
}
