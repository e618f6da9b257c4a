/*
 * Renders the diary home screen for one selected date from three sources: the shared home state,
 * the cycle-log data state and a stored tracking flag. The three are combined into one Triple, and
 * each emitted Triple redraws the screen. If tracking is on, the fragment builds a date-to-phase
 * map and optional bar data for the cycle list. If tracking is off, it shows a header with note
 * and symptom shortcuts instead. In both cases weight, temperature, note text and emoticon items
 * are bound from the selected day's NotesEvent. The binding exists only between onCreateView and
 * onDestroyView, so every getBinding call must fall inside that window.
 */
package com.fenrolor.cacao.diary.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.fenrolor.cacao.R
import com.fenrolor.cacao.activity.UserActivityFlowActivity
import com.fenrolor.cacao.diary.measurements.MeasurementType
import com.fenrolor.cacao.diary.navigateSafely
import com.fenrolor.cacao.diary.settings.ReproductiveHealthActivity
import com.fenrolor.cacao.diary.toBarData
import com.fenrolor.cacao.hydration.water_intake.activity.WaterIntakeActivity
import com.fenrolor.cacao.meditation.ui.MeditationFlowActivity
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils
import com.fenrolor.cacao.settings.SettingsFlowActivity
import com.fenrolor.cacao.settings.SettingsScreen
import com.fenrolor.cacao.sleep.ui.SleepActivity
import com.fenrolor.cacao.ui.widget.EventsDialogBottomSheet
import com.fenrolor.cyclelogbars.model.BarData
import com.fenrolor.cyclephase.CyclePhase
import com.fenrolor.cyclephase.CyclePhaseListView
import com.fenrolor.noteemoticons.model.Contraception
import com.fenrolor.noteemoticons.model.DietAndEvents
import com.fenrolor.noteemoticons.model.Discharge
import com.fenrolor.noteemoticons.model.Flow
import com.fenrolor.noteemoticons.model.Medication
import com.fenrolor.noteemoticons.model.Mood
import com.fenrolor.noteemoticons.model.Sex
import com.fenrolor.noteemoticons.model.Supplements
import com.fenrolor.noteemoticons.model.Symptom
import com.fenrolor.pdcore.repository.model.NotesEvent
import com.fenrolor.pdcore.repository.model.Pregnancy
import com.fenrolor.pdcore.utils.UnitConverter.celsiusToFahrenheit
import com.fenrolor.pdcore.utils.combineLatest3
import com.fenrolor.pdcore.utils.UnitConverter.kilogramsToPounds
import com.fenrolor.pdcore.viewmodel.CycleLogViewModel
import com.fenrolor.pdcore.viewmodel.CycleState
import com.fenrolor.pdcore.viewmodel.HomeDataState
import com.fenrolor.pdcore.viewmodel.HomeViewModel
import app.binding.CyclePhaseBinding
import emoticon.EmoticonItem
import org.joda.time.Days
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 *  Diary Home Fragment.
 */
class DiaryHomeFragment : Fragment() {

    /**
     * Assigned in onCreateView and cleared in onDestroyView; getBinding dereferences it with !!.
     */
    private var binding: CyclePhaseBinding? = null

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of that activity
     * see the same instance and selected date.
     */
    private val homeViewModel by sharedViewModel<HomeViewModel>()

    /**
     * Scoped to this fragment, unlike homeViewModel.
     */
    private val cycleLogViewModel by viewModel<CycleLogViewModel>()

    /**
     * Starts false, so tracking counts as off until onResume posts the value read from user
     * metadata.
     */
    private val trackMenstrualCycleLiveData = MutableLiveData<Boolean>(false)

    /**
     * Hides the weight row when weight is null. Otherwise it shows one decimal, treating the
     * stored value as kilograms and converting to pounds only when units are not SI. For example,
     * 70.0 with SI units renders "70.0". The "%.1f" format uses the default locale, so the decimal
     * separator can be a comma.
     */
    private fun bindWeight(
        weight: Double?,
        isSiWeightUnits: Boolean
    ) {
        val section = getBinding().actionSection
        // The unit label is written before the null check, so it is set even when the row ends up
        // hidden.
        section.valueText.setText(
            getString(
                R.string.key_value_template,
                getString(
                    if (isSiWeightUnits) R.string.common_units_kg else R.string.common_units_lbs
                )
            )
        )

        if (weight == null) {
            section.root.visibility = View.GONE
        } else {
            section.root.visibility = View.VISIBLE
            section.subtitleText.setText(
                "%.1f".format(
                    if (isSiWeightUnits)
                        weight
                    else
                        kilogramsToPounds(weight)
                )
            )
        }
    }


    /**
     * Same pattern as bindWeight, but here the unit goes into subtitleText and the value into
     * titleText. The stored value is treated as Celsius, so 36.6 with SI units renders "36.6".
     */
    private fun bindTemperature(
        temperature: Double?,
        isSiTemperatureUnits: Boolean
    ) {
        val section = getBinding().footerSection
        section.subtitleText.setText(
            getString(
                R.string.key_value_template,
                getString(
                    if (isSiTemperatureUnits) R.string.common_units_celsius_degrees else R.string.common_units_fahrenheit_degrees
                )
            )
        )

        if (temperature == null) {
            section.root.visibility = View.GONE
        } else {
            section.root.visibility = View.VISIBLE
            section.titleText.setText(
                "%.1f".format(
                    if (isSiTemperatureUnits)
                        temperature
                    else
                        celsiusToFahrenheit(temperature)
                )
            )
        }
    }

    /**
     * Builds the emoticon list in a fixed order: flow, sex, discharge, moods, symptoms,
     * contraception, medication, supplements, diet. A null category is skipped, and an id that
     * findById cannot resolve is silently dropped. A note with every category null therefore
     * yields an empty list, and bindSymptomsAndMoods then hides the section.
     */
    private fun collectNoteItems(data: NotesEvent): List<EmoticonItem> {
        return mutableListOf<EmoticonItem>().apply {
            data.flow?.let {
                Flow.findById(it)?.let { e -> add(e) }
            }

            data.sex?.let {
                addAll(
                    it
                        .mapNotNull { e -> Sex.findById(e) }
                )
            }

            data.discharge?.let {
                Discharge.findById(it)?.let { e -> add(e) }
            }

            data.moods?.let {
                addAll(
                    it
                        .mapNotNull { i -> Mood.findById(i) }
                )
            }

            data.symptoms?.let {
                addAll(
                    it
                        .mapNotNull { i -> Symptom.findById(i) }
                )
            }

            data.contraception?.let {
                addAll(
                    it
                        .mapNotNull { i -> Contraception.findById(i) }
                )
            }

            data.medication?.let {
                addAll(
                    it
                        .mapNotNull { i -> Medication.findById(i) }
                )
            }

            data.supplements?.let {
                addAll(
                    it
                        .mapNotNull { i -> Supplements.findById(i) }
                )
            }

            data.diet?.let {
                addAll(
                    it
                        .mapNotNull { i -> DietAndEvents.findById(i) }
                )
            }
        }
    }


    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView, for
     * example from a callback that outlives the view.
     */
    private fun getBinding(): CyclePhaseBinding = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding = CyclePhaseBinding.inflate(LayoutInflater.from(context), container, false)
        return getBinding().root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets the old views be collected while the fragment instance itself
        // stays alive, for example on the back stack.
        binding = null
    }

    /**
     * Rereads the flag on every resume, with a default of true when nothing is stored, so a change
     * made on another screen applies on return. postValue delivers the value asynchronously on the
     * main thread.
     */
    override fun onResume() {
        super.onResume()
        val metadataTrackMenstrualCycle = UserMetadataUtils.loadBoolean(
            requireContext(),
            "trackMenstrualCycle",
            true
        )
        trackMenstrualCycleLiveData.postValue(metadataTrackMenstrualCycle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before the observer is registered, so the first render finds the
        // rows and buttons already wired.
        setupClickListeners()
        // An add-event sheet that the system restored after a rotation is shown anew with this
        // screen's listener.
        requireActivity().supportFragmentManager.findFragmentByTag("Add Event")
            ?.let { (it as EventsDialogBottomSheet).dismiss(); showAddEventDialog() }
        // Only wires callbacks on the cycle list; the list receives its content later in
        // renderCycleCalendar.
        initCyclePhaseView()
        observeViewModel()
    }

    private fun startUserActivityFlow() {
        startActivity(UserActivityFlowActivity.getStartIntent(requireContext()))
    }

    private fun startWaterIntake() {
        startActivity(WaterIntakeActivity.createIntent(requireContext()))
    }

    private fun startMeditation() {
        startActivity(MeditationFlowActivity.getStartIntent(requireContext()))
    }

    private fun startSleep() {
        startActivity(SleepActivity.getStartIntent(requireContext()))
    }

    /**
     * Connects the list's user actions to navigation and to homeViewModel. Period start and end,
     * and date selection, go to the shared view model; the resulting state change comes back
     * through observeViewModel.
     */
    private fun initCyclePhaseView(): CyclePhaseListView = getBinding().cyclePhaseList.apply {
        onLogPeriod = {
            logPeriod()
        }

        onStartPeriod = {
            homeViewModel.startPeriod()
        }

        onEndPeriod = {
            homeViewModel.endPeriod()
        }

        onDateSelected = {
            homeViewModel.setDate(it)
        }

        onLogSymptoms = {
            openSymptomsAndMoodsEditor()
        }

        // The phase icon is shown only when the home state reports tracking enabled; otherwise the
        // divider background is cleared. This check reads homeViewModel.state directly, not the
        // combined flag used in onViewModelStateChanged.
        onCyclePhaseDisplayed = {
            applyCyclePhaseIcon(
                if (homeViewModel.state.value?.trackingEnabled == true) {
                    it
                } else {
                    null
                }
            )
        }

        onCycleLog = {
            logPeriod()
        }

        // Opens the end-pregnancy screen with a slide transition and then finishes the host
        // activity, so pressing back does not return here.
        onWentIntoLabor = {
            val intent = ReproductiveHealthActivity.createIntent(
                requireActivity(),
                ReproductiveHealthActivity.Destination.EndPregnancy
            )
            startActivity(intent)
            requireActivity().overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_left
            )
            requireActivity().finish()
        }
    }

    /**
     * Observes with viewLifecycleOwner, so updates stop when the view is destroyed and never reach
     * a cleared binding.
     */
    private fun observeViewModel() {
        combineLatest3(
                homeViewModel.state,
                cycleLogViewModel.dataState,
                trackMenstrualCycleLiveData
            ) { homeData, cycleState, trackMenstrualCycle ->
                Triple(homeData, cycleState, trackMenstrualCycle)
            }
            .observe(viewLifecycleOwner, ::onViewModelStateChanged)
    }


    /**
     * Tracking counts as enabled only when both the view-model flag and the stored flag are true.
     * For example, state true with stored false gives the notes-only layout. Notes are bound
     * first, in both branches.
     */
    private fun onViewModelStateChanged(
        result: Triple<HomeDataState, CycleState, Boolean>
    ) {
        val data = result.first
        val cycleState = result.second
        val trackMenstrualCycleStoredValue = result.third

        val trackingEnabled = data.trackingEnabled && trackMenstrualCycleStoredValue
        val showFertileDays = data.showFertileDays

        bindNotesEvent(data.notesEvent, data.useSiUnits)
        getBinding().addPhaseButton.apply {
            // Hides the add button only for dates strictly after today; today and past dates keep
            // it.
            if (data.selectedDate > LocalDate.now()) hide() else show()
        }
        if (trackingEnabled) {
            renderCycleCalendar(data, cycleState, showFertileDays, data.activePregnancy)
        } else {
            showNotesWithoutCalendar(data)
        }
    }

    private fun logPeriod() =
        navigateSafely(DiaryHomeDirections.openCycleLog())

    /**
     * Does nothing when the view model has no selected date. The same guard applies in the other
     * three editor openers below.
     */
    private fun openNoteEditor() {
        val date = getSelectedDate()
        if (date != null) {
            navigateSafely(DiaryHomeDirections.openDiaryNote(date))
        }
    }

    private fun openSymptomsAndMoodsEditor() {
        val date = getSelectedDate()
        if (date != null) {
            navigateSafely(DiaryHomeDirections.openSymptomsAndMoods(date))
        }
    }

    private fun openTemperatureEditor() {
        val date = getSelectedDate()
        if (date != null) {
            navigateSafely(DiaryHomeDirections.openDiaryTemperature(date))
        }
    }

    private fun openWeightEditor() {
        val date = getSelectedDate()
        if (date != null) {
            navigateSafely(DiaryHomeDirections.openDiaryWeight(date))
        }
    }

    private fun getSelectedDate() =
        homeViewModel.getSelectedDate()


    /**
     * Each target is reachable in two ways: note and symptom editing are wired both to the detail
     * or note section rows and to the header shortcuts. Weight and temperature rows open the
     * measurement home for their type.
     */
    private fun setupClickListeners() {
        getBinding().run {
            // Shown by default; later state updates may hide it for future dates.
            addPhaseButton.show()
            addPhaseButton.setOnClickListener {
                showAddEventDialog()
            }
            // Weight - action row
            // Temperature - footer row
            // Note rows
            val noteRows = listOf(
                detailSection.editNote,
                headerSection.containerNote
            )
            // Symptoms & mood rows
            val symptomsRows = listOf(
                noteSection.editSymptomsAndMoods,
                headerSection.containerSymptomsAndMoods
            )

            actionSection.root.setOnClickListener {
                navigateSafely(
                    DiaryHomeDirections.openMeasurementHome(MeasurementType.Weight)
                )
            }
            footerSection.root.setOnClickListener {
                navigateSafely(
                    DiaryHomeDirections.openMeasurementHome(MeasurementType.Temperature)
                )
            }
            noteRows.forEach { it.setOnClickListener { openNoteEditor() } }
            symptomsRows.forEach { it.setOnClickListener { openSymptomsAndMoodsEditor() } }

            // The empty-state title gets the settings label highlighted in the primary colour. The
            // trailing lambda starts the settings flow with the same slide transition used
            // elsewhere.
            titleText.text = getString(R.string.internal_screen_calendar_cycle_phases_empty_title)
            getString(R.string.settings_screen).let {
                titleText.highlightText(
                    it, ResourcesCompat.getColor(
                        resources, R.color.colorPrimary, null
                    )
                ) {
                    requireActivity().apply {
                        startActivity(
                            SettingsFlowActivity.createIntent(
                                context, SettingsScreen.create()
                            )
                        )
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    }
                }
            }
        }
    }

    /**
     * The three fertile phase types share the ovulation icon. A null phase, or any type not
     * listed, leaves the divider with no background.
     */
    private fun applyCyclePhaseIcon(cyclePhase: CyclePhase?) {
        val drawable: Int? = when (cyclePhase) {
            is CyclePhase.FertileOvulation, is CyclePhase.FertilePostOvulation,
            is CyclePhase.FertilePreOvulation -> {
                R.drawable.ic_ovulation
            }
            is CyclePhase.Follicular -> {
                R.drawable.ic_follicular
            }
            is CyclePhase.Luteal -> {
                R.drawable.ic_luteal
            }
            is CyclePhase.Period -> {
                R.drawable.ic_period
            }
            is CyclePhase.PregnancyWeek -> {
                R.drawable.ic_pregnancy_week
            }
            else -> null
        }

        getBinding().apply {
            dividerView.background = drawable?.let {
                ContextCompat.getDrawable(requireContext(), it)
            }
        }
    }

    /**
     * Shows the cycle list, hides the empty-state title and header, and feeds the list a phase for
     * every date in cyclePhasesDates.
     */
    private fun renderCycleCalendar(
        data: HomeDataState,
        cycleState: CycleState,
        showFertileDays: Boolean,
        pregnancyData: Pregnancy?
    ) {
        getBinding().run {
            cyclePhaseList.visibility = View.VISIBLE
            titleText.visibility = View.GONE
            headerSection.root.visibility = View.GONE

            val resultCyclePhases = data.cyclePhasesDates.associateWith {
                val commonPhaseData = data.commonPhaseData
                // A non-zero offset exists only in the NoCycles state; any other state uses 0.
                val daysWithoutData = (cycleState as? CycleState.NoCycles)?.daysWithoutData ?: 0
                // Counts days from (today minus daysWithoutData) to the selected date. For
                // example, with daysWithoutData 3 and the selected date equal to today, the result
                // is 3. It depends on the selected date and today, not on the mapped date.
                val currentDay = Days.daysBetween(
                    commonPhaseData.today.minusDays(daysWithoutData),
                    data.selectedDate
                ).days
                // Without an active pregnancy the phase comes from period, prediction and
                // fertility data. With one, it comes from resolvePregnancyState instead.
                if (pregnancyData == null) {
                    val noteEvent = data.notesEvent
                    resolveCyclePhase(
                        date = it,
                        today = commonPhaseData.today,
                        periods = commonPhaseData.periods,
                        periodPredictions = commonPhaseData.periodPredictions,
                        periodsAndPredictions = commonPhaseData.periodsAndPredictions,
                        pastPregnancies = commonPhaseData.pastPregnancies,
                        ovulationDays = if (showFertileDays) commonPhaseData.ovulationDays else emptyList(),
                        fertileDays = if (showFertileDays) commonPhaseData.fertileDays else emptyMap(),
                        cycleLengthFallback = commonPhaseData.cycleLengthFallback,
                        periodLengthFallback = commonPhaseData.periodLengthFallback,
                        postPartumDuration = 42,
                        resources = this@DiaryHomeFragment.resources,
                        hasSymptomsAndMoods = noteEvent?.hasSymptomsOrMoods() == true,
                        daysWithoutData = currentDay
                    )
                } else {
                    resolvePregnancyState(
                        commonPhaseData.today, it, data.useSiUnits, pregnancyData
                    )
                }
            }

            // Stays null unless the state is Cycles, the current cycle is a Cycle status, and the
            // conversion yields QuameLorData.
            val barData = (cycleState as? CycleState.Cycles)?.run {
                (currentCycle as? com.fenrolor.pdcore.utils.CyclePhase.Cycle)?.let {
                    it.toBarData(
                        usualCycleLength,
                        data.selectedDate,
                        showFertileDays
                    )
                } as? BarData.QuameLorData
            }

            // The list receives the whole map and bar data on every update, then the current
            // selection is reapplied from state.
            cyclePhaseList.setCyclePhases(resultCyclePhases, barData)

            cyclePhaseList.selectDate(data.selectedDate)
        }
    }


    /**
     * The header shortcuts appear only for today or past dates whose note has no symptoms, moods
     * or text. For example, a past date with only note text hides both shortcuts, and a future
     * date always hides them. The phase icon is cleared in this mode.
     */
    private fun showNotesWithoutCalendar(data: HomeDataState) {
        getBinding().run {
            cyclePhaseList.visibility = View.GONE
            titleText.visibility = View.VISIBLE
            headerSection.root.visibility = View.VISIBLE
            val notesEvent = data.notesEvent
            val hasData = data.selectedDate > LocalDate.now() ||
                    (notesEvent?.hasSymptomsOrMoods() == true || notesEvent?.hasNoteText() == true)
            headerSection.containerSymptomsAndMoods.apply {
                visibility = if (hasData) View.GONE else View.VISIBLE
            }
            headerSection.containerNote.apply {
                visibility = if (hasData) View.GONE else View.VISIBLE
            }
            applyCyclePhaseIcon(null)
        }
    }

    /**
     * The same SI flag selects both temperature and weight units. A null note hides the emoticon
     * and note-text sections, and the two binders hide their own rows because both values are then
     * null.
     */
    private fun bindNotesEvent(noteEvent: NotesEvent?, isSiWeightUnits: Boolean) {
        val view = getBinding()
        val temperatureUnit = isSiWeightUnits

        bindTemperature(noteEvent?.temperature, temperatureUnit)
        bindWeight(noteEvent?.weight, isSiWeightUnits)
        if (noteEvent == null) {
            view.noteSection.root.visibility = View.GONE
            view.detailSection.root.visibility = View.GONE
        } else {
            bindSymptomsAndMoods(noteEvent)
            bindNoteText(noteEvent.note)
        }
    }

    /**
     * Hides the section when collectNoteItems finds nothing to show.
     */
    private fun bindSymptomsAndMoods(noteEvent: NotesEvent) {
        getBinding().noteSection.apply {
            val data = collectNoteItems(
                noteEvent
            )
            emoticonsView.setItems(data)
            root.visibility = if (data.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shown on the activity's fragment manager under the tag "Add Event", the same tag
     * onViewCreated looks up to replace a restored sheet. Options not listed in the when are
     * ignored.
     */
    fun showAddEventDialog() {
        EventsDialogBottomSheet(object :
            EventsDialogBottomSheet.OptionListener {
            override fun onOptionSelected(option: EventsDialogBottomSheet.Option) {
                when (option) {
                    EventsDialogBottomSheet.Option.ACTIVITY -> startUserActivityFlow()
                    EventsDialogBottomSheet.Option.MEDIATION -> startMeditation()
                    EventsDialogBottomSheet.Option.HYDRATION -> startWaterIntake()
                    EventsDialogBottomSheet.Option.SLEEP -> startSleep()
                    EventsDialogBottomSheet.Option.NOTE -> openNoteEditor()
                    EventsDialogBottomSheet.Option.SYMPTOMS_AND_MOODS ->
                        openSymptomsAndMoodsEditor()
                    EventsDialogBottomSheet.Option.WEIGHT -> openWeightEditor()
                    EventsDialogBottomSheet.Option.TEMPERATURE -> openTemperatureEditor()
                    else -> {
                        // Do nothing
                    }
                }
            }
        }).show(
            requireActivity().supportFragmentManager, "Add Event"
        )
    }

    /**
     * Both null and empty text hide the detail section; any other text is shown as is.
     */
    private fun bindNoteText(note: String?) {
        getBinding().detailSection.apply {
            if (note.isNullOrEmpty()) {
                root.visibility = View.GONE
            } else {
                titleText.text = note
                root.visibility = View.VISIBLE
            }
        }
    }
}
