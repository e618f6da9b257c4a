/*
 * Builds a live hydration model for one calendar day by joining that day's intakes from two
 * repository queries with the goal for that day. observeDay computes the day's millisecond bounds
 * and combines the three streams. createDayModel then wraps the merged intake list and the goal.
 */
package com.fenrolor.cacao.hydration

import com.fenrolor.cacao.data.model.Goal
import com.fenrolor.cacao.data.model.HydrationDayModel
import com.fenrolor.cacao.data.model.LiquidIntakeIdentity
import com.fenrolor.cacao.data.repository.HydrationGoalRepository
import com.fenrolor.cacao.data.repository.LiquidIntakeRepository
import org.joda.time.LocalDate
import rx.Observable

class HydrationDayProvider(
    private val liquidIntakeRepository: LiquidIntakeRepository,
    private val goalRepo: HydrationGoalRepository) {

    fun observeDay(day: LocalDate): Observable<HydrationDayModel> {
        // Both bounds are midnight in the default time zone, so on a daylight-saving change day
        // the span is not 24 hours.
        val start = day.toDateTimeAtStartOfDay().millis
        val end = day.plusDays(1).toDateTimeAtStartOfDay().millis
        // Emits nothing until the day's intakes of both trees and the goal have emitted once, then a
        // fresh day model whenever any changes.
        return Observable.combineLatest(liquidIntakeRepository.observeDayIntakes(day),
                             liquidIntakeRepository.observeIntakesBetween(start, end),
                             goalRepo.observeGoal(day),
                             { intakes, logged, goal -> createDayModel(day, intakes + logged, goal)}
                            )
}

    /**
     * Receives the two lists concatenated as they are, so an intake returned by both queries
     * appears twice.
     */
    private fun createDayModel(day: LocalDate, intakes: List<LiquidIntakeIdentity>, goal: Goal) =
            HydrationDayModel(day, goal, intakes)

}
