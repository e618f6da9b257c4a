/*
 * Collects the child's weight for the pregnancy flow and passes it to the next step in kilograms.
 * The caption follows the host activity's mode, and the unit follows the user's SI preference in
 * the view model's data state. When editing, the stored weight is converted to that unit and
 * shown. Next converts the picker value back to kilograms, and Skip sends -1 instead. Both pass
 * the start date, name, birth date and edit flag through unchanged.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenrolor.customvaluepicker.UnitType
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.base.BaseFragment
import com.fenrolor.pdcore.utils.UnitConverter
import com.fenrolor.pdcore.utils.navigateSafely
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import app.ui.binding.PregnancyChildWeightBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChildWeightFragment : BaseFragment() {

    private var binding: PregnancyChildWeightBinding? = null

    private val viewModel by viewModel<ReproductiveHealthViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PregnancyChildWeightBinding.inflate(LayoutInflater.from(context), container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mode = (requireActivity() as PregnancyActivity).mode
        // Modes other than SETUP, END and PAST give null, so the caption keeps its layout text.
        val labelRes = when (mode) {
            PregnancyActivity.Mode.SETUP, PregnancyActivity.Mode.END -> R.string.baby_weight
            PregnancyActivity.Mode.PAST -> R.string.child_weight
            else -> null
        }
        labelRes?.let { binding!!.caption.text = getString(it) }
        val args = ChildWeightFragmentArgs.fromBundle(requireArguments())
        // Non-null local copy captured by the observer and listeners below.
        val binding = binding!!
        binding.picker.enableChildWeight()
        // Runs again on each data-state change, so a unit switch resets the picker's unit and,
        // when editing, its stored value.
        viewModel.dataState.observe(viewLifecycleOwner) { dataState ->
            binding.picker.setUnit(if (dataState.useSiUnits) UnitType.KG else UnitType.LBS)
            if (args.startDate != null && args.editPregnancy) {
                // Matches the pregnancy by start date and takes its first child's weight, which is
                // stored in kilograms. For example, 3.5 kg with imperial units shows about 7.7 lb.
                // A stored weight also hides Skip.
                dataState.pregnancies.firstOrNull { it.startDate == args.startDate }?.children?.firstOrNull()?.weight?.toFloat()?.let { weightKg ->
                    binding.picker.setValue(if (dataState.useSiUnits) weightKg else UnitConverter.kilogramsToPounds(weightKg.toDouble()).toFloat())
                    this.binding!!.skipLabel.visibility = View.GONE
                }
            }
        }
        val activity = requireActivity()
        // Only a PregnancyActivity host gets the progress update.
        if (activity is PregnancyActivity) {
            activity.updateProgress(80)
        }
        binding.skipLabel.setOnClickListener {
            // -1 marks a skipped weight
            navigateSafely(ChildWeightFragmentDirections.actionToNext(args.startDate, args.name, args.birthDate, -1f, args.editPregnancy))
        }
        binding.nextButton.setOnClickListener {
            // The picker value pairs a number with its unit. For example, 8.0 LBS becomes about
            // 3.63 kg, while KG passes through unchanged. Any other unit throws.
            val weightKg = binding.picker.value.first.toFloat().let {
                when (binding.picker.value.second) {
                    UnitType.KG -> it
                    UnitType.LBS -> UnitConverter.poundsToKilograms(it.toDouble()).toFloat()
                    else -> throw IllegalStateException("Must be Weight unit type!")
                }
            }
            navigateSafely(ChildWeightFragmentDirections.actionToNext(args.startDate, args.name, args.birthDate, weightKg, args.editPregnancy))
        }
    }
}
