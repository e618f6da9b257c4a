/*
 * Turns one day's stream of heart-rate readings into lists bucketed by hour. observeHourlyBpms
 * takes the readings for a date from the repository and drops nulls and readings of any other
 * type. When the type is "resting", it keeps only readings taken during sleep. It then buckets
 * what remains by local hour for each hour in the range. observeDayBpms joins two of these streams
 * into a 24-bucket view that runs from noon to noon.
 */
package app.heartrate

import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.data.model.HeartRateBpm
import com.fenrolor.cacao.data.repository.HeartRateRepository
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import rx.Observable

internal class HeartRateHourly {

    private val appComponent = CacaoApplication.component

    private val heartRateRepository: HeartRateRepository = appComponent.heartRateRepository()

    /**
     * Buckets follow the order of hours, so 12..23 yields 12 lists with index 0 holding hour 12.
     * An hour with no readings gives an empty list, never a missing one.
     */
    fun observeHourlyBpms(date: LocalDate, hours: IntRange, heartRateType: String? = null) = heartRateRepository.bpmObservable(date)
        .map { list -> filterByType(heartRateType, list) }
        .map { list -> filterResting(heartRateType, list) }
        .map { list -> groupByHours(hours, this, list) }

    private fun bpmsInHour(hour: Int, bpms: List<HeartRateBpm>): List<HeartRateBpm> {
        val hourlyBpms = mutableListOf<HeartRateBpm>()
        // Hours are read in the device's default zone, so a reading at 23:30 UTC falls in bucket 0
        // on a UTC+1 device.
        bpms.forEach { bpm ->
            if (bpm.time.withZone(DateTimeZone.getDefault()).hourOfDay == hour) {
                hourlyBpms.add(bpm)
            }
        }
        return hourlyBpms
    }

    // Noon to midnight of the previous day followed by midnight to noon of the given day
    fun observeDayBpms(date: LocalDate, heartRateType: String?): Observable<List<List<HeartRateBpm>>> {
        val dayBefore = date.minusDays(1)
        // combineLatest emits nothing until both days have emitted once, then re-emits when either
        // changes; index 0 of the 24 lists is noon of dayBefore.
        return Observable.combineLatest(
                observeHourlyBpms(dayBefore, 12..23, heartRateType),
                observeHourlyBpms(date, 0..11, heartRateType),
                { part1, part2 -> joinParts(part1, part2) }
        )
    }

    companion object {

        /**
         * A null or blank type disables type filtering; otherwise the match is exact and
         * case-sensitive.
         */
        private fun filterByType(heartRateType: String?, list: List<HeartRateBpm?>) =
                list.filterNotNull().filter { heartRateType.isNullOrBlank() || it.type == heartRateType }

        // Resting heart rate only counts measurements taken during sleep
        private fun filterResting(heartRateType: String?, list: List<HeartRateBpm>): List<HeartRateBpm> {
            // The nullable equals returns false for a null type, so the sleep filter runs only for
            // exactly "resting".
            if (heartRateType.equals("resting")) {
                return list.filter { it.sleepType != null }
            }
            return list
        }

        /**
         * The instance is passed in because bpmsInHour is an instance member that the companion
         * cannot reach on its own.
         */
        private fun groupByHours(hours: IntRange, heartRateHourly: HeartRateHourly, list: List<HeartRateBpm>) =
                hours.map { hour -> heartRateHourly.bpmsInHour(hour, list) }.toList()

        private fun joinParts(part1: List<List<HeartRateBpm>>, part2: List<List<HeartRateBpm>>) =
                part1 + part2

    }

}
