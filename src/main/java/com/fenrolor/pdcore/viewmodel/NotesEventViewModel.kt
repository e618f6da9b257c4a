/*
 * Drives a notes screen for a selected date. selectedDate feeds dataStateForDate through
 * switchMap, nested under the encryption state so that everything reloads when that state emits.
 * Each emission merges the date's entry, the last entered weight, the settings and all periods
 * into a DataState, and caches the entry in event. The setters build a full NotesEvent from that
 * cache plus the changed fields and save it, so they rely on an emission for the same date having
 * happened first.
 */
package com.fenrolor.pdcore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.fenrolor.pdcore.repository.MigrationRepository
import com.fenrolor.pdcore.repository.NotesRepository
import com.fenrolor.pdcore.repository.PeriodRepository2
import com.fenrolor.pdcore.repository.SettingsRepository
import com.fenrolor.pdcore.repository.WeightRepository
import com.fenrolor.pdcore.repository.model.NotesEvent
import com.fenrolor.pdcore.utils.UnitConverter
import com.fenrolor.pdcore.utils.combineSources4
import com.fenrolor.pdcore.utils.isWithinPeriod
import java.util.TreeMap
import org.joda.time.Days
import org.joda.time.LocalDate

class NotesEventViewModel(
	private val notesEventRepository: NotesRepository,
	private val cacheRepository: WeightRepository,
	private val settingsRepository: SettingsRepository,
	private val periodRepository: PeriodRepository2,
	migrationRepository: MigrationRepository
) : ViewModel() {

	private val migrationState = migrationRepository.observeMigrationState(viewModelScope)

	private var event: NotesEvent? = null
	private val selectedDate = MutableLiveData<LocalDate>()

	/**
	 * Assigned once in init from the selectedDate chain.
	 */
	private val dataState: LiveData<DataState?>

	/**
	 * Each call creates a new combined source for the date, fed by four repository streams.
	 */
	private fun dataStateForDate(date: LocalDate): LiveData<DataState?> {
		return combineSources4(
			notesEventRepository.getNotesEvent(date),
			cacheRepository.getLastEnteredWeight(),
			settingsRepository.get(),
			periodRepository.getAll()
		) { ne, wt, settings, p ->
			val periods = p ?: emptyList()
			val date = date
			// If two periods share a start date, associate keeps the last one, and TreeMap sorts
			// the entries by start date.
			val periodMap = periods.associate { it.startedOn to it.endedOn }
			val sorted = TreeMap(periodMap)
			// Days since the start of the latest period
			val dayOfCycle = p?.maxByOrNull { it.startedOn }?.let {
				// If the latest start is four days before date, this gives 4; a start on the same
				// day gives 0, and a start after date gives a negative count. The value is null
				// when the period list is null or empty.
				Days.daysBetween(it.startedOn, date).days
			}
			event = ne
			// If settings are null, the SI flag is false.
			DataState(
				date,
				ne?.note ?: "",
				ne.toFormState(),
				null,
				ne?.weight,
				ne?.temperature,
				settings?.si_units == "1",
				wt,
				isWithinPeriod(date, sorted),
				dayOfCycle
			)
		}
	}

	/**
	 * Does nothing until a date has been selected. All selection fields are copied from the cached
	 * event, and a non-null weight also updates the last entered weight.
	 */
	private fun updateEvent(note: String, weight: Double?, temperature: Double?) {
		val date = selectedDate.value
		date?.let {
			val flow = event?.flow
			val sex = event?.sex
			val discharge = event?.discharge
			val moods = event?.moods
			val symptoms = event?.symptoms
			val contraception = event?.contraception
			val supplements = event?.supplements
			val medication = event?.medication
			val diet = event?.diet
			val eventToSave = NotesEvent(it, note, discharge, flow, moods, symptoms, sex, contraception, medication, supplements, diet, weight, temperature)
			notesEventRepository.saveNotesEvent(it, eventToSave)
			eventToSave.weight?.let{ newWeight -> cacheRepository.setLastEnteredWeight(newWeight.toDouble()) }
		}
	}

	/**
	 * A null entry maps to 0 for flow and discharge and to empty lists for the rest.
	 */
	private fun NotesEvent?.toFormState(): LogSelection {
		val flow = this?.flow ?: 0
		val sex = this?.sex ?: emptyList()
		val discharge = this?.discharge ?: 0
		val moods = this?.moods ?: emptyList()
		val symptoms = this?.symptoms ?: emptyList()
		val contraception = this?.contraception ?: emptyList()
		val supplements = this?.supplements ?: emptyList()
		val medication = this?.medication ?: emptyList()
		val diet = this?.diet ?: emptyList()
		return LogSelection(flow, sex, discharge, moods, symptoms, contraception, supplements, medication, diet)
	}

	/**
	 * postValue delivers the date asynchronously, so dataState does not yet reflect it when this
	 * returns.
	 */
	fun setSelectedDate(date: LocalDate) {
		selectedDate.postValue(date)
	}

	fun getDataState() = dataState

	fun setNote(note: String) {
		val weight = event?.weight
		val temperature = event?.temperature
		updateEvent(note, weight, temperature)
	}

	fun setWeight(value: Double?, useSiUnits: Boolean) {
		val note = event?.note ?: ""
		val body = event?.weight
		// Non-SI input is converted before it is stored
		val temperature = when (useSiUnits) {
			true -> value
			false -> value?.let { UnitConverter.fahrenheitToCelsius(it) }
		}
		updateEvent(note, body, temperature)
	}

	/**
	 * Stores "1" or "0", which dataStateForDate compares with "1".
	 */
	fun setSiUnits(useSiUnits: Boolean) {
		settingsRepository.setSiUnits(if (useSiUnits) "1" else "0")
	}

	fun setTemperature(value: Double?, useSiUnits: Boolean) {
		val note = event?.note ?: ""
		// Non-SI input is converted before it is stored
		val body = when (useSiUnits) {
			true -> value
			false -> value?.let { UnitConverter.poundsToKilograms(it) }
		}
		val temperature = this.event?.temperature
		updateEvent(note, body, temperature)
		value?.let { cacheRepository.setLastEnteredWeight(it) }
	}

	companion object {}

	/**
	 * Each emission of the encryption state rebuilds the inner switchMap on selectedDate, so the
	 * current date's data is loaded again.
	 */
	init {
		dataState = settingsRepository.observeEncryptionState().switchMap {
			Transformations.switchMap(selectedDate) { date -> dataStateForDate(date) }
		}
	}
}
