/*
 * Shows one day's activity, steps, hydration, meditation and sleep against their goals in a
 * full-height bottom sheet, together with a combined wellness score. onCreateDialog inflates the
 * layout, sizes its container to the screen height, blocks cancelling and keeps the sheet's
 * BottomSheetBehavior; onStart then pins that behavior expanded. bindSummary fills the views only
 * once the dialog exists: each title passes through highlightText, each GoalProgressView gets its
 * percentage, the five percentages give the score, and the close and done buttons both store the
 * given date string in preferences and dismiss.
 */
package com.fenrolor.cacao.ui.widget

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.fenrolor.cacao.R
import com.fenrolor.cacao.hydration.formatVolume
import com.fenrolor.cacao.util.DateTimeUtils
import com.fenrolor.cacao.util.DimensionUtils
import com.fenrolor.cacao.util.PreferenceUtils
import com.fenrolor.cacao.wellness.WellnessScore
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.dashboard.DashboardStates

class WellnessHistoryDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateDialog and read in onStart, so onStart depends on onCreateDialog having run
     * first.
     */
    private lateinit var behavior: BottomSheetBehavior<View>

    /**
     * Stores the date under key_wellness_score_history_date before dismissing. With isCancelable
     * false, this and onDoneClick are the two buttons that close the sheet.
     */
    private fun Dialog.onCloseClick(dateString: String, view: View) {
        PreferenceUtils.putString2(context, "key_wellness_score_history_date", dateString)
        dismiss()
    }

    private fun Dialog.onDoneClick(dateString: String, view: View) {
        PreferenceUtils.putString2(context, "key_wellness_score_history_date", dateString)
        dismiss()
    }

    /**
     * Does nothing if the dialog has not been created yet.
     */
    private fun setWellnessScore(score: Int) {
        dialog?.run {
            findViewById<TextView>(R.id.tv_wellness_score).text = score.toString()
        }
    }

    /**
     * Colours and bolds the first occurrence of value inside title. For "You moved 30 minutes"
     * with value "30", startVal is 10 and endVal is 12. If value is not found, startVal is -1 and
     * the title is shown unstyled.
     */
    private fun highlightText(tvTitle: TextView, title: String, value: String, color: Int) {
        val startVal = title.indexOf(value)
        val endVal = startVal + value.length
        if (startVal < 0 || endVal > title.length) {
            tvTitle.text = title
            return
        }

        val spannableTitle = SpannableString(title)

        spannableTitle.setSpan(
            ForegroundColorSpan(color),
            startVal,
            endVal,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        spannableTitle.setSpan(
            StyleSpan(Typeface.BOLD),
            startVal,
            endVal,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        tvTitle.text = spannableTitle
    }

    /**
     * Has no effect when called before the dialog exists or after it is gone, because every view
     * lookup goes through this.dialog.
     */
    fun bindSummary(data: DashboardStates.DashboardContent, dateString: String) {
        var dialog = this.dialog

        if (dialog != null) {
            // The plural form is chosen from activityValue truncated to Int, while the formatted
            // text uses activityValue itself.
            val activityResource = dialog.context.resources.getQuantityText(
                R.plurals.minutes,
                data.homeActivityViewState.activityValue.toInt()
            )
            val activityTitle = dialog.findViewById<TextView>(R.id.tv_activity)
            val activityText =
                dialog.context.getString(
                    R.string.container_activity_title,
                    data.homeActivityViewState.activityValue,
                    activityResource
                )
            // The highlight only applies if this text appears verbatim in activityText. If the
            // format string renders the number differently, the title is shown without styling.
            val activityValue = data.homeActivityViewState.activityValue.toString()

            highlightText(
                activityTitle,
                activityText,
                activityValue,
                ContextCompat.getColor(requireContext(), R.color.colorHighlightedTextActivity)
            )
            dialog.findViewById<GoalProgressView>(R.id.gpv_activity)
                .setProgress(data.homeActivityViewState.activityGoalPercentage)

            val stepsResource = dialog.context.resources.getQuantityText(
                R.plurals.steps,
                data.homeActivityViewState.stepsValue
            )
            val stepsTitle = dialog.findViewById<TextView>(R.id.tv_steps)
            val stepsText = dialog.context.getString(
                R.string.container_steps_title,
                data.homeActivityViewState.stepsValue,
                stepsResource
            )
            val stepsValue = data.homeActivityViewState.stepsValue.toString()
            val colorSteps = R.color.colorHighlightedTextSteps

            highlightText(
                stepsTitle,
                stepsText,
                stepsValue,
                ContextCompat.getColor(requireContext(), colorSteps)
            )
            dialog.findViewById<GoalProgressView>(R.id.gpv_steps)
                .setProgress(data.homeActivityViewState.stepsGoalPercentage)

            // Formats the day's total in the goal's own unit, so the total and the goal are in the
            // same unit.
            val hydrationString = formatVolume(
                requireContext(),
                data.hydrationDayModelStringPair.first.total(data.hydrationDayModelStringPair.first.goal.unit),
                data.hydrationDayModelStringPair.first.goal.unit
            )
            val hydrationTitle = dialog.findViewById<TextView>(R.id.tv_hydration)
            val hydrationText = dialog.context.getString(
                R.string.container_hydration_title_summary,
                hydrationString
            )
            // Keeps the text before the first space as the number to highlight; for "1.5 L" this
            // is "1.5". With no space, the whole string is used.
            val hydrationValue = hydrationString.split(" ")[0]

            highlightText(
                hydrationTitle,
                hydrationText,
                hydrationValue,
                ContextCompat.getColor(requireContext(), R.color.colorHighlightedTextHydration)
            )

            dialog.findViewById<GoalProgressView>(R.id.gpv_hydration)
                .setProgress(data.hydrationDayModelStringPair.first.goalPercentage())

            // Meditation is shown either in minutes or in sessions. The branch taken also supplies
            // the percentage that the progress view and the wellness score use below.
            val stressSession = data.homeMeditationViewState.isShowMinutes
            val stressSessionsString: String
            val stressHighlightedValue: Long
            val meditationGoalPercentage: Int
            if (stressSession) {
                val stressResource =
                    dialog.context.resources.getQuantityText(
                        R.plurals.minutes,
                        data.homeMeditationViewState.timeValue.toInt()
                    )
                stressSessionsString =
                    dialog.context.getString(
                        R.string.container_meditation_title_summary_minutes,
                        data.homeMeditationViewState.timeValue,
                        stressResource
                    )
                stressHighlightedValue = data.homeMeditationViewState.timeValue
                meditationGoalPercentage = data.homeMeditationViewState.timeGoalPercentage
            } else {
                val stressResource =
                    dialog.context.resources.getQuantityText(
                        R.plurals.sessions,
                        data.homeMeditationViewState.sessionValue
                    )
                stressSessionsString =
                    dialog.context.getString(
                        R.string.container_meditation_title_summary_sessions,
                        data.homeMeditationViewState.sessionValue,
                        stressResource
                    )
                // Widened to Long so both branches set the same variable; only its string form is
                // used for the highlight.
                stressHighlightedValue = data.homeMeditationViewState.sessionValue.toLong()
                meditationGoalPercentage = data.homeMeditationViewState.sessionGoalPercentage
            }
            val stressTitle = dialog.findViewById<TextView>(R.id.tv_meditation)
            val stressColor = R.color.colorHighlightedTextMeditation

            highlightText(
                stressTitle,
                stressSessionsString,
                stressHighlightedValue.toString(),
                ContextCompat.getColor(requireContext(), stressColor)
            )

            dialog.findViewById<GoalProgressView>(R.id.gpv_meditation)
                .setProgress(meditationGoalPercentage)

            // The plural form for the hours label is chosen from this value truncated by toInt.
            val sleepHours = DateTimeUtils.minutesToHours(data.sleepHomeModel.value)
            val hours =
                dialog.context.resources.getQuantityText(R.plurals.hours, sleepHours.toInt())
            val sleepTitle = dialog.findViewById<TextView>(R.id.tv_sleep)
            val sleepText = dialog.context.getString(
                R.string.container_sleep_title_summary,
                DateTimeUtils.formatDurationHm(dialog.context, data.sleepHomeModel.value),
                hours
            )
            // Formatted by the same call that fills sleepText, so the highlight can match it
            // whenever the format string inserts it unchanged.
            val sleepValue = DateTimeUtils.formatDurationHm(dialog.context, data.sleepHomeModel.value)

            highlightText(
                sleepTitle,
                sleepText,
                sleepValue,
                ContextCompat.getColor(requireContext(), R.color.colorHighlightedTextSleep)
            )

            dialog.findViewById<GoalProgressView>(R.id.gpv_sleep)
                .setProgress(data.sleepHomeModel.goalPercentage)

            // Combines the five goal percentages; the meditation percentage comes from whichever
            // branch was taken above.
            val wellnessScore = WellnessScore.totalScore(
                data.homeActivityViewState.stepsGoalPercentage,
                data.homeActivityViewState.activityGoalPercentage,
                meditationGoalPercentage,
                data.hydrationDayModelStringPair.first.goalPercentage(),
                data.sleepHomeModel.goalPercentage
            )

            setWellnessScore(wellnessScore)

            // Each call sets a new listener that replaces the previous one, so the most recent
            // dateString is the one stored.
            dialog.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                dialog.onCloseClick(dateString, it)
            }

            dialog.findViewById<Button>(R.id.btn_wellness_history_done).setOnClickListener {
                dialog.onDoneClick(dateString, it)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Inflated without a parent; setContentView below attaches it to the sheet.
        val view = View.inflate(requireContext(), R.layout.layout_wellness_history_bottom_sheet, null)
        // The cast assumes the container's parent in the layout is a FrameLayout, because its
        // layout params are read as FrameLayout.LayoutParams.
        val clContainer = view.findViewById<View>(R.id.cl_wellness_history_container) as ConstraintLayout
        val layoutParamsContent = clContainer.layoutParams as FrameLayout.LayoutParams
        // Setting the container to the full screen height makes the expanded sheet fill the
        // screen.
        layoutParamsContent.height = DimensionUtils.getScreenHeight(requireContext())
        clContainer.layoutParams = layoutParamsContent
        dialog.setContentView(view)
        // Blocks closing by back press and by touching outside, so the sheet is left through the
        // close and done buttons.
        isCancelable = false

        // Replaces the background of the Material bottom sheet container when that view is found;
        // if it is missing, nothing changes.
        dialog.window?.findViewById<View>(com.google.android.material.R.id.container)
            ?.setBackgroundResource(R.drawable.wellness_history_dialog_background)
        // Must come after setContentView: only then is the view's parent the bottom sheet that
        // carries the BottomSheetBehavior.
        behavior = BottomSheetBehavior.from(view.parent as View)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // With hiding disabled and the state set to expanded, the sheet opens fully and cannot be
        // swiped away.
        behavior.isHideable = false
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Runs on every onStart, and each call replaces the callback set before, so only one
        // callback is active.
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Keep the sheet expanded when the user tries to drag it
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
