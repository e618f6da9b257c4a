/*
 * Reads and writes a user's hydration goals in Firebase, where each goal sits under a yyyy-MM-dd
 * key. Reads follow the uid stream: forDay queries the newest goal on or before a day and rounds
 * its values, and observeGoal swaps a missing goal for a fixed default. valueForDay converts that
 * goal's amount into a requested unit, and valuesBetween combines one such stream per day of a
 * range.
 */
package com.fenrolor.cacao.data.repository

import app.firebase.storage.DataFactory
import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.model.Goal
import com.fenrolor.cacao.data.model.GoalType
import com.fenrolor.cacao.data.model.GoalValue
import com.fenrolor.cacao.hydration.convertVolume
import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.util.JsonMapper
import com.fenrolor.cacao.util.DateTimeUtils
import com.fenrolor.cacao.util.UidUtils
import com.fenrolor.cacao.util.firebase.RxFirebase
import com.google.firebase.database.DataSnapshot
import org.midefen.option.Option
import org.midefen.option.toOption
import org.joda.time.LocalDate
import rx.Observable

/**
 * Handles db hydration goals related actions.
 */
class HydrationGoalRepository(private val uidObservable: Observable<String>) {

    companion object

    /**
     * The keys are zero-padded yyyy-MM-dd strings, so key order matches day order. endAt plus
     * limitToLast(1) therefore picks the newest goal dated on or before date, and a goal set
     * earlier keeps applying to later days.
     */
    private fun goalForDate(date: LocalDate, uid: String): Observable<Option<Goal>> =
            DbReferences.Goals
                    .forUser(uid)
                    .orderByKey()
                    .endAt(date.toString("yyyy-MM-dd"))
                    .limitToLast(1)
                    .let(RxFirebase::observeValue)
                    .map { readGoals(it) }
                    .map { firstGoalOption(it) }
                    .map { roundGoalOption(it) }

    private fun readGoals(snapshot: DataSnapshot): List<Data<Goal>> = DataFactory.readAll(snapshot, Goal::class.java)

    /**
     * An empty snapshot yields None; otherwise the single result of the limitToLast(1) query
     * becomes the option.
     */
    private fun firstGoalOption(list: List<Data<Goal>>): Option<Goal> =
            if (list.size == 0) {
                Option.None
            } else {
                list
                        .map { it.value().toOption() }
                        .first()
            }

    private fun roundGoalOption(option: Option<Goal>): Option<Goal> =
            if (option.nonEmpty()) roundValues(option.get()).toOption() else option

    private fun goalOrDefault(date: LocalDate, option: Option<Goal>): Goal =
            if (option.nonEmpty()) option.get() else defaultGoal(date)

    // Rounds every goal value to two decimal places.
    private fun roundValues(goal: Goal): Goal {
        val values = goal.values.map {
            // Scales to hundredths, rounds, then scales back: 2.456 becomes 245.6, which rounds to
            // 246, giving 2.46.
            val round = Math.round(it.value * 100.0).toDouble() / 100.0
            it.copy(value = round)
        }
        return goal.copy(values = values)
    }

    /**
     * Used when no stored goal exists on or before the day: a static goal of 2.2 litres starting
     * at that day's midnight.
     */
    fun defaultGoal(date: LocalDate): Goal {
        val time = date.toDateTimeAtStartOfDay()
        return Goal(
                time,
                GoalType.STATIC,
                "litre",
                listOf(GoalValue(
                        time = time,
                        value = 2.2)),
                null)
    }

    /**
     * switchMap drops the query for the previous uid whenever a new uid arrives, so results never
     * mix users.
     */
    fun forDay(date: LocalDate): Observable<Option<Goal>> =
            uidObservable
                    .switchMap { goalForDate(date, it) }

    fun observeGoal(date: LocalDate): Observable<Goal> =
            forDay(date)
                    .map { goalOrDefault(date, it) }

    fun save(goal: Goal) {
        // The key comes from the day of goal.time, so saving twice for the same day overwrites the
        // earlier goal. Only the first five values are stored.
        UidUtils.withUid {
            DbReferences.Goals
                    .forUser(it)
                    .child(goal.time.toString("yyyy-MM-dd"))
                    .setValue(goal
                                    .copy(values = goal.values.take(5))
                                    .let(JsonMapper::convertToMap))
        }
    }

    private fun goalValueFor(date: LocalDate, unit: String, goal: Goal) = GoalValue(
            time = date.toDateTimeAtStartOfDay(),
            value = convertVolume(goal.valueForDay(date), goal.unit, unit))

    fun valueForDay(unit: String, date: LocalDate) =
            observeGoal(date)
                    .map { goalValueFor(date, unit, it) }

    private fun toGoalValues(values: Array<out Any>) = values.map { it as GoalValue }

    /**
     * combineLatest emits only after every day's stream has emitted once. It then re-emits the
     * whole list, in range order, whenever any day changes, and its Array<out Any> is cast back to
     * GoalValue.
     */
    fun valuesBetween(unit: String, start: LocalDate, end: LocalDate) =
            DateTimeUtils
                    .getDatesInRange(start, end)
                    .map { valueForDay(unit, it) }
                    .let { observables -> Observable.combineLatest(observables) { toGoalValues(it) } }
}
