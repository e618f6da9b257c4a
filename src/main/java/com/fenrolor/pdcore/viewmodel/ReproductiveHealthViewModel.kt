/*
 * Builds one screen state from settings, period and pregnancy data, and sends setting changes, new
 * or edited pregnancies and deletions to the repositories. The period and pregnancy lists are
 * fetched again each time the encryption state emits, then merged with the settings and the
 * encryption flag into a DataState. A new pregnancy goes through validateAndSave, which reads the
 * stored list once, checks date overlap and saves only when nothing overlaps. Deletion progress is
 * posted to the mediator that observeDeleteStatus creates, so that method must be called before
 * deleteData. The deletion flag then moves the status through Deleting to Deleted or DeleteFailed
 * while the settings are reset.
 */
package com.fenrolor.pdcore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.fenrolor.pdcore.repository.DeleteInstructions
import com.fenrolor.pdcore.repository.PeriodRepository2
import com.fenrolor.pdcore.repository.PregnancyRepository
import com.fenrolor.pdcore.repository.SettingsRepository
import com.fenrolor.pdcore.repository.model.Child
import com.fenrolor.pdcore.repository.model.ConceptionType
import com.fenrolor.pdcore.repository.model.DeliveryType
import com.fenrolor.pdcore.repository.model.Period
import com.fenrolor.pdcore.repository.model.Pregnancy
import com.fenrolor.pdcore.repository.model.PregnancySymptom
import com.fenrolor.pdcore.utils.Event2
import com.fenrolor.pdcore.utils.combineLatest2
import com.fenrolor.pdcore.utils.combineLatest4
import com.google.firebase.FirebaseException
import kotlinx.coroutines.launch
import org.joda.time.Days
import org.joda.time.LocalDate

class ReproductiveHealthViewModel(
    private val settingsRepository: SettingsRepository,
    private val pregnancyRepository: PregnancyRepository,
    periodRepository: PeriodRepository2
) : ViewModel() {

    /**
     * One combined snapshot for the screen; lastPeriodStart and lastPeriodEnd are null when no
     * period is stored.
     */
    data class DataState(
        val cycleLength: Int,
        val periodLength: Int,
        val periodTracking: Boolean,
        val showFertileDays: Boolean,
        val encryptionIsOn: Boolean,
        val useSiUnits: Boolean,
        val lastPeriodStart: LocalDate?,
        val lastPeriodEnd: LocalDate?,
        val pregnancies: List<Pregnancy>
    )

    // Reload the lists whenever the encryption state changes
    private val periods: LiveData<List<Period>> =
        settingsRepository.observeEncryptionState().switchMap { periodRepository.getAll() }
    private val pregnancies: LiveData<List<Pregnancy>> = settingsRepository.observeEncryptionState().switchMap {
        pregnancyRepository.getAll()
    }

    /**
     * The last period is the one with the greatest startedOn, and an empty list leaves both dates
     * null. Units count as SI only when si_units is exactly "1"; any other value means false.
     */
    val dataState: LiveData<DataState> =
        combineLatest4(
            settingsRepository.get(),
            periods,
            pregnancies,
            settingsRepository.observePeriodDataEncrypted(),
        ) { settings, pd, pregs, enc ->

            val lastPeriod = pd.maxByOrNull { it.startedOn }

            // Arguments are positional, so their order must match the DataState fields.
            DataState(
                settings.cycle_length.toInt(),
                settings.period_length.toInt(),
                settings.period_tracking,
                settings.show_fertile_days,
                enc,
                settings.si_units == "1",
                lastPeriod?.startedOn,
                lastPeriod?.endedOn,
                pregs
            )
        }

    /**
     * Settings keep both lengths as text, so the Int is stored as its decimal string.
     */
    fun setCycleLength(cycleLength: Int) = settingsRepository.setCycleLength(cycleLength.toString())
    fun setPeriodLength(periodLength: Int) = settingsRepository.setPeriodLength(periodLength.toString())
    fun setPeriodTracking(value: Boolean) = settingsRepository.setPeriodTracking(value)
    fun setShowFertileDays(value: Boolean) = settingsRepository.setShowFertileDays(value)

    fun addBirth(
        name: String?,
        birthDate: LocalDate,
        weight: Float?,
        deliveryType: DeliveryType?,
        symptoms: List<PregnancySymptom>?
    ): LiveData<Event2<PregnancyResult>> {
        // Birth date minus 279 days gives the start. The birth date fills both later positional
        // dates, and the returned LiveData emits once, after the overlap check.
        val startDate = birthDate.minusDays(279)
        val children = listOf(Child(name, weight, birthDate))
        return validateAndSave(
            Pregnancy(
                startDate,
                birthDate,
                birthDate,
                children,
                deliveryType = deliveryType,
                symptoms = symptoms
            )
        )

    }

    /**
     * The pair holds the pregnancy starting exactly on startDate, or null if there is none, plus
     * the SI flag. It is recomputed whenever settings or the list change.
     */
    fun getPregnancy(startDate: LocalDate): LiveData<Pair<Pregnancy?, Boolean>> =
        combineLatest2(settingsRepository.get(), pregnancyRepository.getAll()) { settings, pregsList ->
            Pair(pregsList.firstOrNull { it.startDate == startDate }, settings.si_units == "1")
        }

    fun deletePregnancy(startDate: LocalDate) = viewModelScope
        .launch { pregnancyRepository.deletePregnancy(startDate) }

    /**
     * Places the start 280 days before the given due date.
     */
    fun createDefaultPregnancy(dueDate: LocalDate): Pregnancy {
        return Pregnancy(dueDate.minusDays(280), dueDate, conceptionType = ConceptionType.NATURAL)
    }

    /**
     * The given date is treated as the start, and the second date is 280 days later.
     */
    fun createConceptionPregnancy(date: LocalDate): Pregnancy =
        Pregnancy(date, date.plusDays(280), conceptionType = ConceptionType.NATURAL)

    /**
     * The start is the transfer date minus 14 days minus the embryo age. For example, age 5 puts
     * the start 19 days before the transfer and the second date 261 days after it.
     */
    fun createEmbryoTransferPregnancy(date: LocalDate, ageOfEmbryo: Int): Pregnancy =
        Pregnancy(
            date.minusDays(14).minusDays(ageOfEmbryo),
            date.minusDays(14).minusDays(ageOfEmbryo).plusDays(280),
            conceptionType = ConceptionType.EMBRIO_TRANSFER
        )

    /**
     * The start is 14 days before the given date, so the second date falls 266 days after it.
     */
    fun createPunctionPregnancy(date: LocalDate): Pregnancy =
        Pregnancy(
            date.minusDays(14),
            date.minusDays(14).plusDays(280),
            conceptionType = ConceptionType.PUNCTION
        )

    private fun updatePregnancy(
        startDate: LocalDate,
        endDate: LocalDate?,
        children: List<Child>?,
        deliveryType: DeliveryType?,
        symptoms: List<PregnancySymptom>?
    ) = viewModelScope.launch {
        pregnancyRepository.completePregnancy(startDate, endDate, children, deliveryType, symptoms)
    }

    /**
     * Only dates change here; children, delivery type and symptoms are passed as null.
     */
    fun updatePregnancyDates(startDate: LocalDate, endDate: LocalDate?) =
        updatePregnancy(startDate, endDate, null, null, null)

    /**
     * The child list is null only when name, weight and endDate are all null. Otherwise it holds
     * one Child whose date is endDate.
     */
    fun updatePregnancyWithChild(
        startDate: LocalDate,
        endDate: LocalDate?,
        childName: String? = null,
        childWeight: Float? = null,
        deliveryType: DeliveryType? = null,
        symptoms: List<PregnancySymptom>? = null
    ) =
        updatePregnancy(
            startDate, endDate, if (childName == null && endDate == null && childWeight == null) null else listOf(
                Child(childName, childWeight, endDate)
            ), deliveryType, symptoms
        )

    // Active if the pregnancy has started and has lasted no more than 294 days
    fun isPregnancyActive(dueDate: LocalDate): Boolean {
        // Uses a start 280 days before the due date. With a null endDate, a due date 10 days ahead
        // gives a start 270 days ago, days = 270, so the pregnancy is active.
        val pregnancy = createDefaultPregnancy(dueDate)
        val days = Days.daysBetween(pregnancy.startDate, pregnancy.endDate ?: LocalDate.now()).days
        return pregnancy.startDate <= LocalDate.now() && days <= 294

    }

    fun deleteAllData() = deleteData(true, true, true)

    fun deleteData(cycle: Boolean, pregnancy: Boolean, noteEvents: Boolean) {
        viewModelScope.launch {
            try {
                // Each true flag adds both its plain and its encrypted category; if all flags are
                // false, an empty list is still sent.
                settingsRepository.deleteCategories(
                    mutableListOf<DeleteInstructions.Category>().apply {
                        if (cycle) {
                            add(DeleteInstructions.Category.CYCLE)
                            add(DeleteInstructions.Category.CYCLE_ENCRYPTED)
                        }
                        if (pregnancy) {
                            add(DeleteInstructions.Category.PREGNANCY)
                            add(DeleteInstructions.Category.PREGNANCY_ENCRYPTED)
                        }
                        if (noteEvents) {
                            add(DeleteInstructions.Category.NOTE_EVENTS)
                            add(DeleteInstructions.Category.NOTE_EVENTS_ENCRYPTED)
                        }
                    }
                )
                // Only a FirebaseException is turned into DeleteFailed; other exceptions are not
                // caught here.
                deleteStatus.postValue(DeleteStatus.DeleteCompleted)
            } catch (e: FirebaseException) {
                deleteStatus.postValue(DeleteStatus.DeleteFailed)
            }
        }
    }


    /**
     * Assigned only in observeDeleteStatus. Each call replaces it with a new mediator, so
     * deleteData posts only to the latest one.
     */
    private lateinit var deleteStatus: MediatorLiveData<DeleteStatus>

    fun observeDeleteStatus(): LiveData<DeleteStatus> =
        MediatorLiveData<DeleteStatus>()
            .apply {
                addSource(settingsRepository.observeDeletionFlag()) { onDeleteFlagChanged(this, it) }
            }.also { deleteStatus = it }

    /**
     * Null maps to Unknown, true starts the reset, and false maps to NotDeleting.
     */
    private fun onDeleteFlagChanged(thisApply: MediatorLiveData<DeleteStatus>, deleteFlag: Boolean?) {
        when {
            deleteFlag == null -> thisApply.postValue(DeleteStatus.Unknown)
            deleteFlag == true -> onDataDeleted(thisApply)
            deleteFlag == false -> thisApply.postValue(DeleteStatus.NotDeleting)
        }

    }

    private fun onDataDeleted(result: MutableLiveData<DeleteStatus>) {
        // Deleting is posted at once, before the clear and reset calls run.
        result.postValue(DeleteStatus.Deleting)
        viewModelScope.launch {
            try {
                // Cleared once read, as the encryption flows do, so a later deletion waits for its own flag.
                settingsRepository.clearDeleteFlag()
                settingsRepository.resetSettings()
                result.postValue(DeleteStatus.Deleted)
            } catch (e: FirebaseException) {
                result.postValue(DeleteStatus.DeleteFailed)
            }
        }
    }

    /**
     * The deletion-flag path posts Unknown, NotDeleting, Deleting, Deleted and DeleteFailed.
     * deleteData posts DeleteCompleted or DeleteFailed.
     */
    sealed class DeleteStatus {
        object Deleting : DeleteStatus()
        object Unknown : DeleteStatus()
        object NotDeleting : DeleteStatus()
        object Deleted : DeleteStatus()
        object DeleteFailed : DeleteStatus()
        object DeleteCompleted : DeleteStatus()
    }

    enum class PregnancyResult {
        VALID,
        OVERLAPPING
    }

    /**
     * Each call builds a new mediator that reacts only to the first emission of the stored list.
     */
    fun validateAndSave(pregnancy: Pregnancy): LiveData<Event2<PregnancyResult>> =
            MediatorLiveData<Event2<PregnancyResult>>()
                .apply {
                    val source = pregnancyRepository.getAll()
                    addSource(source) { list -> checkPregnancyOverlap(this, source, pregnancy, list) }
                }

    // Saves the pregnancy only if it does not overlap any stored one
    private fun checkPregnancyOverlap(
        data: MediatorLiveData<Event2<PregnancyResult>>,
        source: LiveData<List<Pregnancy>>,
        pregnancy: Pregnancy,
        list: List<Pregnancy>
    ) {
        // Removing the source first stops later list emissions, such as one caused by the save
        // below, from running the check again.
        data.removeSource(source)
        val overlaps = mutableListOf<Pregnancy>()
        // A stored pregnancy is skipped if it starts after the new one's endDate (or dueDate when
        // endDate is null), or if it ended before the new one starts. A stored pregnancy with a
        // null endDate is never skipped by the second test, and ranges touching on the same day
        // count as overlapping. With the new pregnancy on days 0 to 280, a stored one starting on
        // day 300 or ending on day -1 is skipped, but one starting on day 100 overlaps.
        for (it in list) {
            val newRangeStart = it.startDate
            val newRangeEnd = pregnancy.endDate ?: pregnancy.dueDate
            when {
                newRangeStart.isAfter(newRangeEnd) -> continue
                it.endDate != null && it.endDate!!.isBefore(pregnancy.startDate) -> continue
                else -> overlaps.add(it)
            }
        }

        val result = when {
            overlaps.isNotEmpty() -> PregnancyResult.OVERLAPPING
            else -> PregnancyResult.VALID
        }

        when (result) {
            // The VALID event is posted when the save job completes, and invokeOnCompletion also
            // runs if the job fails or is cancelled.
            PregnancyResult.VALID -> viewModelScope.launch {
                pregnancyRepository.savePregnancy(pregnancy)
            }.invokeOnCompletion {
                data.postValue(Event2(result))
            }
            else -> data.postValue(Event2(result))
        }
    }

    companion object
}
