/*
 * A single numeric value recorded on a date.
 */
package com.fenrolor.pdcore.viewmodel

import org.joda.time.LocalDate

data class Measurement(
    val date: LocalDate,
    val value: Double
)
