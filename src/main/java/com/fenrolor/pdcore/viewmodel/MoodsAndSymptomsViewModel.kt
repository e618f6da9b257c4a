/*
 * Builds the mood and symptom form state for one fixed date by combining that date's stored notes
 * entry with the full list of periods, and writes edits back. Both sources are fetched again each
 * time the encryption state emits, through switchMap. The combine callback caches the latest entry
 * in event. saveEvent reads that cache to keep the note, weight and temperature it does not edit,
 * so until state has emitted these are saved as an empty note and nulls.
 */
package com.fenrolor.pdcore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.fenrolor.pdcore.repository.MigrationRepository
import com.fenrolor.pdcore.repository.NotesRepository
import com.fenrolor.pdcore.repository.PeriodRepository2
import com.fenrolor.pdcore.repository.SettingsRepository
import com.fenrolor.pdcore.repository.model.NotesEvent
import com.fenrolor.pdcore.repository.model.Period
import com.fenrolor.pdcore.utils.combineSources2
import com.fenrolor.pdcore.utils.isWithinPeriod
import java.util.TreeMap
import org.joda.time.LocalDate

class MoodsAndSymptomsViewModel(
	private val date: LocalDate,
	private val notesEventRepository: NotesRepository,
	settingsRepository: SettingsRepository,
	periodRepository: PeriodRepository2,
	migrationRepository: MigrationRepository
) : ViewModel() {

	private val migrationState = migrationRepository.observeMigrationState(viewModelScope)

	private val notesEventData: LiveData<NotesEvent?> = settingsRepository.observeEncryptionState()
		.switchMap { notesEventRepository.getNotesEvent(date) }
	private val periodsData: LiveData<List<Period>> = settingsRepository.observeEncryptionState()
		.switchMap { periodRepository.getAll() }

	/**
	 * Latest entry seen by the combine callback; null before the first emission or when the date
	 * has no entry.
	 */
	private var event: NotesEvent? = null

	private val moodsAndSymptoms = combineSources2(
		notesEventData,
		periodsData
	) { ne, p ->
		event = ne
		val periods = p ?: emptyList()
		val date = date
		// Maps each period's start date to its end date; if two periods share a start date, toMap
		// keeps the later one. TreeMap then orders the entries by start date for isWithinPeriod.
		val periodMap = periods.map { it.startedOn to it.endedOn }.toMap()
		val proportions = TreeMap(periodMap)
		// With no entry, the note is empty, flow and discharge are 0, and every list is empty.
		MoodsAndSymptomsState(
			ne?.note ?: "",
			ne?.flow ?: 0,
			ne?.sex ?: emptyList(),
			ne?.discharge ?: 0,
			ne?.moods ?: emptyList(),
			ne?.symptoms ?: emptyList(),
			ne?.contraception ?: emptyList(),
			ne?.supplements ?: emptyList(),
			ne?.medication ?: emptyList(),
			ne?.diet ?: emptyList(),
			isWithinPeriod(date, proportions)
		)
	}

	val state: LiveData<MoodsAndSymptomsState> get() = moodsAndSymptoms

	/**
	 * Null arguments are stored as null and do not fall back to the cached values; the entry for
	 * the date is saved whole.
	 */
	fun saveEvent(discharge: Int?, flow: Int?, moods: List<Int>?, symptoms: List<Int>?, sex: List<Int>?, contraception: List<Int>?, medication: List<Int>?, supplements: List<Int>?, diet: List<Int>?) {
		val date = date
		val note = event?.note ?: ""
		val body = event?.weight
		val temp = event?.temperature
		val event = NotesEvent(date, note, discharge, flow, moods, symptoms, sex, contraception, medication, supplements, diet, body, temp)
		notesEventRepository.saveNotesEvent(date, event)
	}

}
