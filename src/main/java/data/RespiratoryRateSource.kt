package data

import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.data.model.HeartRateRespiratoryRate
import com.fenrolor.cacao.data.repository.HeartRateRepository
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import rx.Observable

/**
 * The night's respiratory rates by hour, as the readiness chart shows them: the previous date's
 * hours 12..23 then this date's hours 0..11 (24 lists, noon to noon, in the device's time zone).
 * Only samples taken in sleep count, as in the daily aggregates.
 */
class RespiratoryRateSource {

    private val heartRateRepository: HeartRateRepository = CacaoApplication.component.heartRateRepository()

    private fun hourly(date: LocalDate, hours: IntRange): Observable<List<List<HeartRateRespiratoryRate>>> =
        heartRateRepository.respiratoryRateObservable(date)
            .map { rates -> rates.filter { it.sleepType != null } }
            .map { rates -> hours.map { hour -> rates.filter { it.time.withZone(DateTimeZone.getDefault()).hourOfDay == hour } } }

    fun get(date: LocalDate): Observable<List<List<HeartRateRespiratoryRate>>> =
        Observable.combineLatest(hourly(date.minusDays(1), 12..23), hourly(date, 0..11)) { night, morning -> night + morning }
}
