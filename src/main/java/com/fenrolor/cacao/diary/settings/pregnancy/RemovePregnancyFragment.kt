/*
 * Shows a bottom-anchored dialog where the user picks an end date for the pregnancy identified by
 * the start date in its arguments. onViewCreated reads that date, limits the picker to days after
 * it and not in the future, and wires three views: dismiss, open the delete screen, or save the
 * end date through the view model. The binding exists only between onCreateView and onDestroyView,
 * and getBinding throws outside that window.
 */
package com.fenrolor.cacao.diary.settings.pregnancy

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fenrolor.cacao.diary.navigateSafely
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import app.binding.DatePickerFormBinding
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel

class RemovePregnancyFragment: DialogFragment() {

    private val viewModel: ReproductiveHealthViewModel by viewModel()

    private var binding: DatePickerFormBinding? = null
    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val getBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DatePickerFormBinding.inflate(inflater, container, false)

        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not hold destroyed views while it lives on
        // in the back stack.
        binding = null
        clearViewCache()
    }

    override fun onResume() {
        super.onResume()
        // By onResume the root has been added to the dialog, so its layout parameters exist and
        // can be switched to wrap its content.
        val params = getBinding.root.layoutParams
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        getBinding.root.layoutParams = params
        // Anchors the window at the bottom, removes its background so the layout's own background
        // shows, and stretches it to full width; the attributes object only takes effect once
        // assigned back to the window.
        dialog?.window?.let { window ->
            window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            window.setBackgroundDrawable(null)
            window.attributes?.let { attributes ->
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes = attributes
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(getBinding) {
            picker.setDisableFutureDates(true)
            // With future dates disabled, today is the latest selectable day, so the picker starts
            // there.
            picker.setValue(LocalDate.now())
            val args = RemovePregnancyFragmentArgs.fromBundle(requireArguments())
            // The start date serves as the pregnancy's identifier in every handler below.
            val pregnancyId = args.date
            // The earliest end date is the day after the start, so an end date can never equal the
            // start date.
            picker.setMinValue(pregnancyId.plusDays(1))
            imageView.setOnClickListener { onCancelClicked(it) }
            // The title acts as the keep action: it opens the delete screen with the same start
            // date and closes this dialog.
            title.setOnClickListener { onKeepClicked(pregnancyId, it) }
            nextButton.setOnClickListener { onRemoveClicked(pregnancyId, this, it) }
        }
    }

    private fun onCancelClicked(view: View) {
        dialog?.dismiss()
    }

    private fun onKeepClicked(pregnancyId: LocalDate, view: View) {
        navigateSafely(DeletePregnancyDirections.toDeletePregnancy(pregnancyId))
        dialog?.dismiss()
    }

    private fun onRemoveClicked(pregnancyId: LocalDate, binding: DatePickerFormBinding, view: View) {
        // Only the end date is set; all child and note fields are passed as null. Only the success
        // outcome is handled here.
        viewModel.updatePregnancyWithChild(
            startDate = pregnancyId,
            endDate = binding.picker.date,
            childName = null,
            childWeight = null,
            deliveryType = null,
            symptoms = null,
        ).invokeOnCompletion { if (it == null)
            // invokeOnCompletion passes null only when the job completes normally; on failure or
            // cancellation nothing navigates and the dialog stays open.
            navigateSafely(DeletePregnancyDirections.actionOnly())
        }
    }

    // -----------------------------------------------------------------------------------------
    // boilerplate code below, sorry
    // -----------------------------------------------------------------------------------------

    private var _viewCache = mutableMapOf<Int, View>()
    val viewCache get() = _viewCache

    /**
     * Runs from onDestroyView so no View from the old hierarchy stays in the map.
     */
    fun clearViewCache() {
        viewCache.clear()
    }
}
