/*
 * Wraps a bitmask in which bit n, counting from the lowest, marks weekday number n + 1, and
 * expands it into a set of Weekday values. The companion object offers fixed preset sets.
 */
package com.fenrolor.cacao.hydration.reminders

import java.io.Serializable
import java.util.EnumSet

/** Utility class for creating a 7 bit set of each used weekday */
internal data class Weekdays(val rawValue: Int) : Serializable {

    fun asWeekdaySet() : Set<Weekday> {
        // Example: rawValue 5 (binary 101) sets bits 0 and 2, giving day numbers 1 and 3. Bits
        // above 6 are ignored.
        return (0..6).filter {
            val position = it

            (0x1 and (rawValue shr position)) == 1
        }.map { day -> Weekday.fromDayNumber(day + 1) }.toSet()
    }

    companion object {
        /**
         * Each getter returns this same EnumSet instance on every call.
         */
        private val NONE = EnumSet.noneOf(Weekday::class.java)
        private val WORKDAYS = EnumSet.range(Weekday.MONDAY, Weekday.FRIDAY)
        private val WEEKEND = EnumSet.of(Weekday.SATURDAY, Weekday.SUNDAY)
        private val ALL = EnumSet.allOf(Weekday::class.java)

        fun getNoDays() = NONE
        internal fun getWorkdays() = WORKDAYS
        internal fun getWeekendDays() = WEEKEND
        fun getAllDays() = ALL
    }
}
