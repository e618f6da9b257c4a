/*
 * Builds temperature and weight summaries from stored notes events, paired with the unit setting
 * from settings. Notes events are reloaded whenever the encryption state changes, and each derived
 * LiveData is rebuilt by combineLatest2 when either the events or the settings change. `result`
 * has no source until updateDateRange is called, and each call replaces its source with one
 * limited to the new range. calculateBmi works on a WeightSummary taken from that result.
 */
package com.fenrolor.pdcore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.fenrolor.pdcore.repository.NotesRepository
import com.fenrolor.pdcore.repository.SettingsRepository
import com.fenrolor.pdcore.repository.model.NotesEvent
import com.fenrolor.pdcore.repository.model.Settings
import com.fenrolor.pdcore.utils.combineLatest2
import com.fenrolor.pdcore.utils.startWith
import org.joda.time.LocalDate
import kotlin.math.pow

class MeasurementViewModel(settingsRepository: SettingsRepository,
                           private val notesEventRepository: NotesRepository) : ViewModel() {

    companion object {

    }

    private val settings: LiveData<Settings> = settingsRepository.get()

    // Reloads all notes events whenever the encryption state changes
    private val notesEvents: LiveData<List<NotesEvent>> = Transformations.switchMap(settingsRepository.observeEncryptionState()) {
        notesEventRepository.getAll().startWith(emptyList())
    }

    /**
     * Holds the source now feeding result, so it can be detached when the range changes; without
     * that, older ranges would keep overwriting result.
     */
    private var currentSource: LiveData<MeasurementsSummary>? = null

    val result: MediatorLiveData<MeasurementsSummary> = MediatorLiveData()

    private fun createLiveData(startDate: LocalDate, endDate: LocalDate) : LiveData<MeasurementsSummary> {
        // The date filter is inclusive at both ends, and unlike the getters below, the selected
        // events are not sorted.
        return combineLatest2(notesEvents, settings) { fetchedNotesEvents, fetchedSettings ->
            val selected = fetchedNotesEvents
                    .filter { it.date in startDate..endDate }

            val temperatures = selected
                    .filter { it.temperature != null }
                    .map { Measurement(it.date, it.temperature!!) }

            // "1" marks SI units
            val isSi = fetchedSettings.si_units == "1"

            val temperatureLog = MeasurementLog(isSi, temperatures)
            // The non-empty check means maxBy and minBy cannot return null here; the summary holds
            // the latest reading, the lowest and highest values, and the mean.
            val temperatureSummary: TemperatureSummary? = if (temperatureLog.measurements.isNotEmpty()) {
                val measurements = temperatureLog.measurements
                TemperatureSummary(measurements,
                        measurements.maxBy { it.date }!!,
                        measurements.minBy { it.value }!!,
                        measurements.maxBy { it.value }!!,
                        measurements.map { it.value }.average())
            } else null

            val weights = selected
                    .filter { it.weight != null }
                    .map { Measurement(it.date, it.weight!!) }

            val weightLog = MeasurementLog(isSi, weights)

            val weightSummary: WeightSummary? = if (weightLog.measurements.isNotEmpty()) {
                val last = weightLog.measurements.maxBy { it.date }!!
                // Change is the latest value minus the earliest by date, e.g. 70.0 first and 68.5
                // last gives -1.5.
                val difference = last.value - weightLog.measurements.minBy { it.date }!!.value
                WeightSummary(weightLog.measurements,
                        last,
                        difference,
                        weightLog.measurements.map { it.value }.average())
            } else null

            MeasurementsSummary(isSi,
                    startDate = startDate,
                    endDate = endDate,
                    temperatureSummary = temperatureSummary,
                    weightSummary = weightSummary)
        }
    }

    fun deleteNotesOn(date: LocalDate) {
        notesEventRepository.deleteNotesEvent(date)
    }

    fun refreshNotesOn(date: LocalDate) {
        notesEventRepository.clearNotesEvent(date)
    }

    fun calculateBmi(data: WeightSummary, height: Float): BmiCalculations {
        // Height is divided by 100 and squared; e.g. 180 gives 1.8 and l = 3.24, so a last weight
        // of 70 gives a BMI of about 21.6.
        val length = height / 100f
        val l = length.pow(2f)
        val mid = data.lastMeasured.value / l
        // Returns the BMI, the weight at BMI 21.5 (69.66 for l = 3.24), the BMI bounds 18.5 to
        // 24.9, and the matching weights (59.94 to 80.676).
        return BmiCalculations(
                mid.toDouble(),
                l * 21.5,
                Pair(18.5, 24.9),
                Pair(18.5 * l, 24.9 * l)
        )
    }

    fun getTemperatureMeasurements(): LiveData<MeasurementLog> {
        // Covers every event regardless of date range, sorted by date ascending.
        return combineLatest2(notesEvents, settings) { fetchedNotesEvents, fetchedSettings ->
            val temperatures = fetchedNotesEvents
                    .filter { it.temperature != null }
                    .map { Measurement(it.date, it.temperature!!) }
                    .sortedBy { it.date }
            val isSi = fetchedSettings.si_units == "1"
            MeasurementLog(isSiUnits = isSi, measurements = temperatures)
        }
    }

    fun getWeightMeasurements(): LiveData<MeasurementLog> {
        return combineLatest2(notesEvents, settings) { fetchedNotesEvents, fetchedSettings ->
            val weights = fetchedNotesEvents
                    .filter { it.weight != null }
                    .map { Measurement(it.date, it.weight!!) }
                    .sortedBy { it.date }
            val isSi = fetchedSettings.si_units == "1"
            MeasurementLog(isSi, weights)
        }
    }

    fun updateDateRange(startDate: LocalDate, endDate: LocalDate) {
        // On the first call result.value is null, so the range is always built then; later calls
        // with an unchanged range return early.
        if (result.value?.startDate == startDate && result.value?.endDate == endDate) return

        // The old source must be removed before the new one is added, or both would write to
        // result.
        currentSource?.let { result.removeSource(it) }
        currentSource =  createLiveData(startDate, endDate)

        val c = currentSource!!
        result.addSource(c) { result.value = it }
    }
}
