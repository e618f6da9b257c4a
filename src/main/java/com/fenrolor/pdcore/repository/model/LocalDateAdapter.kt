/*
 * Converts Joda LocalDate to and from JSON strings for Moshi. It parses with the shared ISO
 * formatter and writes through toIsoString.
 */
package com.fenrolor.pdcore.repository.model

import com.fenrolor.pdcore.utils.getIsoFormatter
import com.fenrolor.pdcore.utils.toIsoString
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.joda.time.LocalDate

class LocalDateAdapter {

    @FromJson
    fun fromJson(value: String): LocalDate = getIsoFormatter().parseLocalDate(value)

    @ToJson
    fun toJson(value: LocalDate) = value.toIsoString()
}
