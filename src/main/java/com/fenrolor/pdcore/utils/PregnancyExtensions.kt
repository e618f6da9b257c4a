/*
 * Gives a pregnancy's length in days, counted to today while ongoing, and in whole weeks.
 */
package com.fenrolor.pdcore.utils

import com.fenrolor.pdcore.repository.model.Pregnancy
import org.joda.time.Days
import org.joda.time.LocalDate

val Pregnancy.durationInDays: Int get() = Days.daysBetween(this.startDate, this.endDate ?: LocalDate.now()).days

val Pregnancy.durationInWeeks: Int get() = durationInDays / 7
