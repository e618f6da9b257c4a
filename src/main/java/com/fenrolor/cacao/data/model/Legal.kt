/*
 * Holds an end date with dismissed and agreed flags, serializable and mapped to JSON by Jackson.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable
import org.joda.time.DateTime

/**
 * Unknown JSON fields are skipped, and endDate is read and written as a yyyy-MM-dd string.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Legal(
  @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
  val endDate: DateTime,
  val dismissed: Boolean,
  val agreed: Boolean
) : Serializable
