/*
 * Builds one home screen state for a selected date from notes, periods, settings and pregnancies,
 * and writes period start and end changes back. The notes, periods and pregnancies streams are
 * rebuilt from their repositories each time the encryption state emits, and each begins with an
 * empty list. setDate creates a combined source for the chosen date and makes it the only source
 * feeding the result mediator, which the UI observes as state. startPeriod and endPeriod update
 * periods through the repository on viewModelScope.
 */
package com.fenrolor.pdcore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.fenrolor.pdcore.repository.MigrationRepository
import com.fenrolor.pdcore.repository.NotesRepository
import com.fenrolor.pdcore.repository.PeriodRepository2
import com.fenrolor.pdcore.repository.PregnancyRepository
import com.fenrolor.pdcore.repository.SettingsRepository
import com.fenrolor.pdcore.repository.model.MigrationState
import com.fenrolor.pdcore.repository.model.NotesEvent
import com.fenrolor.pdcore.repository.model.Period
import com.fenrolor.pdcore.utils.combineLatest4
import com.fenrolor.pdcore.utils.findOvulationDays
import com.fenrolor.pdcore.utils.mergePeriodsWithPredictions
import com.fenrolor.pdcore.utils.predictFertileWindows
import com.fenrolor.pdcore.utils.predictPeriods
import com.fenrolor.pdcore.utils.startWith
import com.fenrolor.pdcore.utils.toDateRange
import logging.Logger2
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import java.util.TreeMap

class HomeViewModel(
    notesEventRepository: NotesRepository,
    private val periodRepository: PeriodRepository2, pregnancyRepository: PregnancyRepository,
    settingsRepository: SettingsRepository, migrationRepository: MigrationRepository
) : ViewModel() {

    /**
     * Taken once when the ViewModel is created, so predictions, startPeriod and endPeriod all keep
     * this date even after midnight passes.
     */
    private val today = LocalDate.now()

    /**
     * Every encryption state emission replaces the notes source with a fresh repository query.
     */
    private val notesEvents = Transformations.switchMap(
        settingsRepository.observeEncryptionState(),
        NotesEventSwitchFunction(notesEventRepository)
    )
    private val periods = settingsRepository.observeEncryptionState().switchMap {
        periodRepository.getAll().startWith(emptyList())
    }
    private val pregnancies = Transformations.switchMap(
        settingsRepository.observeEncryptionState(),
        PregnancySwitchFunction(pregnancyRepository)
    )
    private val settings = settingsRepository.get()
    private val migrationState = migrationRepository.observeMigrationState(viewModelScope)

    /**
     * Holds at most one source at a time, swapped by setDate; it has no value until setDate has
     * been called and its source has emitted.
     */
    private val result = MediatorLiveData<HomeDataState>()

    /**
     * Every day from 7 days before to 13 days after the date starts as false; for day 10 that is
     * days 3 to 23. Each note then sets its own day to whether it has content, so notes outside
     * that range are added as extra keys. If two notes share a date, the later one in the list
     * wins.
     */
    private fun buildNotesMap(date: LocalDate, noteEvents: List<NotesEvent>): Map<LocalDate, Boolean> {
        val start = date.minusDays(7)
        val end = date.plusDays(13)
        return start.toDateRange(end)
            .map { it to false }
            .toMap()
            .toMutableMap().apply {
                noteEvents.forEach { this[it.date] = !it.isEmpty() }
            }
    }

    /**
     * A null note counts as empty; a non-null note uses NotesEvent's own member isEmpty, which
     * takes precedence over this extension.
     */
    private fun NotesEvent?.isEmpty() = this?.isEmpty() ?: true

    private fun createLiveData(date: LocalDate): LiveData<HomeDataState> {

        return combineLatest4(notesEvents, periods, settings, pregnancies) { notesEvents, periods, settings, pregnancies ->

            val cycleLength = settings.cycle_length.toInt()
            val periodLength = settings.period_length.toInt()

            // The TreeMap keeps periods sorted by start date, and a null end marks an open period;
            // if two periods share a start date, toMap keeps the last one's end.
            val dates = TreeMap(periods.map { it.startedOn to it.endedOn }.toMap())

            val futurePeriods = predictPeriods(dates, cycleLength, periodLength)

            val mergedPeriods = mergePeriodsWithPredictions(dates, futurePeriods, today)

            val ovulationDays = findOvulationDays(mergedPeriods)
            val fertileWindows = predictFertileWindows(ovulationDays, mergedPeriods)

            // The start date is inclusive and the end date exclusive; a pregnancy with no end
            // matches every date from its start onward.
            val currentPregnancy = pregnancies.firstOrNull { pregnancy ->
                date >= pregnancy.startDate && (pregnancy.endDate == null || date < pregnancy.endDate)
            }

            // Subtracting removes only the first equal element, and subtracting null removes
            // nothing. Only ended pregnancies are kept, as a start-to-end map.
            val pregnancyPhases = pregnancies - currentPregnancy
            val pregnancyPeriodMap = pregnancyPhases.filterNotNull()
                .filter { it.endDate != null }
                .map { it.startDate to it.endDate!! }
                .toMap()
                .let { TreeMap(it) }

            val commonPhaseData = CommonPhaseData(
                today = today,
                periods = dates,
                pastPregnancies = pregnancyPeriodMap,
                periodPredictions = futurePeriods,
                periodsAndPredictions = mergedPeriods,
                ovulationDays = ovulationDays,
                fertileDays = fertileWindows,
                cycleLengthFallback = cycleLength,
                periodLengthFallback = periodLength
            )

            // The day before, the day itself and the day after, taken from toDateRange and
            // collected into a list.
            val cyclePhasesDates = date.minusDays(1).toDateRange(date.plusDays(1)).map { it }

            val periodData = mergedPeriods
                .mapValues {
                    // Open periods get an end 100 years ahead, based on the current clock rather
                    // than the stored today.
                    it.value ?: LocalDate.now().plusYears(100)
                }

            val todayNote = notesEvents.firstOrNull { it.date == date && !it.isEmpty() }
            // Last weight recorded before the selected date, only when the selected day's note has none
            val weight = if (todayNote?.weight == null) {
                notesEvents.sortedWith(NotesByDateDescComparator())
                    .firstOrNull { date > it.date && it.weight != null }
                    ?.weight
            } else null

            val notesEventMap = buildNotesMap(date, notesEvents)

            // The setting counts as metric only when it holds the exact string "1".
            val isMetricUnitSystem = settings.si_units == "1"

            HomeDataState(
                selectedDate = date,
                notesEvent = todayNote,
                noteDates = notesEventMap,
                previouslyEnteredWeight = weight,
                periods = periodData,
                fertileDays = fertileWindows,
                commonPhaseData = commonPhaseData,
                cyclePhasesDates = cyclePhasesDates,
                activePregnancy = currentPregnancy,
                useSiUnits = isMetricUnitSystem,
                trackingEnabled = settings.period_tracking,
                showFertileDays = settings.show_fertile_days
            )
        }
    }

    private var currentSource: LiveData<HomeDataState>? = null

    /**
     * Returns null until the first state has been emitted.
     */
    fun getSelectedDate() = result.value?.selectedDate

    val state: MediatorLiveData<HomeDataState>
        get() = result

    val migrationStateLive: LiveData<MigrationState>
        get() = migrationState

    fun setDate(date: LocalDate) {
        // This compares against the last emitted state, so calling it twice with a new date before
        // the first emission still rebuilds the source.
        if (result.value?.selectedDate == date)
            return

        // The old source is removed first so that only the newest date can write into result.
        currentSource?.also { result.removeSource(it) }

        val newSource = createLiveData(date)
        currentSource = newSource

        result.addSource(newSource) { result.value = it }
    }

    /**
     * Adds an open period that starts on the stored today and removes nothing.
     */
    fun startPeriod() {
        viewModelScope.launch {
            periodRepository.updatePeriods(
                removePeriods = emptyList(),
                addPeriods = listOf(Period(today, null))
            )
        }
    }

    fun endPeriod() {
        // This is null if periods has not emitted yet; in that case the call is logged and nothing
        // changes.
        val oldPeriods = periods.value
        if (oldPeriods == null) {
            Logger2.logException(IllegalStateException("Can't end period, periods not loaded yet!"))
            return
        }
        if (oldPeriods.isEmpty()) {
            Logger2.logException(IllegalStateException("Can't end period, there are no periods!"))
            return
        }

        // The latest period without an end in list order counts as the current one.
        val lastPeriod = oldPeriods.findLast { it.endedOn == null }
        if (lastPeriod == null) {
            Logger2.logMessage(oldPeriods.toString())
            Logger2.logException(IllegalStateException("Can't end period, there is no current period"))
            return
        }

        viewModelScope.launch {
            // A period that started today is deleted outright, because ending it yesterday would
            // put its end before its start.
            if (lastPeriod.startedOn == today) {
                periodRepository.updatePeriods(
                    removePeriods = listOf(lastPeriod),
                    addPeriods = emptyList()
                )
            } else {
                // Otherwise the period ends on the day before today, which is done by replacing
                // the old record with the edited copy.
                val modifiedLastPeriod = lastPeriod.copy(endedOn = today.minusDays(1))
                periodRepository.updatePeriods(
                    removePeriods = listOf(lastPeriod),
                    addPeriods = listOf(modifiedLastPeriod)
                )
            }
        }
    }

    companion object
}
