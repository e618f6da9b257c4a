/*
 * Shares the calculator's goal stream and writes goals into the hydration goal repository. With
 * replay(1) and refCount, all current subscribers share one calculation, and one who joins late
 * gets the latest goal. getTailoredGoal and saveTailoredGoal use only the first goal emitted.
 * saveDefaultGoal writes a static 2.2 litre goal in the user's unit, and save errors are logged,
 * not rethrown.
 */
package com.fenrolor.cacao.hydration.tailoredgoal

import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.data.model.Goal
import com.fenrolor.cacao.data.model.GoalType
import com.fenrolor.cacao.data.model.GoalValue
import com.fenrolor.cacao.hydration.fromLitres
import logging.Logger2
import org.joda.time.DateTime
import org.joda.time.LocalDate
import rx.Observable

/**
 * Manages Tailored Goal
 */
class TailoredGoalManager {

    private val component = CacaoApplication.component

    /**
     * Tailored goal [Observable]
     */
    private val tailoredGoal = component.tailoredGoalCalculator().observeGoal()
            .replay(1)
            .refCount()

    /**
     * Hydration goal repository
     */
    private val hydrationGoalRepo = component.hydrationGoalRepository()

    /**
     * User's unit settings
     */
    private val unitUpdates = component.userInfoRepository().volumeUnitName

    /**
     * Get current tailored goal
     */
    fun getTailoredGoal(): Observable<Goal> = tailoredGoal.first()

    /**
     * Get goal type for today
     */
    fun getGoalTypeForToday(): Observable<GoalType> = hydrationGoalRepo.forDay(LocalDate.now())
            .filter { it.isDefined() }
            .map { it.get() }
            .map { it.type }
            .first()

    /**
     * Save tailored goal
     */
    fun saveTailoredGoal() {
        // first() completes after one goal, so this subscription ends by itself and its handle is
        // not kept.
        tailoredGoal
                .first()
                .subscribe({
                    hydrationGoalRepo.save(it)
                }, { e ->
                    Logger2.e(e, "Error while saving tailored goal")
                })
    }

    /**
     * Save default goal
     */
    fun saveDefaultGoal() {
        // Only the first unit emitted is used; later unit changes do not touch the saved default
        // goal.
        unitUpdates
                .first()
                .subscribe({
                    // The default goal has one value, dated at the start of today, and no
                    // metadata.
                    hydrationGoalRepo.save(createDefaultGoal(it))
                }, { e ->
                    Logger2.e(e, "Error while saving default goal")
                })
    }

    /**
     * Create default goal
     * @param unit unit
     * @return default goal
     */
    private fun createDefaultGoal(unit: String): Goal = Goal(DateTime.now(), GoalType.STATIC, unit, listOf(GoalValue(DateTime.now().withTimeAtStartOfDay(), 2.2.fromLitres(unit))), null)
}
