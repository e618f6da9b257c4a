/*
 * Gathers the inputs for a tailored hydration goal as rx Observables: breastfeeding, activity
 * level, today's pregnancy, newest user config, and whether today already has a goal. All
 * repositories come from the application component when the provider is built. saveTailoredGoal
 * takes one value from the calculator's shared goal stream and stores it as the hydration goal,
 * logging any error.
 */
package com.fenrolor.cacao.hydration.tailoredgoal.information

import timber.log.Timber
import android.content.Context
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.data.model.Goal
import com.fenrolor.cacao.model.UserConfig
import com.fenrolor.cacao.model.repository.UserConfigRepository
import com.fenrolor.data.model.enums.ActivityLevel
import app.pregnancy.Pregnancy2
import org.midefen.option.Option
import org.joda.time.LocalDate
import rx.Observable

class TailoredGoalInformationProvider(private val context: Context) {

    /**
     * Read once at construction, so CacaoApplication.component must be set before this provider is
     * created.
     */
    private val cacaoComponent = CacaoApplication.component
    private val userConfigRepository = cacaoComponent.userConfigRepository()
    private val fertilityService = cacaoComponent.fertilityManager()
    private val activityLevelRepository = cacaoComponent.activityLevelRepository()
    private val hydrationGoalRepository = cacaoComponent.hydrationGoalRepository()
    private val breastfeedingRepository = cacaoComponent.breastfeedingRepository()

    // Tailored goal that saveTailoredGoal() stores
    private val goalStream = cacaoComponent.tailoredGoalCalculator()
        .observeGoal()
        .replay(1)
        .refCount()

    /**
     * Used as a method reference in filter, which needs a function from the element to Boolean.
     */
    private fun isDefined(option: Option<*>) = option.isDefined()

    private fun isEmpty(option: Option<*>) = option.isEmpty()

    /**
     * Casts the held value to the data-model ActivityLevel and returns its value field; get() is
     * only safe here because observeActivityLevel filters out empty options first.
     */
    private fun extractActivityLevel(option: Option<*>) = (option.get() as com.fenrolor.cacao.data.model.ActivityLevel).value

    /**
     * A null pregnancy counts as not pregnant, so the stream emits false instead of failing.
     */
    private fun isOngoing(pregnancy: Pregnancy2?) = pregnancy != null && pregnancy.isPregnantToday

    fun observeBreastfeeding(): Observable<Boolean> {
        return breastfeedingRepository
            .getBreastfeeding()
    }

    fun observeActivityLevel(): Observable<ActivityLevel> {
        return activityLevelRepository
            .getActivityLevel()
            .filter(::isDefined)
            .map(::extractActivityLevel)
    }

    fun observeGoalEmpty(): Observable<Boolean> {
        // The date is fixed when the method is called, so a subscription kept past midnight still
        // looks at the earlier day.
        val today = LocalDate.now()
        return hydrationGoalRepository
            .forDay(today)
            .map(::isEmpty)
            .first()
    }

    /**
     * Emits true only while a pregnancy exists and is ongoing today.
     */
    fun observePregnancy(): Observable<Boolean> {
        val today = LocalDate.now()
        return fertilityService
            .observePregnancyOn(today)
            .map(::isOngoing)
    }

    fun observeUserConfig(): Observable<UserConfig> {
        val repository = userConfigRepository
        val query = UserConfigRepository.newest()
        return repository.get(query)
    }

    /**
     * Because goalStream is replay(1) with refCount, a goal cached for a live subscriber is
     * delivered at once; otherwise this subscription starts the calculator and first() stops it
     * after one goal.
     */
    fun saveTailoredGoal() {
        goalStream.first()
            .subscribe(::saveGoal, ::logSaveError)
    }

    private fun saveGoal(goal: Goal) {
        hydrationGoalRepository.save(goal)
    }

    /**
     * Save errors are only logged; the caller is not notified.
     */
    private fun logSaveError(exception: Throwable) {
        Timber.e(exception, "Error while saving tailored goal")
    }
}
