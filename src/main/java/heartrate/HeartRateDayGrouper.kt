/*
 * Loads a day's cardiac-coherence readings from the repository, keeps those that have a sleep
 * type, and splits them into one list per hour of a given range, using the device's default time
 * zone. The daily groups join hours 12–23 of the previous day with hours 0–11 of the given day,
 * which gives 24 lists running from noon to noon.
 */
package heartrate

import app.di.AppComponent2
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.data.model.HeartRateCardiacCoherence
import com.fenrolor.cacao.data.repository.HeartRateRepository
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import rx.Observable

class HeartRateDayGrouper {

    private val service: AppComponent2
    private val heartRateRepository: HeartRateRepository

    init {

        service = CacaoApplication.component
        heartRateRepository = service.heartRateRepository()
    }

    private fun filterByHour(hour: Int, rr: List<HeartRateCardiacCoherence>)
            = rr.filter { cardiacCoherence -> cardiacCoherence.time.withZone(DateTimeZone.getDefault()).hourOfDay == hour }

    private fun filterSleepTyped(list: List<HeartRateCardiacCoherence>) = list.filter { it.sleepType != null }

    /**
     * An hour with no readings yields an empty list, so the position in the result matches the
     * position in the range.
     */
    private fun groupByHours(hours: IntRange, grouper: HeartRateDayGrouper, list: List<HeartRateCardiacCoherence>)
            = hours.map { grouper.filterByHour(it, list) }.toList()

    private fun concatParts(part1: List<List<HeartRateCardiacCoherence>>, part2: List<List<HeartRateCardiacCoherence>>) = part1 + part2

    fun getHourlyGroups(date: LocalDate, hours: IntRange): Observable<List<List<HeartRateCardiacCoherence>>> {

        return heartRateRepository.cardiacCoherenceObservable(date)
                .map { filterSleepTyped(it) }
                .map { groupByHours(hours, this, it) }
    }

    /**
     * combineLatest emits only after both halves have emitted, then again whenever either one
     * does.
     */
    fun getDailyGroups(date: LocalDate)
            = Observable.combineLatest(getHourlyGroups(date.minusDays(1), (12..23)), getHourlyGroups(date, (0..11))) { part1, part2 -> concatParts(part1, part2) }

}
