package com.fenrolor.cacao.hydration.tailoredgoal.information

import android.content.Context
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.data.model.Goal
import com.fenrolor.cacao.model.UserConfig
import com.fenrolor.cacao.model.repository.UserConfigRepository
import com.fenrolor.data.model.enums.ActivityLevel
import fertility.Pregnancy
import org.midefen.option.Option
import org.joda.time.LocalDate
import rx.Observable

/**
 * Reads the inputs for the tailored hydration goal and stores the calculated goal. All
 * repositories come from the application component when the provider is built.
 */
class TailoredGoalInformationProvider(private val context: Context) {

    private val cacaoComponent = CacaoApplication.Companion.appComponent()
    private val userConfigRepository = cacaoComponent.userConfigRepository()
    private val fertilityService = cacaoComponent.fertilityService()
    private val activityLevelRepository = cacaoComponent.activityLevelRepository()
    private val hydrationGoalRepository = cacaoComponent.hydrationGoalRepository()
    private val breastfeedingRepository = cacaoComponent.breastfeedingRepository()

    // Tailored goal that saveTailoredGoal() stores
    private val goalStream = cacaoComponent.tailoredGoalCalculator()
        .tailoredGoal()
        .S0(1)
        .e2()

    private fun isDefined(option: Option<*>) = option.d()

    private fun isEmpty(option: Option<*>) = option.isEmpty()

    /**
     * Only call this on a defined option. The cast fails if it holds anything other than the
     * data-model ActivityLevel.
     */
    private fun extractActivityLevel(option: Option<*>) = (option.get() as com.fenrolor.cacao.data.model.ActivityLevel).value

    /**
     * A missing pregnancy counts as not pregnant.
     */
    private fun isOngoing(pregnancy: Pregnancy?) = pregnancy != null && pregnancy.isOngoing

    fun observeBreastfeeding(): Observable<Boolean> {
        return breastfeedingRepository
            .breastfeeding
    }

    fun observeActivityLevel(): Observable<ActivityLevel> {
        return activityLevelRepository
            .activityLevel
            .V(::isDefined)
            .map(::extractActivityLevel)
    }

    /**
     * Looks only at today's goal and emits only the first result, so later saves are not reported.
     */
    fun observeGoalEmpty(): Observable<Boolean> {
        // The date is fixed when this is called, so a long-lived subscription keeps querying that
        // day.
        val today = LocalDate.now()
        return hydrationGoalRepository
            .forDay(today)
            .map(::isEmpty)
            .first()
    }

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

    fun saveTailoredGoal() {
        // Takes only the first goal the stream yields.
        goalStream.first()
            .n1(::saveGoal, ::logSaveError)
    }

    private fun saveGoal(goal: Goal) {
        hydrationGoalRepository.save(goal)
    }

    private fun logSaveError(exception: Throwable) {
        kg.a_2.a.e(exception, "Error while saving tailored goal")
    }
}
