/*
 * Writes per-day wellness metrics for activity, hydration, mindfulness, sleep and steps into a
 * per-user Firestore daily aggregate document. It also recomputes a combined wellness score from
 * them. Each save method merges one category block and its category score into the day's document,
 * and then, unless told not to, calls updateWellnessScore; that method reads the document back
 * once, sums the category scores and merges the total. Refresh methods take one value from the
 * loaders or the sleep data source and pass it to the save methods. Reads are Observables that
 * follow the latest uid and stay live through Firestore snapshot listeners.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.FirestoreReferences
import com.fenrolor.cacao.data.model.WellnessDailyAggregate
import com.fenrolor.cacao.home.DailyProgressLoader
import com.fenrolor.cacao.home.WeeklyProgressLoader
import com.fenrolor.cacao.sleep.model.SleepDataSource
import com.fenrolor.cacao.sleep.model.SleepSession
import com.fenrolor.cacao.util.UidUtils
import com.fenrolor.cacao.wellness.WellnessScore
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import app.dashboard.DashboardStates
import dates.DateKeys
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat
import timber.log.Timber
import rx.Emitter
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.sync2.UserCustomActivitySync
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Reads resolve the user through uidObservable, while every save method takes the uid from
 * UidUtils.withUid instead. The loaders and the sleep data source are used only by the refresh
 * methods.
 */
class WellnessRepository(private val uidObservable: Observable<String>, dailyProgressLoader: DailyProgressLoader,
                         weeklyProgressLoader: WeeklyProgressLoader,
                         sleepDataSource: SleepDataSource) {
    private val dailyProgressLoader: DailyProgressLoader
    private val weeklyProgressLoader: WeeklyProgressLoader
    private val sleepDataSource: SleepDataSource

    init {
        this.dailyProgressLoader = dailyProgressLoader
        this.weeklyProgressLoader = weeklyProgressLoader
        this.sleepDataSource = sleepDataSource
    }

    /**
     * Uses only the first session emitted for the day, through first(), so later changes to that
     * session are not written until this is called again.
     */
    fun refreshSleepScore(date: LocalDate) {
        sleepDataSource.observeDay(date).first().observeOn(Schedulers.io()).subscribe({ sleepSession: SleepSession ->
            val sleepPercentage = sleepSession.getSleepScore()
            // session durations are in milliseconds
            val deepMinutes = (sleepSession.getAwakeTime() / (60 * 1000)).toInt()
            // The division truncates, so 150,000 ms gives 2 minutes.
            val lightMinutes = (sleepSession.getLightSleepTime() / (60 * 1000)).toInt()
            val napMinutes = (sleepSession.getTimeInBed() / (60 * 1000)).toInt()
            val startTime: DateTime = sleepSession.start
            val endTime: DateTime = sleepSession.end
            // The total passed is the sum of the three minute values; for example 90, 240 and 480
            // give 810.
            saveSleepDailyScore(date, sleepPercentage, deepMinutes + lightMinutes + napMinutes, deepMinutes, lightMinutes, napMinutes, startTime, endTime)
        }, { throwable: Throwable? -> Timber.e(throwable, "Error while observing refresh sleep score") })
    }

    fun refreshStepsScore(startDate: LocalDate, endDate: LocalDate) {
        // An empty range, with endDate before startDate, loads nothing; an equal start and end is
        // allowed.
        if (endDate.isBefore(startDate)) return
        val counts: Observable<List<DashboardStates.DailyStats>>? = dailyProgressLoader.loadRange(startDate, endDate)
        // Only the first emitted list is used. For each day, steps and activity are saved with
        // updateWellness false, and the total is then recomputed once for that day rather than
        // once per save.
        counts?.first()?.observeOn(Schedulers.io())?.subscribe({ counts: List<DashboardStates.DailyStats>? ->
            if (counts == null) {
                return@subscribe
            }
            for (count in counts) {
                val day = count.date
                saveStepsDailyScore(day, count.stepsValue, count.stepsGoalPercentage, false)
                // activityValue is truncated by toInt before it is stored as activeMinutes.
                saveActivityDailyScore(day, count.activityValue.toInt(), count.activityGoalPercentage, false)
                updateWellnessScore(day)
            }
        }, { throwable: Throwable? -> Timber.e(throwable, "Error while observing refresh steps score") })
    }

    /**
     * SetOptions.merge() merges the nested maps, so only score.activity and the activity block
     * change and the other categories in the day's document stay intact.
     */
    fun saveActivityDailyScore(date: LocalDate, activeMinutes: Int, activityPercentage: Int, updateWellness: Boolean = true) {
        UidUtils.withUid { uid: String ->
            val documentReference: DocumentReference = FirestoreReferences.Wellness.getDailyAggregateDocument(uid, DateKeys.toKey(date))
            // The score map holds only this category, so the merge leaves the other category
            // scores and the wellness total untouched.
            val score: MutableMap<String?, Any?> = HashMap()
            score.put("activity", WellnessScore.activityScore(activityPercentage))
            val activity: MutableMap<String?, Any?> = HashMap()
            // Progress is stored as a fraction, so 75 percent becomes 0.75.
            activity.put("progress", (activityPercentage.toDouble()) / 100.0)
            activity.put("activeMinutes", activeMinutes)
            val daily: MutableMap<String?, Any?> = HashMap()
            daily.put("score", score)
            daily.put("activity", activity)
            documentReference.set(daily, SetOptions.merge())
            // updateWellness defaults to true, and refreshStepsScore passes false so it can
            // recompute once per day.
            if (updateWellness) updateWellnessScore(date)
        }
    }

    /**
     * Same merge pattern as the activity save, storing intake in litres and always recomputing the
     * wellness total afterwards.
     */
    fun saveHydrationDailyScore(date: LocalDate, hydrationPercentage: Int, hydrationIntakeInLitres: Double) {
        UidUtils.withUid { uid: String ->
            val documentReference: DocumentReference = FirestoreReferences.Wellness.getDailyAggregateDocument(uid, DateKeys.toKey(date))
            val score: MutableMap<String?, Any?> = HashMap()
            score.put("hydration", WellnessScore.hydrationScore(hydrationPercentage))
            val hydration: MutableMap<String?, Any?> = HashMap()
            hydration.put("progress", (hydrationPercentage.toDouble()) / 100.0)
            hydration.put("intake", hydrationIntakeInLitres)
            val daily: MutableMap<String?, Any?> = HashMap()
            daily.put("score", score)
            daily.put("hydration", hydration)
            documentReference.set(daily, SetOptions.merge())
            updateWellnessScore(date)
        }
    }

    /**
     * The percentage drives both the category score and the stored progress fraction, while
     * minutes and the session count are stored as given.
     */
    fun saveMindfulnessDailyScore(date: LocalDate, mindfulnessMinutes: Int, mindfulnessSessions: Int, mindfulnessPercentage: Int) {
        UidUtils.withUid { uid: String ->
            val documentReference: DocumentReference = FirestoreReferences.Wellness.getDailyAggregateDocument(uid, DateKeys.toKey(date))
            val score: MutableMap<String?, Any?> = HashMap()
            score.put("mindfulness", WellnessScore.mindfulnessScore(mindfulnessPercentage))
            val mindfulness: MutableMap<String?, Any?> = HashMap()
            mindfulness.put("progress", (mindfulnessPercentage.toDouble()) / 100.0)
            mindfulness.put("minutes", mindfulnessMinutes)
            mindfulness.put("numberOfSessions", mindfulnessSessions)
            val daily: MutableMap<String?, Any?> = HashMap()
            daily.put("score", score)
            daily.put("mindfulness", mindfulness)
            documentReference.set(daily, SetOptions.merge())
            updateWellnessScore(date)
        }
    }

    fun saveSleepDailyScore(date: LocalDate, sleepPercentage: Int, totalMinutes: Int, deepMinutes: Int,
                            lightMinutes: Int, napMinutes: Int, startTime: DateTime, endTime: DateTime) {
        UidUtils.withUid { uid: String ->
            val documentReference: DocumentReference = FirestoreReferences.Wellness.getDailyAggregateDocument(uid, DateKeys.toKey(date))
            val score: MutableMap<String?, Any?> = HashMap()
            score.put("sleep", WellnessScore.sleepScore(sleepPercentage))
            val sleep: MutableMap<String?, Any?> = HashMap()
            sleep.put("progress", (sleepPercentage.toDouble()) / 100.0)
            sleep.put("totalMinutes", totalMinutes)
            sleep.put("deepMinutes", deepMinutes)
            sleep.put("lightMinutes", lightMinutes)
            sleep.put("napMinutes", napMinutes)
            // Times are stored as ISO 8601 strings through the shared formatter, with milliseconds
            // and a zone offset.
            sleep.put("startTime", formatter.print(startTime))
            sleep.put("endTime", formatter.print(endTime))
            val dailyAggregate: MutableMap<String?, Any?> = HashMap()
            dailyAggregate.put("score", score)
            dailyAggregate.put("sleep", sleep)
            documentReference.set(dailyAggregate, SetOptions.merge())
            updateWellnessScore(date)
        }
    }

    /**
     * Unlike the activity save, updateWellness has no default here, so every caller must decide
     * whether the total is recomputed.
     */
    fun saveStepsDailyScore(date: LocalDate, totalSteps: Int, stepsPercentage: Int, updateWellness: Boolean) {
        UidUtils.withUid { uid: String ->
            val documentReference: DocumentReference = FirestoreReferences.Wellness.getDailyAggregateDocument(uid, DateKeys.toKey(date))
            val score: MutableMap<String?, Any?> = HashMap()
            score.put("steps", WellnessScore.stepsScore(stepsPercentage))
            val steps: MutableMap<String?, Any?> = HashMap()
            steps.put("progress", (stepsPercentage.toDouble()) / 100.0)
            steps.put("totalSteps", totalSteps)
            val daily: MutableMap<String?, Any?> = HashMap()
            daily.put("score", score)
            daily.put("steps", steps)
            documentReference.set(daily, SetOptions.merge())
            if (updateWellness) updateWellnessScore(date)
        }
    }

    /**
     * Only this method writes the day field, which fetchDailyAggregates filters and sorts on. A
     * day's document therefore appears in range queries only after a wellness total has been saved
     * for it.
     */
    private fun saveWellnessDailyScore(date: LocalDate, wellnessScore: Double) {
        UidUtils.withUid { uid: String ->
            val documentReference: DocumentReference = FirestoreReferences.Wellness.getDailyAggregateDocument(uid, DateKeys.toKey(date))
            val daily: MutableMap<String?, Any?> = HashMap()
            daily.put("day", DateKeys.toKey(date))
            daily.put("app", "Acme Android 3.3.2")
            daily.put("algorithm", "v1.0")
            val score: MutableMap<String?, Any?> = HashMap()
            score.put("wellness", wellnessScore)
            daily.put("score", score)
            documentReference.set(daily, SetOptions.merge())
        }
    }

    /**
     * Watches the activity and meditation last-change timestamp and refreshes that day's
     * mindfulness and activity scores for each non-null value. The caller owns the returned
     * Subscription and must unsubscribe it to stop watching.
     */
    fun subscribeUpdates(): Subscription {
        val userDocumentRepository = UserDocumentRepository(uidObservable)
        return userDocumentRepository.activityMeditationLastChange.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe({ lastChange: DateTime? ->
            if (lastChange != null) {
                // a dedicated thread refreshes the scores for the changed day, then clears the flag
                val executorService: ExecutorService = Executors.newSingleThreadExecutor {
                    runnable: Runnable? -> Thread(runnable)
                }
                // UserCustomActivitySync.run() runs first, so the refreshes that follow read data
                // after that sync step.
                executorService.execute(Runnable {
                    UserCustomActivitySync.run()
                    val day = lastChange.toLocalDate()
                    refreshMindfulnessScore(day)
                    refreshActivityScore(day)
                    // The flag is cleared once both refreshes have been started, not finished,
                    // because each refresh subscribes asynchronously and returns at once.
                    userDocumentRepository.deleteActivityMeditationLastChange()
                })
                // shutdown() lets the queued task finish and then ends the thread, so each change
                // uses one short-lived thread.
                executorService.shutdown()
            }
        }, { throwable: Throwable? -> Timber.e(throwable, "Error while observing activity and meditation last change flag") })
    }

    fun observeDailyAggregate(date: LocalDate): Observable<WellnessDailyAggregate?> {
        // switchMap drops the previous uid's listener whenever uidObservable emits a new uid. The
        // result emits null while the day's document does not exist.
        return uidObservable.switchMap { uid: String -> fetchDailyAggregateDocument(date, uid) }
    }

    fun getDailyAggregates(start: LocalDate, end: LocalDate, sortAsc: Boolean): Observable<List<WellnessDailyAggregate?>> {
        // Follows the uid in the same way as observeDailyAggregate, returning a live list for the
        // date range in the requested order.
        return uidObservable.switchMap { uid: String -> fetchDailyAggregates(start, end, sortAsc, uid) }
    }

    private fun updateWellnessScore(date: LocalDate) {
        // Reads the day's document only once. When the document or its score map is missing,
        // nothing is written.
        observeDailyAggregate(date).first().subscribeOn(Schedulers.io()).subscribe({ aggregate: WellnessDailyAggregate? ->
            if (aggregate == null) {
                return@subscribe
            }
            val score = aggregate.score ?: return@subscribe
            // the wellness score is the sum of the category scores, a missing one counting as zero
            val activity = score.activity ?: 0.0
            val hydration = score.hydration ?: 0.0
            val mindfulness = score.mindfulness ?: 0.0
            val steps = score.steps ?: 0.0
            val sleep = score.sleep ?: 0.0
            // For example, activity 20, steps 25 and sleep 30 with hydration and mindfulness unset
            // give 75.0.
            val wellnessScore: Double = activity + hydration + mindfulness + steps + sleep
            saveWellnessDailyScore(date, wellnessScore)
        }, { throwable: Throwable? -> Timber.e(throwable, "Error while observing update wellness daily score") })
    }

    fun refreshActivityScore(date: LocalDate) {
        val counts: Observable<DashboardStates.DailyStats>? = dailyProgressLoader.loadDay(date)
        // Uses the first stats emitted for the day. A null loader result or null stats write
        // nothing, and the save recomputes the wellness total through its default flag.
        counts?.first()?.observeOn(Schedulers.io())?.subscribe({ counts: DashboardStates.DailyStats? ->
            if (counts != null) {
                saveActivityDailyScore(date, counts.activityValue.toInt(), counts.activityGoalPercentage)
            }
        }, { error: Throwable? -> Timber.e(error, "Error while observing refresh activity score") })
    }

    fun refreshMindfulnessScore(date: LocalDate) {
        val stressSummaryObservable: Observable<DashboardStates.StressSummary> = weeklyProgressLoader.loadDay(date)
        stressSummaryObservable.first().observeOn(Schedulers.io()).subscribe({ summary: DashboardStates.StressSummary ->
            if (summary.isShowMinutes) {
                saveMindfulnessDailyScore(date, summary.timeValue.toInt(), summary.sessionValue, summary.timeGoalPercentage)
            } else {
                saveMindfulnessDailyScore(date, summary.timeValue.toInt(), summary.sessionValue, summary.sessionGoalPercentage)
            }
        }, { throwable: Throwable? ->
            Timber.e(throwable, "Error while observing refresh mindfulness score")
        })
    }

    companion object {
        /**
         * Shared by all instances. It prints date, time with milliseconds and zone offset for the
         * sleep start and end fields.
         */
        private val formatter: DateTimeFormatter = ISODateTimeFormat.dateTime()

        private fun fetchDailyAggregateDocument(date: LocalDate, uid: String): Observable<WellnessDailyAggregate?> {
            val documentReference: DocumentReference = FirestoreReferences.Wellness.getDailyAggregateDocument(uid, DateKeys.toKey(date))
            // LATEST backpressure keeps only the newest snapshot when the consumer falls behind,
            // and the cancellation removes the Firestore listener on unsubscribe.
            return Observable.create({ emitter: Emitter<WellnessDailyAggregate?> ->
                val registration: ListenerRegistration = documentReference.addSnapshotListener(DocumentSnapshotListener(emitter))
                emitter.setCancellation(DocumentListenerCancellation(registration))
            }, Emitter.BackpressureMode.LATEST)
        }

        private fun fetchDailyAggregates(start: LocalDate, end: LocalDate, sortAsc: Boolean, uid: String): Observable<List<WellnessDailyAggregate?>> {
            // Both bounds are inclusive and compare the string keys from DateKeys. Documents
            // without a day field never match.
            val query: Query = FirestoreReferences.Wellness.getDailyAggregatesCollection(uid)
                .whereGreaterThanOrEqualTo("day", DateKeys.toKey(start))
                .whereLessThanOrEqualTo("day", DateKeys.toKey(end))
                .orderBy("day", if (sortAsc) Query.Direction.ASCENDING else Query.Direction.DESCENDING)
            return Observable.create({ emitter: Emitter<List<WellnessDailyAggregate?>> ->
                val registration: ListenerRegistration = query.addSnapshotListener(QuerySnapshotListener(emitter))
                emitter.setCancellation(QueryListenerCancellation(registration))
            }, Emitter.BackpressureMode.LATEST)
        }
    }
}
