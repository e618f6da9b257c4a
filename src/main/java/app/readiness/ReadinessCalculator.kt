/*
 * Builds readiness figures for one day from heart-rate aggregates. observeReadiness joins that
 * day's aggregate with the aggregates from six days before it up to it, and buildReadinessData
 * turns each pairing into a ReadinessData. The weekly values are averages over the days that have
 * data, the graph is a per-day readiness series, and the rest are copied from the day itself.
 */
package app.readiness

import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.data.model.DailyAggregate
import com.fenrolor.cacao.data.model.ReadinessData
import com.fenrolor.cacao.data.repository.HeartRateRepository
import com.fenrolor.cacao.util.DateTimeUtils
import org.joda.time.LocalDate
import rx.Observable
import kotlin.math.roundToInt

class ReadinessCalculator {

    /**
     * The repository is resolved when the calculator is constructed, so CacaoApplication.component
     * must already be set by then.
     */
    private val appComponent = CacaoApplication.component
    private val heartRateRepository: HeartRateRepository = appComponent.heartRateRepository()

    fun observeReadiness(date: LocalDate): Observable<ReadinessData> {
        val aggregate = heartRateRepository.dailyAggregateObservable(date)
        val aggregates = heartRateRepository.dailyAggregatesObservable(date.minusDays(6), date)

        // combineLatest waits until both streams have emitted once, then rebuilds the result
        // whenever either emits again.
        return Observable.combineLatest(aggregate, aggregates) { dayData, weekData ->
            buildReadinessData(date, dayData, weekData)
        }
    }

    private fun buildReadinessData(
            date: LocalDate,
            dayData: DailyAggregate?,
            weekData: List<DailyAggregate?>): ReadinessData {

        // Only days that have an aggregate are averaged, and such a day with a null metric counts
        // as 0. With no days, average() yields NaN, which the constructor call turns into null.
        val minBpm = weekData.filterNotNull().map { it.bpm?.average ?: 0 }.average()
        val minRestingBpm = weekData.filterNotNull().map { it.restingBpm?.average ?: 0 } .average()
        val minNightlyRespUpper = weekData.filterNotNull().map { it.respiratoryRate?.average ?: 0.0 } .average()
        val cardiacCoherenceAvg = weekData.filterNotNull().map { it.cardiacCoherence?.average ?: 0.0 } .average()
        // maxOrNull gives null when no day has data; this value is used only when the day's own
        // count is missing.
        val daysCountFromPrevDay = weekData.filterNotNull().map { it.score?.daysCount?: 0 } .maxOrNull()

       // Days are matched by comparing each aggregate's day string with LocalDate.toString(),
       // whose form is yyyy-MM-dd. A day without an aggregate or score plots as 0.
       val readinessGraph = DateTimeUtils.getDatesInRange(date.minusDays(6),date)
                .map {day ->
                    val col = weekData.find { it?.day == day.toString() }
                    Pair(day, col?.score?.readiness ?: 0)
                }

        // The last argument records whether the day itself had an aggregate.
        return ReadinessData(
                readinessGraph,
                dayData?.score?.readiness,
                dayData?.bpm?.min,
                dayData?.bpm?.max,
                dayData?.bpm?.average,
                dayData?.restingBpm?.min,
                dayData?.restingBpm?.max,
                dayData?.restingBpm?.average,
                dayData?.respiratoryRate?.average,
                dayData?.cardiacCoherence?.average,
                minBpm.takeIf { !it.isNaN() }?.roundToInt(),
                minRestingBpm.takeIf { !minRestingBpm.isNaN() }?.roundToInt(),
                minNightlyRespUpper.takeIf { !minNightlyRespUpper.isNaN() },
                cardiacCoherenceAvg.takeIf { !cardiacCoherenceAvg.isNaN() },
                dayData?.score?.daysCount?: daysCountFromPrevDay,
                dayData != null)
    }
}
