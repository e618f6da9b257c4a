/*
 * Extension functions measure a Pregnancy's length, in days and in whole weeks, from its start
 * date to its end date, or to today if no end date is set.
 */
package com.fenrolor.cacao.diary.settings.pregnancy

import com.fenrolor.pdcore.repository.model.Pregnancy
import org.joda.time.Days
import org.joda.time.LocalDate

fun Pregnancy.daysPregnant(): Int {
    return Days.daysBetween(startDate, endDate ?: LocalDate.now()).days
}

fun Pregnancy.weeksPregnant(): Int {
    // Integer division truncates, so 20 days gives 2 weeks.
    return daysPregnant() / 7
}
