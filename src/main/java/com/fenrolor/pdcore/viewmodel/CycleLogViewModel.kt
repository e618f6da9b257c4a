/*
 * Builds the cycle log screen state from stored periods, pregnancies, settings and the last data
 * date. The period and pregnancy lists are read again whenever the encryption state emits.
 * combineLatest4 reruns the whole calculation on each new value from any of its four sources. Each
 * run predicts periods, ovulation days and fertile windows, then passes them to buildCycleInfo and
 * buildCycleState. The write methods change settings or the period store, not dataState directly.
 */
package com.fenrolor.pdcore.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.fenrolor.pdcore.repository.PregnancyRepository
import com.fenrolor.pdcore.repository.PeriodRepository2
import com.fenrolor.pdcore.repository.SettingsRepository
import com.fenrolor.pdcore.repository.WeightRepository
import com.fenrolor.pdcore.repository.model.Period
import com.fenrolor.pdcore.utils.CyclePhase
import com.fenrolor.pdcore.utils.buildCycleInfo
import com.fenrolor.pdcore.utils.combineLatest4
import com.fenrolor.pdcore.utils.estimateCycleAndPeriodLength
import com.fenrolor.pdcore.utils.findOvulationDays
import com.fenrolor.pdcore.utils.mergePeriodsWithPredictions
import com.fenrolor.pdcore.utils.predictFertileWindows
import com.fenrolor.pdcore.utils.predictPeriods
import com.fenrolor.pdcore.utils.startWith
import com.fenrolor.pdcore.utils.toTreeMap
import kotlinx.coroutines.launch
import org.joda.time.Days
import org.joda.time.LocalDate
import java.util.TreeMap

class CycleLogViewModel(
  private val periodRepository: PeriodRepository2,
  pregnancyRepository: PregnancyRepository,
  private val settingsRepository: SettingsRepository,
  cacheRepository: WeightRepository
) : ViewModel() {
 /**
  * Fixed when the view model is created, so predictions keep this date while the day counts below
  * take the current date on each run.
  */
 private val today = LocalDate.now()

 private val periods = settingsRepository.observeEncryptionState()
  .switchMap { periodRepository.getAll().startWith(emptyList()) }
 private val pregnancies = settingsRepository.observeEncryptionState().switchMap { pregnancyRepository.getAll() }

 val dataState = combineLatest4(
  periods,
  pregnancies,
  settingsRepository.get(),
  cacheRepository.getLastDataDate()) { periods, pregnancies, settings, timeSinceNoData ->
   if (periods.isEmpty() && pregnancies.isEmpty()) {
    return@combineLatest4 CycleState.NoCycles(false, Days.daysBetween(timeSinceNoData, LocalDate.now()).days)
   }
   val cycleLength = settings.cycle_length.toInt()
   val periodLength = settings.period_length.toInt()
   // Sorted by start date; if two periods share a start date, the one later in the list wins.
   val pastPeriods = TreeMap(periods.associate { it.startedOn to it.endedOn })
   val latestPeriodEndDate = pastPeriods.maxByOrNull { it.key }?.value
   val isPregnancyActive = pregnancies.any { it.isActive }
    val nextPeriods = predictPeriods(
     pastPeriods,
     cycleLength, periodLength, if (isPregnancyActive) 0 else DEFAULT_PREGNANCY_LENGTH)
   val nextPeriodsExtendedDueToLatePeriod = mergePeriodsWithPredictions(
     pastPeriods,
     nextPeriods,
    today)
    val ovulationDays = findOvulationDays(nextPeriodsExtendedDueToLatePeriod)
    val fertileWindows = predictFertileWindows(ovulationDays, nextPeriodsExtendedDueToLatePeriod).toTreeMap()
    val (calculatedCycleLength, calculatedPeriodLength) =
     estimateCycleAndPeriodLength(pastPeriods, cycleLength, periodLength)
    // Only finished pregnancies go in this map; the active one is passed separately as its start
    // and due dates.
    val preggos = pregnancies
     .filter { it.endDate != null }
     .associate { it.startDate to it.endDate!! }
     .toTreeMap()
    val currentPregnancy = pregnancies.find { it.isActive }
   // With an estimated cycle of 28 days, the phases span 48 days.
   val cyclePhases = buildCycleInfo(
    pastPeriods,
    nextPeriods,
    fertileWindows,
    ovulationDays,
    preggos,
    currentPregnancy?.let { it.startDate to it.dueDate },
    calculatedCycleLength + 20, // extend a bit to see prev cycle and a bit of future
    calculatedPeriodLength,
    today)
   // Same count as the empty case: days from the last data date to now.
   val currentCycleDayBroken = Days.daysBetween(timeSinceNoData, LocalDate.now()).days
   buildCycleState(
    isPregnancyActive,
    calculatedCycleLength,
    cyclePhases,
    today,
    currentCycleDayBroken)
  }

 fun updateLengths(periodLength: Int, cycleLength: Int): Unit {
  settingsRepository.setPeriodLength(periodLength.toString())
  settingsRepository.setCycleLength(cycleLength.toString())
 }

 /**
  * Writes only after periods has emitted an empty list, and returns false while it is unloaded or
  * holds periods. It returns true before the launched write finishes.
  */
 fun addFirstPeriod(start: LocalDate, end: LocalDate?): Boolean {
  if (periods.value != null && periods.value.isNullOrEmpty()) {
   viewModelScope.launch {
    periodRepository.updatePeriods(
     emptyList(),
     listOf(Period(start, end)))
    }
   return true
  }
  return false;
 }

 companion object {
  /**
   * Passed to predictPeriods only when no pregnancy is active.
   */
  private const val DEFAULT_PREGNANCY_LENGTH = 11
 }
}
