/*
 * Shows a bottom-sheet dialog asking the user to confirm or cancel deleting a pregnancy.
 * onCreateDialog inflates the binding and onStart wires its buttons, so the binding must exist
 * before onStart runs. Delete reads the id from the fragment arguments and asks the view model to
 * remove it. When that job ends the sheet is dismissed, and only a successful deletion is reported
 * to the hosting activity.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.app.Dialog
import android.os.Bundle
import android.view.View
import app.ui.binding.PregnancyDeleteDialogBinding
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.base.BottomSheetDialogBaseFragment
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeletePregnancyFragmentDialog : BottomSheetDialogBaseFragment() {
    private val viewModel by viewModel<ReproductiveHealthViewModel>()
    private lateinit var binding: PregnancyDeleteDialogBinding

    private fun onDeleteClick(view: View) {
        // requireArguments throws if the fragment was shown without an arguments bundle, so
        // callers must supply one holding the pregnancy id.
        val pregnancyId =
            PregnancyArgsProvider.fromBundle(requireArguments()).pregnancyId
        // Runs once the deletion has finished, whether it succeeded or failed
        viewModel.deletePregnancy(pregnancyId).invokeOnCompletion { cause ->
            dialog?.dismiss()
            // The cast yields null when the host is not a PregnancyActivity or the fragment is
            // already detached, and then nothing further happens.
            if (cause == null) (activity as? PregnancyActivity)?.finishWithDeletion(pregnancyId)
        }
    }

    private fun onCancelClick(view: View) {
        dialog?.dismiss()
    }

    override fun getTheme(): Int {
        return R.style.FragmentBottomSheetDialogStyle
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        binding = PregnancyDeleteDialogBinding.inflate(layoutInflater, null, false)

        // Back presses and outside taps no longer close the sheet, so only the two buttons can
        // dismiss it.
        isCancelable = false
        dialog.setContentView(binding.layout)
        // Opens the sheet fully expanded instead of its collapsed peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        return dialog
    }

    override fun onStart() {
        super.onStart()

        binding.deleteButton.setOnClickListener { onDeleteClick(it) }
        binding.closeButton.setOnClickListener { onCancelClick(it) }
    }
}
