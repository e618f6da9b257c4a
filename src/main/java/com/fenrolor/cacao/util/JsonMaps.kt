package com.fenrolor.cacao.util

import com.fenrolor.cacao.data.model.LiquidIntake
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat

/**
 * The value as the JSON map the databases store, written by JsonMapper so that it reads back the
 * same way.
 */
fun Any.asJsonMap(): Map<String, Any> = JsonMapper.convertToMap(this)

fun convertToMap(value: Any?): Map<String, Any> = JsonMapper.convertToMap(value)

fun LiquidIntake.toMap(): Map<String, Any> = asJsonMap()

/**
 * The UTC day of this instant, as yyyy-MM-dd.
 */
fun DateTime.formatIsoDateUtc(): String = withZone(DateTimeZone.UTC).toString(ISODateTimeFormat.date())
