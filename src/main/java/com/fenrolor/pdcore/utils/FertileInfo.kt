/*
 * Immutable value holding a fertile window's start and end dates and the ovulation day.
 */
package com.fenrolor.pdcore.utils

import org.joda.time.LocalDate

data class FertileInfo(val fertileStart: LocalDate, val fertileEnd: LocalDate, val ovulationDay: LocalDate)
