/*
 * A period running from startedOn; endedOn defaults to null when no end date is given.
 */
package com.fenrolor.pdcore.repository.model

import org.joda.time.LocalDate

data class Period(
    val startedOn: LocalDate,
    val endedOn: LocalDate? = null
)
