/*
 * Shows the user's cycle log: a current-cycle summary plus a header that toggles between a list of
 * past cycles and a list of predicted ones, or, when the view model reports no cycles, a setup
 * footer that asks for the last period start, cycle length and period length. Each CycleState
 * emitted by the view model decides which of the two layouts is bound, and the fertility-window
 * preference is read again on every emission. Both adapters must exist before the first emission,
 * because binding cycle data submits lists to them. Taps either open the add-period or
 * edit-pregnancy screens, save the first period through the view model, or turn tracking off and
 * leave.
 */
package com.fenrolor.cacao.diary.cyclelog

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.fenrolor.cacao.R
import com.fenrolor.cacao.diary.navigateSafely
import com.fenrolor.cacao.diary.toBarData
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils
import com.fenrolor.cyclelogbars.model.BarData
import com.fenrolor.pdcore.utils.CyclePhase
import com.fenrolor.pdcore.viewmodel.CycleLogViewModel
import com.fenrolor.pdcore.viewmodel.CycleState
import app.cycle.CurrentQuameLorData
import app.binding.ScrollButtonBinding
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.comparisons.maxOf

class CycleLogFragment : Fragment() {

    private var binding: ScrollButtonBinding? = null
    /**
     * Non-null view of binding; it throws if used outside the window between onCreateView and
     * onDestroyView.
     */
    private val bindingInternal get() = binding!!
    private val viewModel by viewModel<CycleLogViewModel>()
    /**
     * Created in setupPastCyclesList and filled on each Cycles emission; using either adapter
     * before that setup throws because they are lateinit.
     */
    private lateinit var pastCyclesAdapter: BarDataAdapter
    private lateinit var predictedCyclesAdapter: PeriodRangeAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ScrollButtonBinding.inflate(LayoutInflater.from(context), container, false)
        return bindingInternal.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is destroyed keeps the fragment from holding the old
        // view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val header = bindingInternal.header
        header.leftLabel.setOnClickListener {
            setPredictionMode(false)
        }
        header.rightLabel.setOnClickListener {
            setPredictionMode(true)
        }
        bindingInternal.button.setOnClickListener {
            addPeriodAndNavigate(LocalDate.now(), null)
        }

        // Runs before observing, so that showCycleData finds both adapters already set.
        setupPastCyclesList()

        // Tied to viewLifecycleOwner, so no emission arrives after onDestroyView has cleared the
        // binding; states other than Cycles and NoCycles leave the screen as it is.
        viewModel.dataState.observe(viewLifecycleOwner) { state ->
            val isFertilityEnabled = UserMetadataUtils.loadBoolean(
                requireContext(), "showFertilityWindow", true
            )
            when (state) {
                is CycleState.Cycles -> {
                    showCycleData(
                        data = state,
                        withFertility = isFertilityEnabled,
                    )
                }
                is CycleState.NoCycles -> setupForNoData()
                else -> {
                }
            }
        }
    }

    private fun showCycleData(data: CycleState.Cycles, withFertility: Boolean) {
        bindingInternal.showCycleData(data, withFertility)
    }

    private fun ScrollButtonBinding.showCycleData(data: CycleState.Cycles, withFertility: Boolean) {
        // Switches from the no-data footer to the cycle layout, the reverse of setupForNoData.
        footer.root.isVisible = false

        divider.isVisible = true

        header.root.isVisible = true

        // The add-period button is hidden only while a pregnancy is ongoing.
        button.isVisible = when {
            data.ongoingPregnancy -> false
            else -> true
        }

        header.apply {
            // With no past and no future cycles there is nothing to toggle, so the badge is
            // replaced by a spacer. With only one kind, just its label is shown and that mode is
            // forced. isInvisible on the divider keeps its space in the layout.
            if (data.pastCycles.isEmpty() && data.futureCycles.isEmpty()) {
                badgeCard.isVisible = false
                spacerView.isVisible = true
            } else {
                spacerView.isVisible = false
                badgeCard.isVisible = true

                if (data.pastCycles.isEmpty()) {
                    dividerView.isInvisible = true
                    rightLabel.isVisible = true
                    leftLabel.isVisible = false

                    setPredictionMode(true)
                } else if (data.futureCycles.isEmpty()) {
                    dividerView.isInvisible = true
                    leftLabel.isVisible = true
                    rightLabel.isVisible = false

                    setPredictionMode(false)
                } else {
                    dividerView.isVisible = true
                    rightLabel.isVisible = true
                    leftLabel.isVisible = true

                    setPredictionMode(false)
                }
            }
        }

        bindCurrentCycle(
            cycle = data.currentCycle,
            usualCycleLength = data.usualCycleLength,
            withFertility = withFertility,
        )

        // Only Cycle phases that map to QuameLorData bars are listed, in the reverse of the order
        // in which futureCycles holds them.
        predictedCyclesAdapter.submitList(
            data.futureCycles
                .filterIsInstance<CyclePhase.Cycle>()
                .map { it.toBarData(data.usualCycleLength, withFertility = withFertility) }
                .filterIsInstance<BarData.QuameLorData>()
                .reversed()
        )

        // Past cycles are mapped without filtering, so pregnancy bars can appear here and open the
        // pregnancy editor when tapped.
        pastCyclesAdapter.submitList(
            data.pastCycles.map { it.toBarData(data.usualCycleLength, withFertility = withFertility) }
        )
    }

    private fun setupForNoData() {
        bindingInternal.apply {

            divider.isVisible = false

            button.isVisible = false

            header.root.isVisible = false

            footer.root.isVisible = true
            // Stays disabled until the date picker changes or is expanded, both of which call
            // enableSaveButton.
            footer.confirmButton.isEnabled = false

            footer.datePicker.apply {
                picker?.apply {
                    setDisableFutureDates(true)
                    // Defaults to ten days before today, with future dates blocked and nothing
                    // earlier than one year ago allowed.
                    val defaultDate = LocalDate.now().minusDays(10)
                    setValue(defaultDate)
                    setMinValue(LocalDate.now().minusYears(1))
                    setCaption(getString(R.string.last_period_started))
                    addOnDateChangedListener { enableSaveButton() }
                }
                setValueTextRes(R.string.tap_to_choose)
                // When expanded, the picker shows its current date as the chosen value and enables
                // saving. Each of the three pickers collapses the other two on expansion, so only
                // one is open at a time.
                onExpandedStateListener = {
                    if (it) {
                        picker?.date?.let { date ->
                            setPickerDate(date)
                        }
                        enableSaveButton()
                        footer.numberPickerOne.collapse()
                        footer.numberPickerTwo.collapse()
                    }
                }
            }

            // Cycle length picker: 16 to 59 days, 28 by default.
            footer.numberPickerOne.apply {
                picker?.apply {
                    setCaption(getString(R.string.average_length))
                    setMinValue(16)
                    setMaxValue(59)
                    setValue(28)
                }
                onExpandedStateListener = {
                    if (it) {
                        footer.datePicker.collapse()
                        footer.numberPickerTwo.collapse()
                    }
                }
            }

            // Period length picker: 1 to 15 days, 5 by default.
            footer.numberPickerTwo.apply {
                picker?.apply {
                    setCaption(getString(R.string.period_label))
                    setMinValue(1)
                    setMaxValue(15)
                    setValue(5)
                }

                onExpandedStateListener = {
                    if (it) {
                        footer.numberPickerOne.collapse()
                        footer.datePicker.collapse()
                    }
                }
            }

            footer.confirmButton.setOnClickListener {
                onNoDataConfirmClicked()
            }
            footer.doneButton.setOnClickListener {
                disableTrackingAndNavigateUp()
            }
        }
    }

    private fun enableSaveButton() {
        bindingInternal.footer.confirmButton.isEnabled = true
    }

    private fun onNoDataConfirmClicked() {
        bindingInternal.apply {
            footer.run {
                // If any picker is missing, or the date picker has no date, nothing is saved and
                // no message is shown. numberPickerTwo supplies the period length and
                // numberPickerOne the cycle length.
                val selectedDate = datePicker.picker?.date ?: return
                val durationDays = numberPickerTwo.picker?.number ?: return
                val cycleLength = numberPickerOne.picker?.number ?: return
                saveCycle(selectedDate, durationDays, cycleLength)
            }
        }
    }

    private fun disableTrackingAndNavigateUp() {
        // Writes the flag before leaving; onResume reads the same key and also navigates up when
        // it is false.
        saveTrackingDisabled()
        findNavController().navigateUp()
    }

    private fun setupPastCyclesList() {
        val header = bindingInternal.header

        pastCyclesAdapter = BarDataAdapter()
        pastCyclesAdapter.setOnItemClickListener { item ->
            when (item) {
                is BarData.QuameLorData -> {
                    addPeriodAndNavigate(item.cycleStart, item.periodEnd)
                }
                is BarData.SimpleBarData -> {
                    navigateToEditPregnancy(item.start)
                }
            }
        }
        // Each list gets its own decoration instance.
        header.historyList.addItemDecoration(CycleLogItemDecoration(requireContext()))
        header.historyList.adapter = pastCyclesAdapter

        predictedCyclesAdapter = PeriodRangeAdapter()
        // Predicted rows are given a listener that does nothing when tapped.
        predictedCyclesAdapter.setOnItemClickListener {}
        header.entryList.addItemDecoration(CycleLogItemDecoration(requireContext()))
        header.entryList.adapter = predictedCyclesAdapter
    }

    /**
     * Marks the active label in bold and underline and shows only the matching list: historyList
     * for past cycles, contentLayout for predictions. A scaleX of -1 mirrors the divider
     * horizontally in prediction mode.
     */
    private fun setPredictionMode(isPrediction: Boolean) {
        val header = bindingInternal.header
        header.leftLabel.setCaptionStyle(!isPrediction)
        header.rightLabel.setCaptionStyle(isPrediction)
        header.dividerView.scaleX = when {
            isPrediction -> -1f
            else -> 1f
        }
        header.historyList.isVisible = !isPrediction
        header.contentLayout.isVisible = isPrediction
    }

    private fun TextView.setCaptionStyle(value: Boolean) {
        val typeface = when {
            value -> Typeface.DEFAULT_BOLD
            else -> Typeface.DEFAULT
        }
        this.typeface = typeface
        // Underlining is applied through the paint flag, which changes the whole label.
        this.paint.isUnderlineText = value
    }

    private fun ScrollButtonBinding.bindCurrentCycle(
        cycle: CyclePhase,
        usualCycleLength: Int,
        withFertility: Boolean,
    ) {
        // Built against today's date, so the bar type and its today marker reflect the current
        // day.
        val cycleData = cycle.toBarData(
            usualCycleLength = usualCycleLength,
            date = LocalDate.now(),
            withFertility = withFertility
        )

        header.apply {
            subtitleText.text =
                cycle.start.toString("MMM d, yyyy")

            when (cycleData) {
                is BarData.QuameLorData -> {
                    simpleBar.isInvisible = true
                    currentQuameLor.isVisible = true

                    captionText.text = getString(R.string.period_length)

                    // Shows whichever is later, the cycle end or today. For a cycle expected to
                    // end three days ago, today's date is shown instead.
                    val cycleEnd = maxOf(cycleData.cycleEnd, cycleData.today)
                    valueText.text = String.format(
                        resources.getString(R.string.current_cycle_start),
                        cycleEnd.toString("MMM d, yyyy")
                    )

                    // The assignment is posted to the view's message queue, so it runs after the
                    // visibility changes above rather than during this binding pass.
                    currentQuameLor.post {
                        currentQuameLor.quameLorData = (
                            CurrentQuameLorData(
                                cycleData.cycleStart,
                                cycleData.today,
                                cycleData.periodEnd,
                                when {
                                    // The ovulation day is passed only when the fertility window
                                    // is enabled and the cycle has fertile info; otherwise the bar
                                    // gets null.
                                    withFertility -> (cycle as CyclePhase.Cycle).fertileInfo?.ovulationDay
                                    else -> null
                                }
                            )
                        )
                    }

                    currentQuameLor.setOnClickListener {
                        addPeriodAndNavigate(cycleData.cycleStart, cycleData.periodEnd)
                    }
                }
                is BarData.SimpleBarData -> {
                    // Each simple bar type hides the current-cycle view and shows simpleBar. Only
                    // PREGNANCY also sets caption, value text and a card click, and it assigns the
                    // data both immediately and again in the posted block.
                    when (cycleData.type) {
                        BarData.SimpleBarType.PREGNANCY -> {
                            simpleBar.isVisible = true
                            currentQuameLor.isInvisible = true
                            simpleBar.data = cycleData

                            valueText.text = resources
                                .getString(R.string.current_cycle_start)
                                .format(LocalDate.now().toString("MMM d, yyyy"))

                            currentQuameLor.post {
                                simpleBar.data = cycleData
                            }

                            captionText.text = getString(R.string.pregnancy_progress)
                            summaryCard.setOnClickListener { navigateToEditPregnancy(cycle.start) }
                        }
                        BarData.SimpleBarType.POST_PARTUM -> {
                            simpleBar.isVisible = true
                            currentQuameLor.isInvisible = true

                            currentQuameLor.post {
                                simpleBar.data = cycleData
                            }
                        }
                        BarData.SimpleBarType.NO_DATA -> {
                            simpleBar.isVisible = true
                            currentQuameLor.isInvisible = true

                            currentQuameLor.post {
                                simpleBar.data = cycleData
                            }
                        }
                    }
                }
            }
        }
    }

    private fun navigateToEditPregnancy(startDate: LocalDate) {
        navigateSafely(
            CycleLogDirections.editPregnancy(getString(R.string.edit_pregnancy), startDate)
        )
    }

    private fun saveCycle(
        lastPeriodStartedAt: LocalDate,
        averagePeriodLength: Int,
        cycleLength: Int
    ) {
        // The end day counts the start day. A period starting ten days ago with length 5 ends six
        // days ago.
        val lastPeriodEndsAt = lastPeriodStartedAt.plusDays(averagePeriodLength - 1)
        // True when the computed end is already before today. In that case the end is saved with
        // the period, so the six-days-ago example stores an end. A period that started two days
        // ago with length 5 ends in two days and is saved with a null end.
        val isPeriodInProgress = lastPeriodEndsAt < LocalDate.now()
        val updated = if (isPeriodInProgress) {
            viewModel.addFirstPeriod(lastPeriodStartedAt, lastPeriodEndsAt)
        } else {
            viewModel.addFirstPeriod(lastPeriodStartedAt, null)
        }
        // Lengths are stored, and the screen closed, only when the view model accepted the first
        // period; otherwise the footer stays open.
        if (updated) {
            viewModel.updateLengths(averagePeriodLength, cycleLength)
            findNavController().navigateUp()
        }
    }

    private fun addPeriodAndNavigate(lastPeriodStartedAt: LocalDate, periodEnd: LocalDate?) {
        // periodEnd is null when started from the add button, and the bar's period end when
        // started from a cycle row or the current-cycle view.
        navigateSafely(
            CycleLogDirections.addPeriod(
                lastPeriodStartedAt,
                periodEnd
            )
        )
    }

    /**
     * Stored under the key that onResume checks.
     */
    private fun saveTrackingDisabled() {
        UserMetadataUtils.saveMetadata(
            requireContext(), "trackMenstrualCycle", false
        )
    }

    override fun onResume() {
        super.onResume()
        // A missing value counts as enabled, so only an explicit false, such as the one written by
        // the done button, makes the screen leave on resume.
        val isTrackMenstrualCycleEnabled = UserMetadataUtils.loadBoolean(
            requireContext(), "trackMenstrualCycle", true
        )
        if (!isTrackMenstrualCycleEnabled) {
            findNavController().navigateUp()
        }
    }
}
