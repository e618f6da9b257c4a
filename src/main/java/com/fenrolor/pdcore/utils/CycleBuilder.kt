/*
 * Builds the CyclePhase values for one span of days. Callers fill the builder through its setters
 * or public fields, then call one build method for the kind of phase they want. Every build method
 * needs start and cycleEnd to be set. buildCycle also uses periodEnd, prediction and fertileInfo,
 * and always uses a fixed bar length of 30 days. buildPregnancy passes pregnancyDueDate through,
 * and that value may be null. A missing start fails with NullPointerException, and a missing
 * cycleEnd fails with UnsupportedOperationException.
 */
package com.fenrolor.pdcore.utils

import org.joda.time.LocalDate

class CycleBuilder(val type: InfoType) {

    private var maxBarLengthInDays = 30
    @JvmField var prediction: Boolean = false

    /**
     * Reading start through getStart before it is set throws NullPointerException.
     */
    @JvmField var start: LocalDate? = null

    @JvmField var cycleEnd: LocalDate? = null
    @JvmField var periodEnd: LocalDate? = null
    @JvmField var fertileInfo: FertileInfo? = null
    @JvmField var pregnancyDueDate: LocalDate? = null

    fun getStart(): LocalDate = start!!
    fun getCycleEnd(): LocalDate? = cycleEnd

    fun buildCycle(usualPeriodLength: Int): CyclePhase.Cycle {
        if (periodEnd == null) {
            // When no period end was set, it is derived so that the period covers
            // usualPeriodLength days, counting the start day. For example, a length of 5 ends the
            // period 4 days after start. The result is stored in the builder, so later calls reuse
            // it.
            periodEnd = getStart().plusDays(usualPeriodLength - 1)
        }

        val _periodEnd =
            periodEnd ?: throw UnsupportedOperationException("Period should have been set by now!")

        // A missing cycle end is never derived. Callers must call setCycleEnd before any build, or
        // the build throws here.
        val _cycleEnd = cycleEnd ?: throw UnsupportedOperationException("Cycle end is not set!")

        return CyclePhase.Cycle(
            maxBarLengthInDays,
            prediction,
            _periodEnd,
            fertileInfo,
            getStart(),
            _cycleEnd
        )
    }

    fun buildNoData(): CyclePhase.NoData {
        val _cycleEnd = cycleEnd ?: throw UnsupportedOperationException("Cycle end is not set!")

        return CyclePhase.NoData(getStart(), _cycleEnd)
    }

    fun buildPostPartum(): CyclePhase.PostPartum {
        val _cycleEnd = cycleEnd ?: throw UnsupportedOperationException("Cycle end is not set!")

        return CyclePhase.PostPartum(getStart(), _cycleEnd)
    }

    fun buildPregnancy(): CyclePhase.Pregnancy {
        val _cycleEnd = cycleEnd ?: throw UnsupportedOperationException("Cycle end is not set!")

        return CyclePhase.Pregnancy(getStart(), _cycleEnd, pregnancyDueDate)
    }

    fun setPregnancyDueDate(pregnancyDueDate: LocalDate?) {
        this.pregnancyDueDate = pregnancyDueDate
    }

    fun setCycleEnd(cycleEnd: LocalDate?) {
        this.cycleEnd = cycleEnd
    }

    fun setFertileInfo(fertileInfo: FertileInfo?) {
        this.fertileInfo = fertileInfo
    }

    fun setPeriodEnd(periodEnd: LocalDate?) {
        this.periodEnd = periodEnd
    }

    fun setPrediction(prediction: Boolean) {
        this.prediction = prediction
    }

    fun setStart(start: LocalDate) {
        this.start = start
    }
}
