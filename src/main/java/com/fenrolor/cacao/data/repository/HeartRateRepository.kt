/*
 * Streams a user's heart-rate samples (bpm, cardiac coherence, respiratory rate) and daily
 * aggregates from Firestore as RxJava observables, passes new samples to UidUtils.withUid, and
 * recomputes one day's aggregate. Each public stream uses switchMap on the current uid to open a
 * snapshot listener, and that listener is removed on unsubscribe. updateAggregates combines the
 * day's three sample lists with the previous 90 days of aggregates and uses only the first
 * combined value. It summarizes the samples into a DailyAggregate, scores that aggregate against
 * the past ones and saves it.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.data.FirestoreReferences
import com.fenrolor.cacao.data.model.DailyAggregate
import com.fenrolor.cacao.data.model.DailyAggregateBpm
import com.fenrolor.cacao.data.model.DailyAggregateCardiacCoherence
import com.fenrolor.cacao.data.model.DailyAggregateRespiratoryRate
import com.fenrolor.cacao.data.model.HeartRateBpm
import com.fenrolor.cacao.data.model.HeartRateBpmIdentity
import com.fenrolor.cacao.data.model.HeartRateCardiacCoherence
import com.fenrolor.cacao.data.model.HeartRateCardiacCoherenceIdentity
import com.fenrolor.cacao.data.model.HeartRateRespiratoryRate
import com.fenrolor.cacao.data.model.HeartRateRespiratoryRateIdentity
import com.fenrolor.cacao.readiness.ReadinessScoreCalculator
import com.fenrolor.cacao.util.UidUtils
import com.google.firebase.firestore.Query
import dates.dayKey
import kotlin.math.roundToInt
import org.joda.time.DateTime
import org.joda.time.LocalDate
import rx.Emitter
import rx.Observable
import rx.schedulers.Schedulers

/**
 * Every time uidObservable emits a new uid, switchMap drops the previous user's listener and
 * queries the new user's data.
 */
class HeartRateRepository(private val uidObservable: Observable<String>) {

    /**
     * combineLatest waits until all four sources have emitted at least once, and first() takes
     * that one combination and unsubscribes, which removes all four snapshot listeners, so later
     * Firestore changes do not trigger another recompute. For day D the past range runs from D-90
     * through D-1 inclusive (90 days) and excludes D itself. The call returns at once, and the
     * work runs on the io scheduler, with errors going to ErrorLogger.
     */
    fun updateAggregates(date: DateTime) {

        Observable
                .combineLatest(
                        bpmObservable(date.toLocalDate()),
                        cardiacCoherenceObservable(date.toLocalDate()),
                        respiratoryRateObservable(date.toLocalDate()),
                        dailyAggregatesObservable(date.toLocalDate().minusDays(90), date.toLocalDate().minusDays(1)),
                        Companion::toDataForAggregates)
                .first()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { updateAggregatesForDay(date, it) },
                        { ErrorLogger.logError(it) })
    }

    /**
     * The filtered values are lazy sequences, so each count(), map and average below runs its
     * filter chain again over the source list.
     */
    private fun updateAggregatesForDay(date: DateTime, data: DataForAggregates) {

        val bpm = data.bpm.asSequence().filterNotNull().filter(BpmFilteredFilter)
        val activeBpm = bpm.filter(BpmActiveFilter)
        val restingBpm = bpm.filter(BpmRestingFilter)
        val restingDeepBpm = restingBpm.filter(BpmRestingDeepFilter)
        // average() of an empty sequence gives NaN, which is why every average is checked with
        // isNaN before it is stored. Bpm averages are rounded with roundToInt, which rounds halves
        // up, so 72.5 becomes 73.
        val avgBpm = bpm.map { it.average }.average()
        val avgActiveBpm = activeBpm.map { it.average }.average()
        val avgRestingBpm = restingBpm.map { it.average }.average()
        val avgRestingDeepBpm = restingDeepBpm.map { it.average }.average()

        val cc = data.cc.asSequence().filterNotNull().filter(CardiacCoherenceFilter)
        val ccDeep = cc.filter(CardiacCoherenceIsDeep)
        val avgCc = cc.map { it.average }.average()
        val avgCcDeep = ccDeep.map { it.average }.average()

        val rr = data.rr.asSequence().filterNotNull().filter(RespiratoryRateHasSleepType)
        val rrDeep = rr.filter(RespiratoryRateIsDeep)
        val avgRr = rr.map { it.average }.average()
        val avgRrDeep = rrDeep.map { it.average }.average()

        // A metric is null when its filtered sequence is empty. Otherwise it holds the count plus
        // the mean, max and min of the per-sample averages, so each sample weighs the same
        // whatever its length. For example, bpm averages of 60, 70 and 81 give count 3, average 70
        // (from 70.33), max 81 and min 60. Coherence and respiratory-rate averages stay as
        // unrounded doubles.
        val aggregate = DailyAggregate(
                day = date.toLocalDate().dayKey,
                app = "BB Android 3.3.2",
                bpm = if (bpm.count() < 1) null
                else DailyAggregateBpm(count = bpm.count(), average = if (avgBpm.isNaN()) null else avgBpm.roundToInt(), max = bpm.map { it.average }.maxOrNull(), min = bpm.map { it.average }.minOrNull()),
                activeBpm = if (activeBpm.count() < 1) null
                else DailyAggregateBpm(count = activeBpm.count(), average = if (avgActiveBpm.isNaN()) null else avgActiveBpm.roundToInt(), max = activeBpm.map { it.average }.maxOrNull(), min = activeBpm.map { it.average }.minOrNull()),
                restingBpm = if (restingBpm.count() < 1) null
                else DailyAggregateBpm(count = restingBpm.count(), average = if (avgRestingBpm.isNaN()) null else avgRestingBpm.roundToInt(), max = restingBpm.map { it.average }.maxOrNull(), min = restingBpm.map { it.average }.minOrNull()),
                restingBpmDeep = if (restingDeepBpm.count() < 1) null
                else DailyAggregateBpm(count = restingDeepBpm.count(), average = if (avgRestingDeepBpm.isNaN()) null else avgRestingDeepBpm.roundToInt(), max = restingDeepBpm.map { it.average }.maxOrNull(), min = restingDeepBpm.map { it.average }.minOrNull()),
                cardiacCoherence = if (cc.count() < 1) null
                else DailyAggregateCardiacCoherence(count = cc.count(), average = if (avgCc.isNaN()) null else avgCc, max = cc.map { it.average }.maxOrNull(), min = cc.map { it.average }.minOrNull()),
                cardiacCoherenceDeep = if (ccDeep.count() < 1) null
                else DailyAggregateCardiacCoherence(count = ccDeep.count(), average = if (avgCcDeep.isNaN()) null else avgCcDeep, max = ccDeep.map { it.average }.maxOrNull(), min = ccDeep.map { it.average }.minOrNull()),
                respiratoryRate = if (rr.count() < 1) null
                else DailyAggregateRespiratoryRate(count = rr.count(), average = if (avgRr.isNaN()) null else avgRr, max = rr.map { it.average }.maxOrNull(), min = rr.map { it.average }.minOrNull()),
                respiratoryRateDeep = if (rrDeep.count() < 1) null
                else DailyAggregateRespiratoryRate(count = rrDeep.count(), average = if (avgRrDeep.isNaN()) null else avgRrDeep, max = rrDeep.map { it.average }.maxOrNull(), min = rrDeep.map { it.average }.minOrNull()),
                score = null
        )

        // The score is set after construction because the calculator reads the finished aggregate
        // itself. The past aggregates arrive newest day first, following the range query's
        // ordering.
        aggregate.score = ReadinessScoreCalculator.score(aggregate, data.pastAggregates.filterNotNull())

        saveDailyAggregate(aggregate)
    }

    /**
     * Emits the day's full bpm list again on each snapshot change, converted from the stored
     * identity type with HeartRateBpm.from.
     */
    fun bpmObservable(date: LocalDate): Observable<List<HeartRateBpm>> =
            uidObservable.switchMap { bpmObservableForDay(date, uid = it) }

    fun cardiacCoherenceObservable(date: LocalDate): Observable<List<HeartRateCardiacCoherence>> =
            uidObservable.switchMap { cardiacCoherenceObservableForDay(date, uid = it) }

    /**
     * For a day with no stored document the Firestore snapshot converts to null, so this stream
     * emits null rather than staying silent.
     */
    fun dailyAggregateObservable(date: LocalDate): Observable<DailyAggregate?> =
            uidObservable.switchMap { dailyAggregateObservableForDay(date, uid = it) }

    /**
     * Unlike the per-day streams, this one covers an inclusive range of days, newest first.
     */
    fun dailyAggregatesObservable(startDate: LocalDate, endDate: LocalDate): Observable<List<DailyAggregate>> =
            uidObservable.switchMap { dailyAggregatesObservableForRange(startDate, endDate, uid = it) }

    fun respiratoryRateObservable(date: LocalDate): Observable<List<HeartRateRespiratoryRate>> =
            uidObservable.switchMap { respiratoryRateObservableForDay(date, uid = it) }

    /**
     * The sample is wrapped in an insert object and handed to UidUtils.withUid, which receives the
     * write rather than this repository running it directly.
     */
    fun insertBpm(data: HeartRateBpm) {
        UidUtils.withUid(HeartRateBpmInsert(data))
    }

    fun insertCardiacCoherence(data: HeartRateCardiacCoherence) {
        UidUtils.withUid(CardiacCoherenceInsert(data))
    }

    fun insertRespiratoryRate(data: HeartRateRespiratoryRate) {
        UidUtils.withUid(RespiratoryRateInsert(data))
    }

    /**
     * The day's document is merged without the null fields, so a recompute keeps stored values
     * that this aggregate lacks.
     */
    private fun saveDailyAggregate(data: DailyAggregate) {
        UidUtils.withUid(DailyAggregateSave(data))
    }

    companion object {

        /**
         * The query keeps samples whose time in epoch millis is at least the start of the day and
         * below the next day's start. Joda computes both bounds in the default time zone, so on
         * daylight-saving change days the window spans 23 or 25 hours.
         */
        private fun bpmObservableForDay(date: LocalDate, uid: String): Observable<List<HeartRateBpm>> {
            val query = FirestoreReferences.HeartRate.getBpmCollection(uid)
                    .whereGreaterThanOrEqualTo("time", date.toDateTimeAtStartOfDay().millis)
                    .whereLessThan("time", date.toDateTimeAtStartOfDay().plusDays(1).millis)
            // Emits the query results on every snapshot change until unsubscribed
            return Observable.create<List<HeartRateBpmIdentity>>({ emitter ->
                val registration = query.addSnapshotListener { snapshot, error ->
                    if (snapshot != null) emitter.onNext(snapshot.toObjects(HeartRateBpmIdentity::class.java))
                    // Firestore passes either a snapshot or an error, and onError ends the stream,
                    // so combineLatest in updateAggregates fails as a whole.
                    error?.let { emitter.onError(it) }
                }
                // Without this cancellation the Firestore listener would stay registered after
                // unsubscribe, and it would keep receiving updates that nothing consumes.
                emitter.setCancellation { registration.remove() }
            }, Emitter.BackpressureMode.LATEST)
                    .map { list -> list.map { item -> HeartRateBpm.from(item) } }
        }

        /**
         * Works like the bpm stream, using the same day window, but reads the cardiac coherence
         * collection and converts with HeartRateCardiacCoherence.from.
         */
        private fun cardiacCoherenceObservableForDay(date: LocalDate, uid: String): Observable<List<HeartRateCardiacCoherence>> {
            val query = FirestoreReferences.HeartRate.getCardiacCoherenceCollection(uid)
                    .whereGreaterThanOrEqualTo("time", date.toDateTimeAtStartOfDay().millis)
                    .whereLessThan("time", date.toDateTimeAtStartOfDay().plusDays(1).millis)
            return Observable.create<List<HeartRateCardiacCoherenceIdentity>>({ emitter ->
                val registration = query.addSnapshotListener { snapshot, error ->
                    if (snapshot != null) emitter.onNext(snapshot.toObjects(HeartRateCardiacCoherenceIdentity::class.java))
                    error?.let { emitter.onError(it) }
                }
                emitter.setCancellation { registration.remove() }
            }, Emitter.BackpressureMode.LATEST)
                    .map { list -> list.map { item -> HeartRateCardiacCoherence.from(item) } }
        }

        /**
         * Listens to the single document keyed by the day's dayKey rather than querying by time.
         */
        private fun dailyAggregateObservableForDay(date: LocalDate, uid: String): Observable<DailyAggregate?> {
            val document = FirestoreReferences.HeartRate.getDailyAggregateDocument(uid, date.dayKey)
            // BackpressureMode.LATEST keeps only the newest snapshot when the downstream is slow,
            // so stale intermediate states are dropped.
            return Observable.create<DailyAggregate?>({ emitter ->
                val registration = document.addSnapshotListener { snapshot, error ->
                    if (snapshot != null) emitter.onNext(snapshot.toObject(DailyAggregate::class.java))
                    error?.let { emitter.onError(it) }
                }
                emitter.setCancellation { registration.remove() }
            }, Emitter.BackpressureMode.LATEST)
        }

        /**
         * Both bounds compare the stored day field against dayKey values inclusively, and results
         * are sorted by day descending.
         */
        private fun dailyAggregatesObservableForRange(startDate: LocalDate, endDate: LocalDate, uid: String): Observable<List<DailyAggregate>> {
            val query = FirestoreReferences.HeartRate.getDailyAggregatesCollection(uid)
                    .whereGreaterThanOrEqualTo("day", startDate.dayKey)
                    .whereLessThanOrEqualTo("day", endDate.dayKey)
                    .orderBy("day", Query.Direction.DESCENDING)
            return Observable.create<List<DailyAggregate>>({ emitter ->
                val registration = query.addSnapshotListener { snapshot, error ->
                    if (snapshot != null) emitter.onNext(snapshot.toObjects(DailyAggregate::class.java))
                    error?.let { emitter.onError(it) }
                }
                emitter.setCancellation { registration.remove() }
            }, Emitter.BackpressureMode.LATEST)
        }

        /**
         * Works like the bpm stream for the respiratory rate collection, converting each item with
         * HeartRateRespiratoryRate.from.
         */
        private fun respiratoryRateObservableForDay(date: LocalDate, uid: String): Observable<List<HeartRateRespiratoryRate>> {
            val query = FirestoreReferences.HeartRate.getRespiratoryRateCollection(uid)
                    .whereGreaterThanOrEqualTo("time", date.toDateTimeAtStartOfDay().millis)
                    .whereLessThan("time", date.toDateTimeAtStartOfDay().plusDays(1).millis)
            return Observable.create<List<HeartRateRespiratoryRateIdentity>>({ emitter ->
                val registration = query.addSnapshotListener { snapshot, error ->
                    if (snapshot != null) emitter.onNext(snapshot.toObjects(HeartRateRespiratoryRateIdentity::class.java))
                    error?.let { emitter.onError(it) }
                }
                emitter.setCancellation { registration.remove() }
            }, Emitter.BackpressureMode.LATEST)
                    .map { list -> list.map { item -> HeartRateRespiratoryRate.from(item) } }
        }

        /**
         * Its parameters follow the same order as the four sources passed to combineLatest in
         * updateAggregates, and it bundles them unchanged.
         */
        private fun toDataForAggregates(
                bpm: List<HeartRateBpm>,
                cc: List<HeartRateCardiacCoherence>,
                rr: List<HeartRateRespiratoryRate>,
                past:List<DailyAggregate>): DataForAggregates {

            return DataForAggregates(
                    bpm = bpm,
                    cc = cc,
                    rr = rr,
                    pastAggregates = past)
        }
    }

    /**
     * Holds one combined emission: the day's three sample lists plus the past daily aggregates
     * used for scoring.
     */
    data class DataForAggregates(
            val bpm: List<HeartRateBpm>,
            val cc: List<HeartRateCardiacCoherence>,
            val rr: List<HeartRateRespiratoryRate>,
            val pastAggregates:List<DailyAggregate>
    )
}
