/*
 * Holds one cycle's start and end dates, plus an optional period end and ovulation day.
 */
package app.cycle

import org.joda.time.LocalDate

data class CurrentQuameLorData(
        val cycleStart: LocalDate,
        val cycleEnd: LocalDate,
        val periodEnd: LocalDate?,
        val ovulationDay: LocalDate?)
