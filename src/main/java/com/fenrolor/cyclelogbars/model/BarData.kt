/*
 * Holds the immutable inputs for bar rows. QuameLorData describes one cycle: its dates, an
 * optional period end and fertile window, and the scale in days. SimpleBarData describes a span
 * tagged with a SimpleBarType, plus pregnancy details. Both define equals, hashCode and toString
 * by hand over every constructor field, so two instances built from the same values compare equal
 * and hash alike.
 */
package com.fenrolor.cyclelogbars.model

import org.joda.time.LocalDate

/**
 * Sealed, so a when over BarData needs only QuameLorData and SimpleBarData. FertilityData and
 * SimpleBarType are nested here but are not subtypes.
 */
sealed class BarData {
    /**
     * QuameLorView reads cycleStart, cycleEnd, periodEnd, maxBarLengthInDays and fertilityData. A
     * maxBarLengthInDays of 0 or less makes it fall back to its 45-day maximum.
     */
    class QuameLorData(
        val today: LocalDate,
        val date: LocalDate,
        val cycleStart: LocalDate,
        val cycleEnd: LocalDate,
        val periodEnd: LocalDate?,
        val predictedCycleEnd: LocalDate,
        val periodIsLate: Boolean,
        val maxBarLengthInDays: Int,
        val fertilityData: FertilityData?,
        val noDataDays: Int? = null
    ) : BarData() {

        /**
         * Compares every field in declaration order; the nullable periodEnd, fertilityData and
         * noDataDays match when both sides are null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is QuameLorData) return false

            if (today != other.today) return false
            if (date != other.date) return false
            if (cycleStart != other.cycleStart) return false
            if (cycleEnd != other.cycleEnd) return false
            if (periodEnd != other.periodEnd) return false
            if (predictedCycleEnd != other.predictedCycleEnd) return false
            if (periodIsLate != other.periodIsLate) return false
            if (maxBarLengthInDays != other.maxBarLengthInDays) return false
            if (fertilityData != other.fertilityData) return false
            if (noDataDays != other.noDataDays) return false

            return true
        }

        /**
         * Uses the same ten fields as equals with the 31 multiplier. Null values add 0 and
         * periodIsLate adds 1 or 0, so equal objects always hash equal. A new constructor field
         * has to be added to equals, hashCode and toString together.
         */
        override fun hashCode(): Int {
            var result = today.hashCode()
            result = 31 * result + date.hashCode()
            result = 31 * result + cycleStart.hashCode()
            result = 31 * result + cycleEnd.hashCode()
            result = 31 * result + (periodEnd?.hashCode() ?: 0)
            result = 31 * result + predictedCycleEnd.hashCode()
            result = 31 * result + (if (periodIsLate) 1 else 0)
            result = 31 * result + maxBarLengthInDays
            result = 31 * result + (fertilityData?.hashCode() ?: 0)
            result = 31 * result + (noDataDays?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "QuameLorData(today=$today, date=$date, cycleStart=$cycleStart, cycleEnd=$cycleEnd, " +
                    "periodEnd=$periodEnd, predictedCycleEnd=$predictedCycleEnd, periodIsLate=$periodIsLate, " +
                    "maxBarLengthInDays=$maxBarLengthInDays, fertilityData=$fertilityData, noDataDays=$noDataDays)"
        }

        companion object {
            /**
             * Every date is today and maxBarLengthInDays is 0. Because periodEnd is non-null and
             * fertilityData is null, QuameLorView draws the cycle and period bars but no fertile
             * bar.
             */
            fun createDefault(): QuameLorData {
                val today = LocalDate.now()
                return QuameLorData(today, today, today, today, today, today, false, 0, null)
            }
        }
    }

    /**
     * Carried only inside QuameLorData. Its value equality lets two QuameLorData with equal
     * windows compare equal.
     */
    class FertilityData(
        val fertileStart: LocalDate,
        val fertileEnd: LocalDate,
        val ovulationDay: LocalDate
    ) {
        /**
         * All three dates must match; the identity check first is only a shortcut.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FertilityData) return false

            if (fertileStart != other.fertileStart) return false
            if (fertileEnd != other.fertileEnd) return false
            if (ovulationDay != other.ovulationDay) return false

            return true
        }

        /**
         * Combines the three dates in the same order that equals compares them.
         */
        override fun hashCode(): Int {
            var result = fertileStart.hashCode()
            result = 31 * result + fertileEnd.hashCode()
            result = 31 * result + ovulationDay.hashCode()
            return result
        }

        override fun toString(): String {
            return "FertilityData(fertileStart=$fertileStart, fertileEnd=$fertileEnd, ovulationDay=$ovulationDay)"
        }
    }

    /**
     * Tags what a SimpleBarData span represents, and takes part in that class's equality and hash.
     */
    enum class SimpleBarType {
        PREGNANCY,
        POST_PARTUM,
        NO_DATA
    }

    /**
     * The constructor does not check start against end, or pregnancyDueDate against type.
     */
    class SimpleBarData(
        val type: SimpleBarType,
        val start: LocalDate,
        val end: LocalDate,
        val pregnancyDueDate: LocalDate?,
        val ongoingPregnancy: Boolean
    ) : BarData() {
        /**
         * Same rule as QuameLorData: equals and hashCode cover the same fields and must be changed
         * together.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SimpleBarData) return false

            if (type != other.type) return false
            if (start != other.start) return false
            if (end != other.end) return false
            if (pregnancyDueDate != other.pregnancyDueDate) return false
            if (ongoingPregnancy != other.ongoingPregnancy) return false

            return true
        }

        /**
         * A null pregnancyDueDate adds 0, and ongoingPregnancy adds 1 or 0.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + start.hashCode()
            result = 31 * result + end.hashCode()
            result = 31 * result + (pregnancyDueDate?.hashCode() ?: 0)
            result = 31 * result + (if (ongoingPregnancy) 1 else 0)
            return result
        }

        /**
         * Lists every field, so logged output shows the complete span.
         */
        override fun toString(): String {
            return "SimpleBarData(type=$type, start=$start, end=$end, pregnancyDueDate=$pregnancyDueDate, " +
                    "ongoingPregnancy=$ongoingPregnancy)"
        }
    }
}
