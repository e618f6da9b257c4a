/*
 * Backs a form that edits the end date of one pregnancy, looked up by its start date. The
 * pregnancy is reloaded whenever the encryption state emits. Each change of the pregnancy or the
 * selected date rebuilds a PeriodFormState. The first build seeds the selected date from the
 * stored end or due date. Later dates are clamped to a window and marked invalid when clamping
 * moved them. save writes the selection using the pregnancy cached during the latest build.
 */
package com.fenrolor.pdcore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.fenrolor.pdcore.repository.PregnancyRepository
import com.fenrolor.pdcore.repository.SettingsRepository
import com.fenrolor.pdcore.repository.model.Pregnancy
import com.fenrolor.pdcore.utils.combineSources2
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

class UpdatePregnancyViewModel(
    private val startDate: LocalDate,
    private val pregnancyRepository: PregnancyRepository,
    settingsRepository: SettingsRepository,
) : ViewModel() {

    private val today = LocalDate.now()
    /**
     * Set inside the state combiner so save sees the latest loaded pregnancy; it stays null until
     * the first emission.
     */
    private var pregnancy: Pregnancy? = null
    private val selectedDate: MutableLiveData<LocalDate?> = MutableLiveData(null)
    /**
     * Each encryption-state emission replaces the source with a fresh repository query for this
     * start date.
     */
    private val pregnancies: LiveData<Pregnancy?> =
        settingsRepository.observeEncryptionState().switchMap {
            pregnancyRepository.getPregnancy(startDate)
        }

    val state: LiveData<PeriodFormState?> = combineSources2(pregnancies, selectedDate) { pregnancy, date ->
        this.pregnancy = pregnancy
        when {
            pregnancy == null -> {
                null
            }
            // First round: posting the date re-runs this combiner with it. Until then the form
            // stays read-only and unsavable.
            date == null -> {
                val finalDate = pregnancy.endDate ?: pregnancy.dueDate
                selectedDate.postValue(finalDate)
                PeriodFormState(pregnancy.startDate,
                    finalDate,
                    valid = true,
                    editable = false,
                    savable = false
                )
            }

            // With no end date, saving needs a date that differs from the due date and was not
            // clamped. For example, with a due date of 10 June, a selection of 1 June is shown as
            // 4 June, invalid, provided today is no later than that.
            pregnancy.endDate == null -> {
                val actualActiveDate = clampToActiveWindow(pregnancy, date)
                PeriodFormState(pregnancy.startDate,
                    actualActiveDate,
                    valid = actualActiveDate == date,
                    editable = true,
                    savable = pregnancy.dueDate != date && actualActiveDate == date
                )
            }

            else -> {
                // Only reached when endDate is non-null, so clampToPastWindow's exception cannot
                // fire from here.
                val actualPassiveDate = clampToPastWindow(pregnancy, date)
                PeriodFormState(pregnancy.startDate,
                    actualPassiveDate,
                    valid = actualPassiveDate == date,
                    editable = true,
                    savable = pregnancy.endDate != date && actualPassiveDate == date
                )
            }
        }
    }

    // Keeps the end date of an active pregnancy not before today and within -6/+13 days of the due date.
    private fun clampToActiveWindow(pregnancy: Pregnancy, selected: LocalDate): LocalDate {
        val today = today
        val earliestStart = pregnancy.dueDate.minusDays(6)
        val latestStart = pregnancy.dueDate.plusDays(13)

        // Only the first matching branch applies, so the today check takes precedence over the
        // window bounds.
        return when {
            selected < today -> today
            selected > latestStart -> latestStart
            selected < earliestStart -> earliestStart
            else -> selected
        }
    }

    // Keeps the end date of a past pregnancy not after today and within -6/+13 days of its recorded end date.
    private fun clampToPastWindow(pregnancy: Pregnancy, selected: LocalDate): LocalDate {
        val endDate = pregnancy.endDate ?: throw UnsupportedOperationException("Past pregnancy need to have end date!")
        val earliestMax = endDate.minusDays(6)
        val latestMax = endDate.plusDays(13)

        return when {
            selected > today -> today
            selected > latestMax -> latestMax
            selected < earliestMax -> earliestMax
            else -> selected
        }
    }

    /**
     * Removes the pregnancy with this start date asynchronously, without touching the form state.
     */
    fun deletePregnancy() = viewModelScope.launch {
            pregnancyRepository.deletePregnancy(startDate)
    }

    /**
     * Does nothing when no date is selected or no pregnancy has loaded yet. It branches on the
     * repository model's isActive.
     */
    fun save() = viewModelScope.launch {
        selectedDate.value?.let {
            val currentPregnancy = pregnancy
            if (currentPregnancy != null) {
                if (currentPregnancy.isActive) {
                    pregnancyRepository.createPregnancy(startDate, it)
                } else {
                    pregnancyRepository.deletePregnanciesBetween(startDate, it)
                }
            }
        }

    }

    fun setSelectedDate(date: LocalDate) {
        // The picker reports every date the state sets on it: the same date again ends the round
        if (selectedDate.value != date) selectedDate.postValue(date)
    }
}
