/*
 * Passes reads and writes for a single day to the period-events repository. Writes go straight
 * through, and mood and symptom id lists are sorted first. Reads come either through a callback
 * that turns a missing event into an empty value, or as an Observable that keeps the null. Two
 * fixed catalogs pair each mood or symptom id with a localized label and a drawable, and those ids
 * are the values the stored lists hold.
 */
package com.fenrolor.cacao.periodevents

import android.content.Context
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.PeriodEventIcon
import com.fenrolor.cacao.data.repository.PeriodEventsRepository
import org.joda.time.LocalDate
import app.di.AppComponent2
import rx.Observable

class PeriodEventsService(private val context: Context) {

    /**
     * Read once when the service is built, so CacaoApplication.component must already be set by
     * then; the repository below depends on it and is also fetched only once per instance.
     */
    private val appComponent: AppComponent2 = CacaoApplication.component

    /**
     * Every method delegates to this one instance; the service keeps no event data of its own.
     */
    private val repository: PeriodEventsRepository = appComponent.periodEventsRepository()

    fun saveNote(date: LocalDate, note: String) {
        repository.saveNote(date, note)
    }

    /**
     * A day with no stored event yields an empty string rather than null, unlike the Observable
     * overload of getNote, which emits null.
     */
    fun getNote(date: LocalDate, callback: (String) -> Unit) {
        repository.getEvent(date) { callback(it?.note.orEmpty()) }
    }

    /**
     * A missing event and a missing symptom list both reach the callback as an empty list.
     */
    fun getSymptoms(date: LocalDate, callback: (List<Int>) -> Unit) {
        repository.getEvent(date) { callback(it?.symptoms.orEmpty()) }
    }

    fun saveMoods(date: LocalDate, moods: List<Int>) {
        // Sorting ascending makes the stored list independent of selection order, so [12, 3, 8] is
        // saved as [3, 8, 12]; duplicates are kept.
        repository.saveMoods(date, moods.sorted())
    }

    fun saveSymptoms(date: LocalDate, symptoms: List<Int>) {
        // Uses the same ascending sort as saveMoods, so [20, 1] is persisted as [1, 20].
        repository.saveSymptoms(date, symptoms.sorted())
    }

    fun getMoods(date: LocalDate, callback: (List<Int>) -> Unit) {
        repository.getEvent(date) { callback(it?.moods.orEmpty()) }
    }

    fun getSymptomIcons(): ArrayList<PeriodEventIcon> {
        // Each call builds a new list with freshly resolved strings, so callers may modify it; ids
        // skip values, so look entries up by id, not by position.
        return arrayListOf(
            PeriodEventIcon(1, context.getString(R.string.period_symptoms_acne), R.drawable.ic_exposures_red),
            PeriodEventIcon(3, context.getString(R.string.period_symptoms_backache), R.drawable.ic_cloud),
            PeriodEventIcon(4, context.getString(R.string.period_symptoms_constipation), R.drawable.ic_hourglass),
            PeriodEventIcon(5, context.getString(R.string.period_symptoms_cramps), R.drawable.ic_vortex),
            PeriodEventIcon(6, context.getString(R.string.period_symptoms_cravings), R.drawable.ic_hand_holding_heart),
            PeriodEventIcon(9, context.getString(R.string.period_symptoms_diarrhea), R.drawable.ic_cocktail),
            PeriodEventIcon(10, context.getString(R.string.period_symptoms_dizziness), R.drawable.ic_dizzyness),
            PeriodEventIcon(12, context.getString(R.string.period_symptoms_headache), R.drawable.ic_thermometer_temperature),
            PeriodEventIcon(13, context.getString(R.string.period_symptoms_insomnia), R.drawable.ic_tired),
            PeriodEventIcon(15, context.getString(R.string.period_symptoms_bloating), R.drawable.ic_death_star),
            PeriodEventIcon(16, context.getString(R.string.period_symptoms_tender_breasts), R.drawable.ic_spray),
            PeriodEventIcon(17, context.getString(R.string.period_symptoms_fatigue), R.drawable.ic_biohazard),
            PeriodEventIcon(20, context.getString(R.string.period_symptoms_nausea), R.drawable.ic_hangover)
        )
    }

    fun saveWeight(date: LocalDate, weight: Float) {
        repository.saveWeight(date, weight)
    }

    /**
     * Emits null when the day has no event or no weight, so callers must handle that rather than
     * expect a default.
     */
    fun getWeight(date: LocalDate): Observable<Float?> = repository.getEvent(date).map { it?.weight }

    fun getMoodIds(date: LocalDate): Observable<List<Int>?> = repository.getEvent(date).map { it?.moods }

    fun getSymptomIds(date: LocalDate): Observable<List<Int>?> = repository.getEvent(date).map { it?.symptoms }

    /**
     * Nullable counterpart of the callback getNote: a missing event maps to null, not an empty
     * string.
     */
    fun getNote(date: LocalDate): Observable<String?> = repository.getEvent(date).map { it?.note }

    fun getMoodIcons(): ArrayList<PeriodEventIcon> {
        // Mood ids also skip values (1 to 5, then 8, 12 and so on), so a stored mood id matches an
        // entry only through its id field.
        return arrayListOf(
            PeriodEventIcon(1, context.getString(R.string.period_moods_angry), R.drawable.ic_fire_red),
            PeriodEventIcon(2, context.getString(R.string.period_moods_calm), R.drawable.ic_island),
            PeriodEventIcon(3, context.getString(R.string.period_moods_confused), R.drawable.ic_maze),
            PeriodEventIcon(4, context.getString(R.string.period_moods_depressed), R.drawable.ic_cloudy),
            PeriodEventIcon(5, context.getString(R.string.period_moods_energetic), R.drawable.ic_lightning),
            PeriodEventIcon(8, context.getString(R.string.period_moods_happy), R.drawable.ic_lottery),
            PeriodEventIcon(12, context.getString(R.string.period_moods_lethargic), R.drawable.ic_yawn),
            PeriodEventIcon(14, context.getString(R.string.period_moods_moody), R.drawable.ic_dizzyness_face),
            PeriodEventIcon(16, context.getString(R.string.period_moods_sad), R.drawable.ic_tear),
            PeriodEventIcon(22, context.getString(R.string.period_moods_horny), R.drawable.ic_libido),
            PeriodEventIcon(23, context.getString(R.string.period_moods_anxious), R.drawable.ic_bad_breath),
            PeriodEventIcon(24, context.getString(R.string.period_moods_feeling_guilty), R.drawable.ic_devil),
            PeriodEventIcon(25, context.getString(R.string.period_moods_irritated), R.drawable.ic_headache),
            PeriodEventIcon(26, context.getString(R.string.period_moods_obsessive_thoughts), R.drawable.ic_crazy),
            PeriodEventIcon(27, context.getString(R.string.period_moods_self_critical), R.drawable.ic_mirror)
        )
    }
}
