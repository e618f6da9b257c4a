/*
 * Holds one intake reading: an optional source and source id, a timestamp, and a numeric value
 * with its unit string.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable
import org.joda.time.DateTime

@JsonIgnoreProperties(ignoreUnknown = true)
data class LiquidIntake(
  val source: String?,

  val sourceId: String?,

  val time: DateTime,

  val value: Double,

  val unit: String
) : Serializable
