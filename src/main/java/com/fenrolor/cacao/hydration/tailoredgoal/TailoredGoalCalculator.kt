/*
 * Turns the user's profile, activity level, pregnancy, breastfeeding, hydration factors and the
 * last 31 days of liquid intake into a dynamic hydration Goal. observeGoal first combines config,
 * activity, pregnancy and breastfeeding into a UserProfile. It then combines that profile with the
 * factors and the daily intake totals into PlanParams, runs the planner and converts the result
 * into the user's volume unit. The config, factors and pregnancy streams are built once per
 * instance and shared by every observeGoal call, while the breastfeeding, activity and intake
 * streams are built on each call. combineLatest emits nothing until each of its sources has
 * emitted at least once.
 */
package com.fenrolor.cacao.hydration.tailoredgoal

import app.energy.CaloriePlanner
import app.energy.HydrationGoalFactors
import app.energy.PlanResult
import app.energy.UserProfile2 as UserProfile
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.data.model.Goal
import com.fenrolor.cacao.data.model.GoalType
import com.fenrolor.cacao.data.model.GoalValue
import com.fenrolor.cacao.data.model.HydrationGoalMetadata
import com.fenrolor.cacao.data.model.LiquidIntakeIdentity
import com.fenrolor.cacao.hydration.fromLitres
import com.fenrolor.cacao.model.UserConfig
import com.fenrolor.cacao.model.repository.UserConfigRepository
import com.fenrolor.cacao.user.model.HeightModel
import com.fenrolor.cacao.user.model.WeightModel
import com.fenrolor.data.model.enums.Gender
import org.joda.time.DateTime
import org.joda.time.LocalDate
import rx.Observable
import java.util.TreeMap

/**
 * Calculates tailored goal from user's configuration, her activity level, pregnancy, breastfeeding and liquid intake
 */
class TailoredGoalCalculator {

    private val component = CacaoApplication.component

    private val resultCache = CaloriePlanner.planner()
    private val factorsStream = component.hydrationRepository().observeFactors()
    private val userConfigStream = component.userConfigRepository().get(UserConfigRepository.newest())
    /**
     * LocalDate.now() is read once at construction, so pregnancy is observed for that day for the
     * whole life of the instance; a null value counts as not pregnant.
     */
    private val isPregnantStream = component.fertilityManager().observePregnancyOn(LocalDate.now())
            .map { it != null && it.isPregnantToday }
    private val userInfoRepository = component.userInfoRepository()

    private fun toGoal(it: PlanResult, unit: String): Goal {
        val metadata = HydrationGoalMetadata(it.days, it.target)
        // Plan entries are ordered by the key's epoch milliseconds so the GoalValues come out in
        // date order.
        val values = it.dailyPlan.entries.toSortedSet(compareBy { it.key.millis })
                .map { GoalValue(it.key, it.value.fromLitres(unit)) }
        return Goal(DateTime.now(), GoalType.DYNAMIC, unit, values, metadata)
    }

    /**
     * Gender is always FEMALE, pregnancy goes to the secondary condition and breastfeeding to the
     * condition, and weight and height are converted to kg and cm through their models.
     */
    private fun toUserData(userConfig: UserConfig, activityLevel: com.fenrolor.data.model.enums.ActivityLevel, isPregnant: Boolean, isBreastfeeding: Boolean) = UserProfile
            .builder()
            .setWeight(WeightModel(userConfig.weight, userConfig.weightMeasure).valueInKg.toDouble())
            .setHeight(HeightModel(userConfig.height, userConfig.heightMeasure).valueInCm.toDouble())
            .setAge(userConfig.age)
            .setActivityLevel(activityLevel)
            .setGender(Gender.FEMALE)
            .setSecondaryCondition(isPregnant)
            .setCondition(isBreastfeeding)
            .build()

    /**
     * Observe change in goal
     * @return tailored goal
     */
    fun observeGoal(): Observable<Goal> {
        val isBreastfeedingStream = component.breastfeedingRepository().getBreastfeeding()
        // An empty stored activity level falls back to MEDIUM.
        val activityLevelStream = component.activityLevelRepository().getActivityLevel()
                .map { if (it.isDefined()) it.get().value else com.fenrolor.data.model.enums.ActivityLevel.MEDIUM }
        val userDataStream = Observable.combineLatest(userConfigStream, activityLevelStream, isPregnantStream, isBreastfeedingStream,
                { userConfig, activityLevel, isPregnant, isBreastfeeding ->
                    toUserData(userConfig, activityLevel, isPregnant, isBreastfeeding)
                })
        // Drops null values and buckets the rest by the start of their day; intakes of 0.3 at
        // 09:00 and 0.5 at 18:00 on one day become a single key with [0.3, 0.5].
        fun toIntakeMap(it: List<LiquidIntakeIdentity>): Map<DateTime, List<Double>> = it
                .map { it.value() }
                .filterNotNull()
                .groupBy { it.time.withTimeAtStartOfDay() }
                .mapValues { it.value.map { it.value } }
        // The range runs from the start of the day 31 days back to the last millisecond of
        // yesterday, so intake logged today is never included.
        val intakeStream = component.liquidIntakeRepository().observeIntakesBetween(DateTime.now().minusDays(31).withTimeAtStartOfDay().millis, DateTime.now().withTimeAtStartOfDay().millis - 1)
                .map(::toIntakeMap)

        fun buildCalculatorInput(userData: UserProfile, factors: HydrationGoalFactors, it: Map<DateTime, List<Double>>): CaloriePlanner.PlanParams {
            // Each day's list is summed, so that example becomes 0.8; the TreeMap keeps the
            // history ordered by date.
            val intake = TreeMap<DateTime, Double>(it.mapValues { it.value.sum() })
            return CaloriePlanner.PlanParams
                    .builder()
                    .setProfile(userData)
                    .setSettings(factors)
                    .setHistory(intake)
                    .build()
        }

        // The !! makes a null planner result throw NullPointerException, which reaches subscribers
        // as an error.
        fun calculateResult(it: CaloriePlanner.PlanParams): PlanResult = resultCache.apply(it)!!

        // A new emission from the profile, factors or intake rebuilds the parameters and runs the
        // planner again.
        val planStream = Observable.combineLatest(userDataStream, factorsStream, intakeStream, { userData, factors, intake ->
            buildCalculatorInput(userData, factors, intake)
        })
                .map(::calculateResult)

        // When the unit changes, switchMap drops the subscription made for the old unit and
        // subscribes to planStream again with the new one.
        fun toGoalSequence(unit: String): Observable<Goal> = planStream.map { toGoal(it, unit) }

        // Every goal is built in the unit from volumeUnitName.
        val goalStream = userInfoRepository.volumeUnitName.switchMap(::toGoalSequence)
        return goalStream
    }
}
