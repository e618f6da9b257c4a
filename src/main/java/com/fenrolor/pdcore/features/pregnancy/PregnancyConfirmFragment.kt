/*
 * Shows the last step of pregnancy setup and saves the pregnancy on confirmation. onViewCreated
 * builds a Pregnancy from the navigation arguments with the view model factory that matches the
 * start method, then shows its due date and elapsed duration. A click on the track button calls
 * savePregnancy, which observes validateAndSave. handleSaveResult either shows an overlap toast or
 * passes a SetupPregnancyResult to PregnancyActivity.finishWithSetup, which closes the flow. The
 * fragment assumes its host is PregnancyActivity and casts to it.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.ui.binding.PregnancyConfirmBinding
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.base.BaseFragment
import com.fenrolor.pdcore.features.pregnancy.model.DueDateCalculatedBy
import com.fenrolor.pdcore.features.pregnancy.model.SetupPregnancyResult
import com.fenrolor.pdcore.repository.model.ConceptionType
import com.fenrolor.pdcore.repository.model.Pregnancy
import com.fenrolor.pdcore.utils.Event2
import com.fenrolor.pdcore.utils.durationInDays
import com.fenrolor.pdcore.utils.durationInWeeks
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PregnancyConfirmFragment : BaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; cleared there so the fragment does not
     * hold views after its view is destroyed.
     */
    private var binding: PregnancyConfirmBinding? = null
    private val viewModel: ReproductiveHealthViewModel by viewModel()

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT)
            .show()
    }

    private fun savePregnancy(pregnancy: Pregnancy) {
        // Observed with the view lifecycle owner so the callback stops when the view is destroyed.
        viewModel.validateAndSave(pregnancy)
            .observe(viewLifecycleOwner) { handleSaveResult(pregnancy, it) }
    }

    private fun handleSaveResult(
        pregnancy: Pregnancy,
        event: Event2<ReproductiveHealthViewModel.PregnancyResult>
    ) {
        // A null content goes to the empty null branch, so nothing happens for it.
        val result = event.getContentIfNotHandled()
        when (result) {
            ReproductiveHealthViewModel.PregnancyResult.OVERLAPPING -> {
                showToast(getString(R.string.pregnancy_error_message_pregnancy_cant_overlap))
            }

            ReproductiveHealthViewModel.PregnancyResult.VALID -> {
                // Translates how conception happened into how the due date was derived; any
                // conception type not listed yields null.
                val dueDateCalculatedBy = when (pregnancy.conceptionType) {
                    ConceptionType.NATURAL -> DueDateCalculatedBy.LAST_PERIOD
                    ConceptionType.IVF -> DueDateCalculatedBy.I_KNOW_MY_DUE_DATE
                    ConceptionType.PUNCTION -> DueDateCalculatedBy.DATE_OF_PUNCTION
                    ConceptionType.EMBRIO_TRANSFER -> DueDateCalculatedBy.DATE_OF_EMBRYOTRANSFER
                    else -> null
                }
                val dueDate = pregnancy.dueDate
                // ageOfEmbryo is read again from the same arguments used to build the pregnancy in
                // onViewCreated.
                val ageOfEmbryo =
                    PregnancyConfirmFragmentArgs.fromBundle(requireArguments()).ageOfEmbryo
                (requireActivity() as PregnancyActivity).finishWithSetup(
                    SetupPregnancyResult(dueDateCalculatedBy, dueDate, ageOfEmbryo)
                )
            }

            null -> {}
        }
    }

    private fun onConfirmClicked(pregnancy: Pregnancy, view: View) {
        savePregnancy(pregnancy)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PregnancyConfirmBinding
            .inflate(LayoutInflater.from(context), container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as PregnancyActivity).updateProgress(90)
        val binding = binding!!
        val args =
            PregnancyConfirmFragmentArgs.fromBundle(requireArguments())

        // The start method chooses the view model factory; only the embryo transfer path also uses
        // ageOfEmbryo.
        val pregnancy = when (args.type) {
            PregnancyStartMethod.LAST_PERIOD -> viewModel.createConceptionPregnancy(args.date)
            PregnancyStartMethod.DUE_DATE -> viewModel.createDefaultPregnancy(args.date)
            PregnancyStartMethod.PUNCTION -> viewModel.createPunctionPregnancy(args.date)
            PregnancyStartMethod.EMBRYOTRANSFER -> viewModel.createEmbryoTransferPregnancy(
                args.date,
                args.ageOfEmbryo
            )
        }

        // Joda pattern giving the full month name, an unpadded day and a four-digit year.
        binding.dueDateValue.text = pregnancy.dueDate.toString("MMMM d, yyyy")

        val totalDays = pregnancy.durationInDays
        val totalWeeks = pregnancy.durationInWeeks
        // Leftover days past full weeks, e.g. 17 total days gives 3.
        val days = totalDays % 7
        val daysAsCodeToLocal = requireContext().resources.getQuantityString(
            R.plurals.pdcore_days,
            days
        )
        val localDays = String.format(daysAsCodeToLocal, days)
        val weeks = totalWeeks
        val weeksAsCodeToLocal = requireContext().resources.getQuantityString(
            R.plurals.pdcore_weeks,
            weeks
        )
        val localWeeks = String.format(weeksAsCodeToLocal, weeks)


        // The hint is hidden only when no days have elapsed.
        binding.hint.visibility = if (totalDays != 0) View.VISIBLE else View.GONE
        // Zero days shows the just-pregnant text. Under a week shows days only, where days equals
        // totalDays so the plural matches. An exact multiple such as 14 shows weeks only.
        // Otherwise weeks and days are shown, e.g. 17 shows totalWeeks plus 3 days.
        binding.durationLabel.text = when {
            totalDays == 0 -> getString(R.string.you_just_got_pregnant)
            totalDays < 7 -> getString(
                R.string.weeks_or_days_only,
                totalDays,
                localDays
            )

            days == 0 -> getString(
                R.string.weeks_or_days_only,
                totalWeeks,
                localWeeks
            )

            else -> getString(
                R.string.weeks_and_days,
                totalWeeks,
                localWeeks,
                days,
                localDays
            )
        }

        // The pregnancy built above is captured and saved as is when the button is clicked.
        binding.trackPregnancyButton.setOnClickListener {
            onConfirmClicked(pregnancy, it)
        }


    }
}
