/*
 * Builds the calendar's display data and saves period edits. Periods, notes events and pregnancies
 * are each re-queried every time the encryption-state LiveData emits. They are then combined with
 * settings into one CalendarDataState. Before that state is built, dataset layers are filtered by
 * the period-tracking and fertile-day settings. Saving diffs the edited period map against the
 * periods currently in that state, writing only the differences. If nothing changed, the periods
 * stream is re-emitted instead.
 */
package com.fenrolor.pdcore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.fenrolor.pdcore.repository.MigrationRepository
import com.fenrolor.pdcore.repository.NotesRepository
import com.fenrolor.pdcore.repository.PeriodRepository2
import com.fenrolor.pdcore.repository.PregnancyRepository
import com.fenrolor.pdcore.repository.SettingsRepository
import com.fenrolor.pdcore.repository.model.MigrationState
import com.fenrolor.pdcore.repository.model.Period
import com.fenrolor.pdcore.utils.combineLatest4
import com.fenrolor.pdcore.utils.findOvulationDays
import com.fenrolor.pdcore.utils.forward
import com.fenrolor.pdcore.utils.mergePeriodsWithPredictions
import com.fenrolor.pdcore.utils.openOngoingPeriods
import com.fenrolor.pdcore.utils.predictFertileWindows
import com.fenrolor.pdcore.utils.predictPeriods
import com.fenrolor.pdcore.utils.reemit
import com.fenrolor.pdcore.utils.toDateRange
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import java.util.TreeMap

class FullCalendarViewModel(
    private val periodRepository: PeriodRepository2,
    notesEventRepository: NotesRepository,
    settingsRepository: SettingsRepository,
    pregnancyRepository: PregnancyRepository,
    migrationRepository: MigrationRepository
) : ViewModel() {

    /**
     * When true, the combiner returns only sex days, notes and actual periods. It starts as false
     * so the non-null assertion in the combiner holds.
     */
    private val savingState = MutableLiveData<Boolean>(false)

    /**
     * savePeriods calls reemit on this forwarded stream when an edit changes nothing.
     */
    private val periods = settingsRepository.observeEncryptionState().switchMap { periodRepository.getAll() }.forward()
    private val notesEvents =
        settingsRepository.observeEncryptionState().switchMap { notesEventRepository.getAll() }
    private val pregnancies =
        settingsRepository.observeEncryptionState().switchMap { pregnancyRepository.getAll() }
    val migrationState: LiveData<MigrationState> = migrationRepository.observeMigrationState(viewModelScope)

    /**
     * The lambda receives one value from each source in the order listed: notes events, periods,
     * settings, pregnancies.
     */
    val dataState: LiveData<CalendarDataState> =
        combineLatest4(
            notesEvents,
            periods,
            settingsRepository.get(),
            pregnancies
        ) { notesEventList, periodList, settings, pregnancies ->
            val sexDays = arrayListOf<LocalDate>()
            val notesDays = arrayListOf<LocalDate>()
            // One event can land in both lists: it goes to sexDays when it records actual sex, and
            // to notesDays whenever it is not empty.
            for (notesEvent in notesEventList) {
                if (notesEvent.hadActualSex()) {
                    sexDays += notesEvent.date
                }
                if (!notesEvent.isEmpty()) {
                    notesDays += notesEvent.date
                }
            }

            // Keyed and sorted by start date; toMap keeps the last entry for duplicate starts, so
            // Mar 1→Mar 5 followed by Mar 1→Mar 6 leaves Mar 1→Mar 6.
            val periodsMap = TreeMap(periodList.map { it.startedOn to it.endedOn }.toMap())

            // while changes are being saved, skip predictions, fertile days and pregnancies;
            // sex days and notes come from notes events, not from periods
            if (savingState.value!!) {
                return@combineLatest4 CalendarDataState(
                    sexDays,
                    notesDays,
                    periodsMap,
                    TreeMap(),
                    TreeMap(),
                    listOf(),
                    TreeMap(),
                    mapOf()
                )
            }

            // A pregnancy without an end date is drawn up to its due date.
            val pregnanciesMap = pregnancies.associate { it.startDate to (it.endDate ?: it.dueDate) }

            // basic period prediction
            val cycleLength = settings.cycle_length.toInt()
            val periodDuration = settings.period_length.toInt()
            val predictions = predictPeriods(periodsMap, cycleLength, periodDuration)

            // ovulation days and fertile windows from actual and predicted periods
            val allPeriods = mergePeriodsWithPredictions(periodsMap, predictions, LocalDate.now())
            val ovulationDays = findOvulationDays(allPeriods)
            val fertileWindows = predictFertileWindows(ovulationDays, allPeriods)
            // An open-ended prediction is drawn as ending today.
            val predictedOpenEnd: Map<LocalDate, LocalDate> =
                predictions.mapValues { (_, endDate) -> endDate ?: LocalDate.now() }

            val periodTracking = settings.period_tracking
            // Fertile windows and ovulation days need both period tracking and the fertile-day
            // setting; pregnancies are shown regardless.
            val fertileDays = periodTracking && settings.show_fertile_days

            // pregnancy week number on the first day of each week
            val pgnMap = HashMap<LocalDate, Int>()
            pregnanciesMap.forEach { (start, end) ->
                val pregnancyDates = start.toDateRange(end).toList()
                // Every seventh day from the start gets a week number: start Jan 1 gives Jan 1 →
                // 1, Jan 8 → 2, Jan 15 → 3.
                pregnancyDates.forEachIndexed { idx, date ->
                    if (idx.rem(7) == 0) {
                        pgnMap[date] = (idx / 7) + 1
                    }
                }
            }

            CalendarDataState(
                sexDays,
                notesDays,
                periods = if (periodTracking) periodsMap else mapOf(),
                periodPredictions = if (periodTracking) predictedOpenEnd else mapOf(),
                fertilityPeriods = if (fertileDays) fertileWindows else mapOf(),
                ovulationDays = if (fertileDays) ovulationDays else listOf(),
                pregnancies = pregnanciesMap,
                weekIndicatorDates = pgnMap,
                editEnabled = periodTracking
            )
        }

    /**
     * Returns without saving if no state has been computed yet. Periods are matched by Period
     * equality, so a changed end date counts as one deletion plus one insertion: shown Mar 1→5 and
     * edited Mar 1→6 deletes Mar 1→5 and inserts Mar 1→6. With tracking off the shown map is
     * empty, so every edited period is an insertion.
     */
    fun savePeriods(newPeriodsMap: TreeMap<LocalDate, LocalDate?>, today: LocalDate) {
        savingState.value = false
        val currentState = dataState.value ?: return
        val periodsMap = currentState.periods ?: return

        val clonedPeriods = periodsMap.map { Period(startedOn = it.key, endedOn = it.value) }
        val newPeriods = newPeriodsMap.map { Period(startedOn = it.key, endedOn = it.value) }

        val deletedPeriods = clonedPeriods.toMutableList().apply { removeAll(newPeriods) }
        val insertedPeriods = newPeriods.toMutableList().apply { removeAll(clonedPeriods) }

        viewModelScope.launch {
            // An unchanged edit still triggers a fresh emission so the calendar redraws from the
            // stored periods.
            if (deletedPeriods.isEmpty() && insertedPeriods.isEmpty()) {
                periods.reemit()
            } else {
                periodRepository.updatePeriods(
                    deletedPeriods,
                    openOngoingPeriods(insertedPeriods, today)
                )
            }
        }
    }

    /**
     * onSaved runs once the launched job completes, including when it fails or is cancelled.
     */
    fun saveInitial(start: LocalDate, end: LocalDate, today: LocalDate, onSaved: () -> Unit) {
        viewModelScope.launch {
            periodRepository.updatePeriods(
                removePeriods = listOf(),
                addPeriods = openOngoingPeriods(listOf(Period(start, end)), today)
            )
        }.invokeOnCompletion { onSaved() }
    }
}
