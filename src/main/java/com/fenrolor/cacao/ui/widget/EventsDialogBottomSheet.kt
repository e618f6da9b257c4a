/*
 * Shows a fixed, always expanded bottom sheet that offers eight event options and a close button.
 * onCreateDialog inflates the content and gets the BottomSheetBehavior of its container, which
 * onStart then uses, so onCreateDialog must run first. onStart stops the sheet from hiding or
 * being dragged, sizes it to its content and connects each option row to selectOption. Picking an
 * option dismisses the sheet and passes the Option to the listener. Closing only dismisses.
 */
package com.fenrolor.cacao.ui.widget

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.fenrolor.cacao.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The listener may be null, as with the no-argument constructor. In that case selectOption only
 * dismisses the sheet.
 */
class EventsDialogBottomSheet(var listener: OptionListener?) : BottomSheetDialogFragment() {

    // The system recreates a showing sheet through this constructor after a rotation or a process
    // restart; whoever shows the sheet hands its listener in again.
    constructor() : this(null)

    /**
     * This is set in onCreateDialog, which the DialogFragment runs before onStart, the first place
     * it is used.
     */
    private lateinit var behavior: BottomSheetBehavior<View>

    interface OptionListener {
        fun onOptionSelected(option: Option)
    }

    enum class Option {
        ACTIVITY,
        MEDIATION,
        HYDRATION,
        SLEEP,
        NOTE,
        SYMPTOMS_AND_MOODS,
        WEIGHT,
        TEMPERATURE
    }

    private fun onActivityClick(view: View) {
        selectOption(Option.ACTIVITY)
    }

    private fun onMediationClick(view: View) {
        selectOption(Option.MEDIATION)
    }

    private fun onHydrationClick(view: View) {
        selectOption(Option.HYDRATION)
    }

    private fun onSleepClick(view: View) {
        selectOption(Option.SLEEP)
    }

    private fun onNoteClick(view: View) {
        selectOption(Option.NOTE)
    }

    private fun onSymptomsAndMoodsClick(view: View) {
        selectOption(Option.SYMPTOMS_AND_MOODS)
    }

    private fun onWeightClick(view: View) {
        selectOption(Option.WEIGHT)
    }

    private fun onTemperatureClick(view: View) {
        selectOption(Option.TEMPERATURE)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog =
            super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView =
            View.inflate(requireContext(), R.layout.add_event_dialog_bottom_sheet_transparent, null)
        dialog.setContentView(contentView)
        // Back presses and taps outside do not dismiss the sheet, so only the close button or an
        // option closes it.
        isCancelable = false

        val window = dialog.window
        val bottomSheet = window?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundResource(R.drawable.dialog_bottom_sheet_dialog_background)
        // setContentView places contentView inside the sheet container. BottomSheetBehavior.from
        // needs that container because its layout params hold the behavior, and it throws for a
        // view without one.
        val parent = contentView.parent as View
        behavior = BottomSheetBehavior.from(parent)
        return dialog
    }

    override fun onStart() {
        // This runs on every start, so the behavior settings, callback and click listeners are set
        // again each time. Each setter replaces the previous value, so nothing piles up.
        super.onStart()
        behavior.setHideable(false);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, state: Int) {
                // Keep the sheet expanded when the user tries to drag it
                if (state == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

        })
        val dialog: Dialog? = this.dialog
        dialog?.let { safeDialog ->
            val bottomSheet =
                safeDialog.findViewById<View>(R.id.design_bottom_sheet)
            val layoutParams = bottomSheet?.layoutParams
            // Wrapping the content height makes the expanded sheet only as tall as its option
            // rows.
            layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT

            val eventActivity = dialog.findViewById<LinearLayout>(R.id.ll_event_activity)
            eventActivity.setOnClickListener { view -> onActivityClick(view) }
            val eventMeditation = dialog.findViewById<LinearLayout>(R.id.ll_event_meditation)
            eventMeditation.setOnClickListener { view -> onMediationClick(view) }
            val eventHydration = dialog.findViewById<LinearLayout>(R.id.ll_event_hydration)
            eventHydration.setOnClickListener { view -> onHydrationClick(view) }
            val eventSleep = dialog.findViewById<LinearLayout>(R.id.ll_event_sleep)
            eventSleep.setOnClickListener { view -> onSleepClick(view) }
            val eventNote = dialog.findViewById<LinearLayout>(R.id.ll_event_note)
            eventNote.setOnClickListener { view -> onNoteClick(view) }
            val eventSymptomsAndMoods =
                dialog.findViewById<LinearLayout>(R.id.ll_event_symptoms_and_moods)
            eventSymptomsAndMoods.setOnClickListener { view -> onSymptomsAndMoodsClick(view) }
            val eventWeight = dialog.findViewById<LinearLayout>(R.id.ll_event_weight)
            eventWeight.setOnClickListener { view -> onWeightClick(view) }
            val eventTemperature = dialog.findViewById<LinearLayout>(R.id.ll_event_temperature)
            eventTemperature.setOnClickListener { view -> onTemperatureClick(view) }

            val penIcon = dialog.findViewById<FloatingActionButton>(R.id.fab_close)
            penIcon.setOnClickListener { view -> onCloseClick(view) }
        }
    }

    /**
     * Because it is public, code can pick an option with the same effect as a tap. The sheet is
     * dismissed first, and then the listener, if any, gets the option.
     */
    fun selectOption(option: Option) {
        dismiss()
        listener?.onOptionSelected(option)
    }
}
