/*
 * Drives a settings screen: it binds two number pickers for cycle and period length, two switches
 * for period tracking and fertile days, a list of past pregnancies and several navigation and lock
 * rows. Data flows from ReproductiveHealthViewModel.dataState into renderHomeState, which pushes
 * values into the views. User edits flow back another way: the switches call view-model setters at
 * once, while the picker values are written only in onPause. Encryption state from the
 * activity-shared EncryptionViewModel decides whether the lock switch is checked and where its row
 * leads. The view binding is non-null only between onCreateView and onDestroyView.
 */
package com.fenrolor.cacao.diary.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.binding.SettingsScrollBinding
import com.fenrolor.cacao.diary.R
import com.fenrolor.cacao.diary.navigateSafely
import com.fenrolor.cacao.diary.cyclelog.CycleLogItemDecoration
import com.fenrolor.cacao.diary.settings.pregnancy.weeksPregnant
import com.fenrolor.pdcore.features.lock.LockActivity
import com.fenrolor.pdcore.repository.EncryptionState
import com.fenrolor.pdcore.repository.model.Pregnancy
import com.fenrolor.pdcore.viewmodel.EncryptionViewModel
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : Fragment() {

    /**
     * Cleared in onDestroyView so the fragment keeps no reference to a destroyed view hierarchy;
     * the binding getter below throws if it is read outside that window.
     */
    private var _binding: SettingsScrollBinding? = null
    private val binding get() = _binding!!

    /**
     * viewModel() scopes this instance to the fragment, while sharedViewModel() on the next field
     * uses the activity scope, so encryption state is shared with other fragments of the same
     * activity.
     */
    private val reproductiveHealthViewModel: ReproductiveHealthViewModel by viewModel()

    private val encryptionViewModel: EncryptionViewModel by sharedViewModel()

    /**
     * Must be assigned in onViewCreated before the dataState observer is registered, because
     * updatePregnancyList submits to it on the first emission.
     */
    private lateinit var pregnanciesAdapter: PregnancyListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SettingsScrollBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Picker values are saved here rather than on every change, so leaving the screen commits both
     * lengths; a picker that is still null saves nothing.
     */
    override fun onPause() {
        super.onPause()
        binding.let {
            it.expandableHourPicker.picker?.let { picker -> reproductiveHealthViewModel.setCycleLength(picker.number) }
            it.secondsPicker1.picker?.let { picker -> reproductiveHealthViewModel.setPeriodLength(picker.number) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pregnancy's startDate doubles as the id passed to the details destination.
        pregnanciesAdapter = PregnancyListAdapter().apply {
            setOnItemClickListener { pregnancy ->
                navigateSafely(with(SettingsNavDirections.factory) {
                    showPregnancyDetails(pregnancyId = pregnancy.startDate)
                })
            }
        }

        binding.apply {

            expandableHourPicker.apply {
                setCaption(getString(R.string.settings_cycle_length))
                setValueTextColor(ContextCompat.getColor(requireContext(), R.color.textDark))
                // Cycle length is limited to 15–59, while the period picker below allows 1–15.
                setPickerMinValue(15)
                setPickerMaxValue(59)
                // Only one picker stays expanded at a time
                onExpandedStateListener = { isExpanded ->
                    if (isExpanded) secondsPicker1.collapse()
                }
            }

            secondsPicker1.apply {
                setCaption(getString(R.string.settings_average_period_length))
                setValueTextColor(ContextCompat.getColor(requireContext(), R.color.textDark))
                setPickerMinValue(1)
                setPickerMaxValue(15)
                onExpandedStateListener = { isExpanded ->
                    if (isExpanded) expandableHourPicker.collapse()
                }
            }

            // Setting isChecked in renderHomeState also fires these listeners when the value
            // changes, which passes the same value back to the view model.
            sessionCounterToggle.setOnCheckedChangeListener { switchView, isChecked ->
                onPeriodsToggled(switchView, isChecked)
            }

            workgroupToggleToggle.setOnCheckedChangeListener { switchView, isChecked ->
                onSymptomsToggled(switchView, isChecked)
            }

            timersRecyclerview.apply {
                adapter = pregnanciesAdapter
                addItemDecoration(CycleLogItemDecoration(requireContext()))
            }

            rowPickerContainer.setOnClickListener { onCycleSettingsClick(it) }

            // Observing with viewLifecycleOwner stops updates once the view is destroyed and
            // resumes them when the view is recreated.
            reproductiveHealthViewModel.dataState.observe(viewLifecycleOwner) {
                renderHomeState(it)
            }

            // Only Enabled, Disabled and Unset are handled in applyLockState; any other state
            // leaves the switch and row listener unchanged.
            encryptionViewModel.getSettings().observe(viewLifecycleOwner) { encryptionState ->
                applyLockState(encryptionState)
            }

            rowToggleTopView.setOnClickListener { onLockSettingsClick(it) }

            // Navigates by action id alone, with no arguments.
            pomodoroRoot.setOnClickListener { navigateSafely(ActionOnlyNavDirections(R.id.openDeleteData)) }
        }
    }

    private fun renderHomeState(state: ReproductiveHealthViewModel.DataState) {
        updatePregnancyList(state.pregnancies)

        binding.apply {
            expandableHourPicker.setPickerValue(state.cycleLength)
            secondsPicker1.setPickerValue(state.periodLength)
            // Formats as abbreviated month, day and four-digit year, and falls back to the
            // empty-state string when no period start is known.
            rowPickerSubtitleHint.text = state.lastPeriodStart?.toString("MMM d, yyyy") ?: getString(R.string.settings_last_period_empty)
            sessionCounterToggle.isChecked = state.periodTracking
            workgroupToggleToggle.isChecked = state.showFertileDays
        }
    }

    private fun updatePregnancyList(pregnancies: List<Pregnancy>) {
        binding.apply {
            val activePregnancy = pregnancies.firstOrNull { it.isActive }
            // Subtracting a nullable element removes only its first match. For example, three
            // pregnancies with one active leave two in the list, while with none active nothing is
            // removed and all of them count as past.
            val pastPregnancies = (pregnancies - activePregnancy)

            pregnanciesAdapter.submitList(pastPregnancies)
            // The card is hidden when there is nothing past to show, even if a pregnancy is
            // active.
            timersParentCard.visibility = if (pastPregnancies.isEmpty()) View.GONE else View.VISIBLE
            timersSubtitleID.text = when (activePregnancy) {
                null -> getString(R.string.settings_cycle_add_pregnant)
                else -> getString(R.string.settings_cycle_active_pregnancy)
            }
            // Target depends on whether a pregnancy is active and how far along it is
            val directions = when {
                activePregnancy == null -> with(SettingsNavDirections.factory) { openPregnancyList() }
                // Under 21 weeks the separator offers removing the active pregnancy; from 21 weeks
                // on the diary-reminders action opens the form that ends it.
                activePregnancy.weeksPregnant() < 21 -> with(SettingsNavDirections.factory) { showRemovePregnancy(startDate = activePregnancy.startDate) }
                else -> with(SettingsNavDirections.factory) { openDiaryReminders() }
            }
            // The listener is replaced on every state emission, so a click always uses the latest
            // target. For example, 20 weeks leads to showRemovePregnancy, and 21 weeks leads to
            // openDiaryReminders.
            toggleTopView.setOnClickListener { onNavigateClick(directions, it) }
        }
    }

    private fun onNavigateClick(destination: NavDirections, view: View) {
        navigateSafely(destination)
    }

    private fun onCycleSettingsClick(view: View) {
        navigateSafely(with(SettingsNavDirections.factory) { openPregnancySettings() })
    }

    private fun onSymptomsToggled(symptomsSwitch: CompoundButton?, showFertileDays: Boolean) {
        reproductiveHealthViewModel.setShowFertileDays(showFertileDays)
    }

    private fun onPeriodsToggled(periodSwitch: CompoundButton?, periodTracking: Boolean) {
        reproductiveHealthViewModel.setPeriodTracking(periodTracking)
    }

    private fun onLockSettingsClick(view: View) {
        LockActivity.startDefault(requireActivity())
    }

    private fun applyLockState(encryptionState: EncryptionState) {
        // When encryption is enabled, the switch is shown checked and a row tap disables
        // encryption. When it is disabled or unset, the switch is unchecked and a row tap opens
        // the setup flow.
        if (encryptionState == EncryptionState.Enabled) {
            binding.pomodoroTtoggle.isChecked = true
            binding.rowContainerPom.setOnClickListener { onLockEnabledClick(it) }
        } else if (encryptionState == EncryptionState.Disabled || encryptionState == EncryptionState.Unset) {
            binding.pomodoroTtoggle.isChecked = false
            binding.rowContainerPom.setOnClickListener { onLockDisabledClick(it) }
        }
    }

    private fun onLockDisabledClick(view: View) {
        navigateSafely(with(SettingsNavDirections.factory) { openChildSettings() })
    }

    private fun onLockEnabledClick(view: View) {
        // Encryption is turned off through the shared view model first, and only then is the
        // decryption destination opened.
        encryptionViewModel.turnOffEncryption()
        navigateSafely(with(SettingsNavDirections.factory) { openDecryption() })
    }

}
