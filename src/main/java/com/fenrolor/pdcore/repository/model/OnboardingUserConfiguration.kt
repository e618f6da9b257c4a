/*
 * Holds one set of onboarding answers as an immutable value. Only the flow and the three list
 * answers are non-null, so a partly answered onboarding can still be stored.
 */
package com.fenrolor.pdcore.repository.model

import org.joda.time.LocalDate

/**
 * Only the three lists and contraception have defaults, so every other nullable answer must be
 * passed, even as null. Unanswered multi-choice questions become empty lists rather than null.
 * Height and weight numbers are stored apart from their unit strings, so each number only makes
 * sense alongside heightUnit or weightUnit.
 */
data class OnboardingUserConfiguration(
    val flow: OnboardingFlow,
    val yearOfBirth: Int?,
    val tryingToConcieve: TryingToConcieveType?,
    val assistedProcedure: List<AssistedReproductionProcedureType>?,
    val fertileWindow: YesHeardNoType?,
    val basalBodyTemperature: YesHeardNoType?,
    val smoking: Boolean?,
    val cycleLength: Int?,
    val longestCycleLength: Int?,
    val shortestCycleLength: Int?,
    val periodDuration: Int?,
    val primaryGoal: PrimaryGoalType?,
    val secondaryGoals: List<SecondaryGoalType> = listOf(),
    val topicsOfInterest: List<TopicsType> = listOf(),
    val vitaminsAndSupplements: PrenatalVitaminsAndSupplementsType?,
    val preparationForConception: PreparationForConceptionType?,
    val menstrualCrampsDescription: MenstrualCrampsType?,
    val stressLevel: StressLevelType?,
    val issues: IssuesType?,
    val heightValue: Double?,
    val weightValue: Double?,
    val heightUnit: String?,
    val weightUnit: String?,
    val dietPreference: DietPreferenceType?,
    val symptoms: List<SymptomsType> = listOf(),
    val contraception: ContraceptionType? = null,
    val pregnancyPrevention: Boolean?,
    val firstPregnancy: Boolean?,
    val currentPregnancyType: OnboardingPregnancyCalculationType?,
    val dueDate: LocalDate?,
    val startPregnancyDate: LocalDate?,
    val ageOfEmbryo: Int?
)
