/*
 * Walks the days of a closed LocalDate range one day at a time, including both ends. If start is
 * after endInclusive, the range yields nothing.
 */
package com.fenrolor.pdcore.utils

import org.joda.time.LocalDate

class DateRange(override val start: LocalDate, override val endInclusive: LocalDate) :
    ClosedRange<LocalDate>, Iterable<LocalDate> {

    override fun iterator(): Iterator<LocalDate> {
        return object : Iterator<LocalDate> {
            private var current: LocalDate = start

            override fun next(): LocalDate {
                val result = current
                current = current.plusDays(1)
                return result
            }

            override fun hasNext(): Boolean {
                // Comparing with <= keeps the last day, so a range from a day to itself yields
                // that one day.
                return current <= endInclusive
            }
        }
    }
}
