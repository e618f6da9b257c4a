/*
 * Reads and writes the current user's liquid intakes in Firebase in two layouts: a flat item list
 * keyed by push id, and per-date buckets used by the V1 methods. Every observe method switchMaps
 * on uidObservable, so a new uid drops the old query and starts a new one. Each snapshot is
 * decoded through DataFactory and wrapped in an identity type. Both inserts also save the intake
 * to Google Fit. V1 writes then recompute the daily hydration score, which combines the goal with
 * that local day's intakes and stores a percentage through wellnessRepository.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.ErrorLogger
import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.model.LiquidIntake
import com.fenrolor.cacao.data.model.LiquidIntakeAggregate
import com.fenrolor.cacao.data.model.LiquidIntakeAggregateIdentity
import com.fenrolor.cacao.data.model.LiquidIntakeIdentity
import com.fenrolor.cacao.data.model.LiquidIntakeListIdentity
import com.fenrolor.cacao.hydration.toLitresFrom
import com.fenrolor.cacao.util.firebase.RxFirebase
import com.fenrolor.cacao.util.formatIsoDateUtc
import com.fenrolor.cacao.util.toMap
import com.fenrolor.cacao.util.withUid
import com.fenrolor.cacao.google.fit.hydration.LiquidIntakeGoogleFitRepository
import kotlin.math.roundToInt
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.format.ISODateTimeFormat
import rx.Observable
import rx.schedulers.Schedulers
import app.firebase.storage.DataFactory

/**
 * Depends on uidObservable for the user id. The goal and wellness repositories are used only by
 * the score refresh.
 */
class LiquidIntakeRepository(
        private val uidObservable: Observable<String>,
        private val liquidIntakeGoogleFitRepository: LiquidIntakeGoogleFitRepository,
        private val hydrationGoalRepository: HydrationGoalRepository,
        private val wellnessRepository: WellnessRepository
) {
    // region insert
    fun insert(intake: LiquidIntake) {
        // push() creates a new child key in the flat list. Unlike insertV1, this does not refresh
        // any daily score.
        withUid { uid ->
            DbReferences.Hydration.items(uid)
                    .push()
                    .setValue(intake.toMap())
            liquidIntakeGoogleFitRepository.save(listOf(intake))
        }
    }

    fun insertV1(intake: LiquidIntake) {
        // The bucket key is the formatIsoDateUtc string of the intake time, the same kind of key
        // that refreshBucketDays parses as an ISO date.
        withUid { uid ->
            DbReferences.Hydration.itemsOnDate(uid, intake.time.formatIsoDateUtc())
                    .push()
                    .setValue(intake.toMap())

            liquidIntakeGoogleFitRepository.save(listOf(intake))
            // Refreshes the local date of the intake time. That date can differ from the UTC
            // bucket it was just written to.
            refreshDailyProgress(intake.time.toLocalDate())
        }
    }
    // endregion

    fun observeHydrationsListIdentity(
            limitTo: Int
    ): Observable<List<LiquidIntakeListIdentity>> {
        // Buckets are ordered by key, so limitToLast keeps the last limitTo buckets in ascending
        // key order. Each bucket is read as a map of nested string maps.
        return uidObservable.switchMap { uid ->
            RxFirebase.observeValue(
                    DbReferences.Hydration.itemsByDate(uid)
                            .orderByKey()
                            .limitToLast(limitTo))
                    .map { snapshot ->
                        DataFactory.readAllWithKey(
                                snapshot, LinkedHashMap::class.java as Class<LinkedHashMap<String, LinkedHashMap<String, String>>>)
                    }
                    .map { dataList ->
                        mutableListOf<LiquidIntakeListIdentity>().apply {
                            dataList.forEach { add(LiquidIntakeListIdentity.from(it)) }
                        }
                    }
        }
    }

    fun observeIntakesBetween(
            startAt: Long,
            endAt: Long
    ): Observable<List<LiquidIntakeIdentity>> {
        // The startAt/endAt range on the numeric time child includes both ends, so an intake
        // stamped exactly at endAt is returned.
        return uidObservable.switchMap { uid ->
            RxFirebase.observeValue(
                    DbReferences.Hydration.items(uid)
                            .orderByChild("time")
                            .startAt(startAt.toDouble())
                            .endAt(endAt.toDouble()))
                    .map { snapshot -> DataFactory.readAll(snapshot, LiquidIntake::class.java) }
                    .map {
                        mutableListOf<LiquidIntakeIdentity>()
                                .apply { it.forEach { add(LiquidIntakeIdentity.from(it)) } }
                    }
        }
    }

    fun observeHydrationIdentity(id: String): Observable<LiquidIntakeIdentity> {
        // Reads one flat-list intake by its push id and emits again whenever that child changes.
        return uidObservable.switchMap { uid ->
            RxFirebase.observeValue(
                    DbReferences.Hydration.items(uid)
                            .child(id))
                    .map { snapshot ->
                        DataFactory.fromSnapshot(snapshot, LiquidIntake::class.java)
                    }.map {
                        LiquidIntakeIdentity.from(it)
                    }
        }
    }

    fun observeIntakeV1(
            date: String,
            key: String
    ): Observable<LiquidIntakeIdentity> {
        // Same as observeHydrationIdentity, but the item is addressed by bucket date and key
        // inside the date layout.
        return uidObservable.switchMap { uid ->
            RxFirebase.observeValue(
                    DbReferences.Hydration.itemsOnDate(uid, date)
                            .child(key))
                    .map { snapshot ->
                        DataFactory.fromSnapshot(snapshot, LiquidIntake::class.java)
                    }.map {
                        LiquidIntakeIdentity.from(it)
                    }
        }
    }

    fun observeIntakeAggregates(
            start: LocalDate,
            end: LocalDate
    ): Observable<List<LiquidIntakeAggregateIdentity>> {
        // Aggregate keys are LocalDate.toString() values, so the inclusive key range from start to
        // end selects those days.
        return uidObservable.switchMap { uid ->
            RxFirebase.observeValue(
                    DbReferences.Hydration.aggregates(uid)
                            .orderByKey()
                            .startAt(start.toString())
                            .endAt(end.toString()))
                    .map { snapshot ->
                        DataFactory.readAllWithKey(snapshot, LiquidIntakeAggregate::class.java)
                    }.map {
                        mutableListOf<LiquidIntakeAggregateIdentity>()
                                .apply {
                                    it.forEach { add(LiquidIntakeAggregateIdentity.from(it)) }
                                }
                    }
        }
    }

    fun observeLatestHydrationsIdentity(
            limitTo: Int
    ): Observable<List<LiquidIntakeIdentity>> {
        // Returns the limitTo intakes with the largest time values, listed in ascending time
        // order.
        return uidObservable.switchMap { uid ->
            RxFirebase.observeValue(
                    DbReferences.Hydration.items(uid)
                            .orderByChild("time")
                            .limitToLast(limitTo))
                    .map { snapshot -> DataFactory.readAll(snapshot, LiquidIntake::class.java) }
                    .map {
                        mutableListOf<LiquidIntakeIdentity>().apply {
                            it.forEach { add(LiquidIntakeIdentity.from(it)) }
                        }
                    }
        }
    }

    // region observeDayIntakes
    /**
     * @param date If date has no time, or time is midnight UTC-0 ```1970-01-01T00:00:00+00:00``` it mean have hydration in defined day.
     */
    fun observeHydrationsInBucket(
            date: DateTime
    ): Observable<List<LiquidIntakeIdentity>> {
        // The bucket key is date formatted in the DateTime's own zone. observeDayIntakes therefore
        // passes times already converted to UTC so the key matches the UTC bucket.
        return uidObservable.switchMap { uid ->
            RxFirebase.observeValue(
                    DbReferences.Hydration.itemsOnDate(uid, date.toString(ISODateTimeFormat.date()))
                            .orderByChild("time"))
                    .map { snapshot ->
                        DataFactory.readAll(snapshot, LiquidIntake::class.java)
                    }
                    .map { dataList ->
                        mutableListOf<LiquidIntakeIdentity>().also { list ->
                            dataList.forEach { list.add(LiquidIntakeIdentity.from(it)) }
                        }
                    }
        }
    }

    fun observeDayIntakes(
            date: LocalDate
    ): Observable<List<LiquidIntakeIdentity>> {
        // The start of the day in the default zone is the lower bound for the filters below.
        val dayStart = date.toDateTimeAtStartOfDay()
        // Intakes are stored in UTC date buckets, so the local day may span two of them.
        val utcDayStart = date
                .toDateTimeAtStartOfDay()
                .withZone(DateTimeZone.UTC)
        // With an offset of UTC+2, local midnight is 22:00 UTC on the previous day. So this reads
        // the previous UTC bucket plus this one. With UTC−5 it reads this bucket and the next.
        val nextDayStart = utcDayStart.plusDays(1)


        // combineLatest emits only after both buckets have emitted once. After that it re-emits
        // the concatenation whenever either bucket changes.
        return Observable.combineLatest(observeHydrationsInBucket(utcDayStart), observeHydrationsInBucket(nextDayStart)) { list1, list2 ->
            val resultList = mutableListOf<LiquidIntakeIdentity>()
            resultList.addAll(list1)
            resultList.addAll(list2)
            return@combineLatest resultList
        }
                .map { list ->
                    list.filter {
                        // Being after one millisecond before dayStart makes the lower bound
                        // inclusive of local midnight.
                        it.value()?.time!!.isAfter(dayStart.minusMillis(1))
                    }
                }
                .map { list ->
                    list.filter {
                        // The upper bound is exclusive, so intakes are kept in the half-open range
                        // from local midnight to the next local midnight.
                        it.value()?.time!!.isBefore(dayStart.plusDays(1))
                    }
                }
    }
    // endregion

    fun remove(id: String) {
        // Deletes from the flat list only. No score is recomputed.
        withUid { uid ->
            DbReferences.Hydration.items(uid).child(id).removeValue()
        }
    }

    fun removeV1(date: String, key: String) {
        withUid { uid ->
            DbReferences.Hydration.itemsOnDate(uid, date).child(key).removeValue()
            // Recomputes the score for each local day that the UTC bucket overlaps.
            refreshBucketDays(date)
        }
    }

    fun update(intake: LiquidIntakeIdentity) {
        // Overwrites the whole child at the identity's id with the mapped value. The value is
        // asserted non-null.
        withUid { uid ->
            DbReferences.Hydration.items(uid).child(intake.ref().id())
                    .setValue(intake.value()!!.toMap())
        }
    }

    fun updateV1(date: String, key: String, intake: LiquidIntake) {
        withUid { uid ->
            DbReferences.Hydration.itemsOnDate(uid, date).child(key)
                    .setValue(intake.toMap())
            // The score is refreshed for the date of the new intake time and for the local days
            // of the bucket it is stored under.
            refreshDailyProgress(intake.time.toLocalDate())
            refreshBucketDays(date)
        }
    }

    private fun refreshBucketDays(date: String) {
        // The bucket runs from UTC midnight to its last millisecond. Each end is converted to a
        // local date, and the set removes duplicates. At UTC+2 the ends fall on two local dates,
        // so two refreshes run; in UTC only one runs.
        val bucketStart = LocalDate.parse(date).toDateTimeAtStartOfDay(DateTimeZone.UTC)
        listOf(bucketStart, bucketStart.plusDays(1).minusMillis(1))
                .map { it.withZone(DateTimeZone.getDefault()).toLocalDate() }
                .toSet()
                .forEach { refreshDailyProgress(it) }
    }

    private fun refreshDailyProgress(date: LocalDate) {
        // first() takes the first pairing of goal and day intakes and then unsubscribes. A later
        // change does not trigger a recompute unless another write calls this again.
        Observable
                .combineLatest(hydrationGoalRepository.observeGoal(date),
                        observeDayIntakes(date)) { goal, intakes ->
                    Pair(goal, intakes)
                }
                .first()
                .subscribeOn(Schedulers.io())
                .subscribe({ data ->
                    val total = data.second
                            .map {
                                // A missing value counts as 0.0, and a missing unit is treated as
                                // "litre" before conversion.
                                val volume = it.value?.value ?: 0.0
                                val unit = it.value?.unit ?: "litre"
                                volume toLitresFrom unit
                            }
                            .sum()

                    // Both sides are in litres. For example, a total of 1.5 against a 2-litre goal
                    // gives 75, and 1.666 against 2 rounds to 83.
                    val percent = (total /
                            (data.first.valueForDay(date) toLitresFrom data.first.unit) * 100).roundToInt()
                    // Saves both the rounded percentage and the raw litre total for the date.
                    wellnessRepository.saveHydrationDailyScore(date, percent, total)
                }, {
                    // Errors from the goal stream, the intake streams, or the calculation all end
                    // up here.
                    ErrorLogger.logError(it)
                })
    }

    companion object
}
