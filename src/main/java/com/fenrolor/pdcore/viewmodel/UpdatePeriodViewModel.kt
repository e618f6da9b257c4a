/*
 * Backs a screen that adds a new period or edits an existing one. It keeps the chosen start and
 * end pair and combines it with the stored periods and the settings into a PeriodEditState that
 * carries a validation result. While no pair is selected, the combiner seeds one through
 * initSelectedPeriod and yields null; once a pair is selected, each combination validates it. The
 * date setters post only changed pairs. save and removePeriod write through
 * periodRepository.updatePeriods in viewModelScope, always removing both the open-ended and the
 * closed form of the old period.
 */
package com.fenrolor.pdcore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.fenrolor.pdcore.repository.PeriodRepository2
import com.fenrolor.pdcore.repository.SettingsRepository
import com.fenrolor.pdcore.repository.model.Period
import com.fenrolor.pdcore.utils.combineSources3
import com.fenrolor.pdcore.utils.startWith
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

class UpdatePeriodViewModel(
    val periodRepository: PeriodRepository2,
    private val settingsRepository: SettingsRepository,
    val periodToUpdate: Pair<LocalDate, LocalDate>?,
    private val initialStartDate: LocalDate?

) : ViewModel() {
    private val today = LocalDate.now()
    private val mode = determineMode()

    /**
     * The list is reloaded whenever the encryption state emits; the leading null marks it as not
     * loaded yet, which checkPeriod reports as NoPeriodsLoaded.
     */
    private val periods = settingsRepository.observeEncryptionState().switchMap {
        periodRepository.getAll().map<List<Period>, List<Period>?> { it }.startWith(null)
    }
    /**
     * Written with postValue, so the setters' reads of value can miss a post that is still
     * pending.
     */
    private val selectedPeriod = MutableLiveData<Pair<LocalDate, LocalDate>>()
    val dataState: LiveData<PeriodEditState?> = combineSources3(
        periods,
        settingsRepository.get(),
        selectedPeriod.startWith(null)
    ) { periods, settings, selectedPeriod ->
        if (selectedPeriod == null) {
            // Nothing selected yet: seed the selection, the state follows once it is posted
            initSelectedPeriod(settings?.period_length?.toInt() ?: 5)
            null
        } else {
            val startDate = selectedPeriod.first
            val endDate = selectedPeriod.second
            val period = periodToUpdate?.let { Period(it.first, it.second) }
            // Non-null only in EDIT mode; in ADD mode the old dates are null, so the "same period"
            // and "missing old period" checks cannot match.
            val validationResult = checkPeriod(periods, startDate, endDate, period)
            PeriodEditState(
                startDate, endDate,
                (endDate.isBefore(today.plusDays(1))),
                validationResult,
                mode
            )
        }
    }

    /**
     * Chosen once at construction: EDIT exactly when periodToUpdate is given, otherwise ADD.
     */
    private fun determineMode(): PeriodUpdateMode {
        return if (periodToUpdate != null) {
            PeriodUpdateMode.EDIT
        } else {
            PeriodUpdateMode.ADD
        }
    }

    /**
     * The start comes from the edited period in EDIT mode and from initialStartDate in ADD mode,
     * falling back to today. The end is the old end when editing, otherwise start plus
     * defaultLength days: a start on the 3rd with length 5 ends on the 8th.
     */
    private fun initSelectedPeriod(defaultLength: Int) {
        val startDate = when (mode) {
            PeriodUpdateMode.EDIT -> {
                periodToUpdate?.first
            }
            PeriodUpdateMode.ADD -> {
                initialStartDate
            }
        } ?: today
        val endDate = if (mode == PeriodUpdateMode.EDIT && periodToUpdate != null) {
            periodToUpdate.second
        } else {
            startDate.plusDays(defaultLength)
        }
        selectedPeriod.postValue(Pair(startDate, endDate))
    }

    /**
     * The branches are tried in order and the first match wins, so an unchanged edit is reported
     * as PeriodAreTheSame even if other checks would fail.
     */
    private fun checkPeriod(
        periods: List<Period>?,
        newStartDate: LocalDate,
        newEndDate: LocalDate,
        periodToUpdate: Period?
    ): ValidationResult {
        val oldStartDate = periodToUpdate?.startedOn
        val oldEndDate = periodToUpdate?.endedOn
        return when {
            (newStartDate == oldStartDate && newEndDate == oldEndDate) -> {
                ValidationResult.PeriodAreTheSame
            }
            newStartDate.isAfter(today) -> {
                ValidationResult.PeriodStartInFuture
            }
            newEndDate.isBefore(newStartDate) -> {
                ValidationResult.EndBeforeStart
            }
            (periods == null) -> {
                ValidationResult.NoPeriodsLoaded
            }
            (oldStartDate != null) &&
                    !(periods.contains(Period(oldStartDate, null)) ||
                            periods.contains(Period(oldStartDate, oldEndDate))) -> {
                ValidationResult.MissingOldPeriod
            }
            // With a tolerance of 1, touching periods also conflict. A new start on the 10th
            // clashes with a stored period ending on the 9th, because the 9th is not before 10 −
            // 1.
            findOverlappingPeriods(
                periods,
                newStartDate,
                newEndDate,
                oldStartDate,
                oldEndDate,
                tolerance = 1
            ).isNotEmpty() -> {
                ValidationResult.OverlappingPeriods
            }
            else -> {
                ValidationResult.Valid
            }
        }
    }

    private fun findOverlappingPeriods(
        periods: List<Period>,
        newStartDate: LocalDate,
        newEndDate: LocalDate,
        oldStartDate: LocalDate?,
        oldEndDate: LocalDate?,
        tolerance: Int = 1
    ): List<Period> {
        // The edited period is matched in either stored form, open-ended or with its old end.
        var loopPeriods = periods
        // The period being edited must not count as overlapping with itself
        if (oldStartDate != null)
            loopPeriods = loopPeriods.filter { period ->
                !(period.startedOn == oldStartDate &&
                        (period.endedOn == oldEndDate || period.endedOn == null))
            }
        return loopPeriods.filter { period ->
            (period.startedOn <= newEndDate.plusDays(tolerance)
                    && (period.endedOn == null || period.endedOn!! >= newStartDate.minusDays(tolerance)))
        }
    }

    /**
     * Both forms are removed because the code here does not know whether the period was stored as
     * ongoing or closed.
     */
    fun removePeriod() {
        viewModelScope.launch {
            if (periodToUpdate != null) {
                periodRepository.updatePeriods(
                    listOf(
                        Period(periodToUpdate.first, null),
                        Period(periodToUpdate.first, periodToUpdate.second)
                    ),
                    emptyList()
                )
            }
        }
    }

    /**
     * Does nothing until a pair has been selected.
     */
    fun save() = selectedPeriod.value?.let {
        when (mode) {
            PeriodUpdateMode.EDIT -> {
                periodToUpdate?.let { period ->
                    updatePeriod(
                        oldStartDate = period.first,
                        oldEndDate = period.second,
                        newStartDate = it.first,
                        newEndDate = it.second
                    )
                }
            }
            PeriodUpdateMode.ADD -> {
                addPeriod(
                    startDate = it.first,
                    endDate = it.second
                )
            }
        }
    }

    private fun addPeriod(
        startDate: LocalDate,
        endDate: LocalDate
    ) {
        // An end date of today or later means the period is still ongoing
        val ended = endDate.takeIf { it < today }
        viewModelScope.launch {
            periodRepository.updatePeriods(
                removePeriods = emptyList(),
                addPeriods = listOf(Period(startDate, ended))
            )
        }
    }

    private fun updatePeriod(
        oldStartDate: LocalDate,
        oldEndDate: LocalDate,
        newStartDate: LocalDate,
        newEndDate: LocalDate
    ) {
        // Same rule as addPeriod: with today the 10th, an end on the 9th is kept, while an end on
        // the 10th or later is stored as null.
        val ended = newEndDate.takeIf { it < today }
        viewModelScope.launch {
            periodRepository.updatePeriods(
                listOf(
                    Period(oldStartDate, null),
                    Period(oldStartDate, oldEndDate)
                ),
                listOf(
                    Period(newStartDate, ended)
                )
            )
        }
    }

    /**
     * Ignored until the selection is seeded; keeps the current start.
     */
    fun setEndDate(endDate: LocalDate) {
        selectedPeriod.value?.first?.let {
            if (Pair(it, endDate) != selectedPeriod.value) selectedPeriod.postValue(Pair(it, endDate))
        }
    }

    fun setStartDate(startDate: LocalDate) {
        selectedPeriod.value?.second?.let { oldEndDate ->
            val endDate = if ((oldEndDate > today) && (startDate < today)) {
                today
            } else {
                oldEndDate
            }

            // The pickers echo each date renderState sets; an unchanged pair is not posted again.
            if (Pair(startDate, endDate) != selectedPeriod.value) selectedPeriod.postValue(Pair(startDate, endDate))
        }
    }
}
