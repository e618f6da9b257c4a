/*
 * Collects the child's weight with a measurement picker and passes it to the next step along with
 * the start date, name and birth date it received. The picker is configured once, and its unit is
 * updated from the view model's data state on each emission. Tapping submit sends the picker value
 * converted to SI units. Tapping the underlined label sends -1 instead. The binding exists only
 * between onCreateView and onDestroyView, so handlers must run while the view is alive.
 */
package com.fenrolor.cacao.diary.settings.pregnancy.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.MeasurementPickerBinding
import com.fenrolor.cacao.diary.navigateSafely
import com.fenrolor.cacao.diary.noteentry.MeasurementNumberPicker
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChildWeightFragment : Fragment(){

    private val viewModel : ReproductiveHealthViewModel by viewModel()
    private var _binding: MeasurementPickerBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MeasurementPickerBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The picker opens at 1.5 and is limited to the range 0.0 to 12.0.
            picker.configure(MeasurementNumberPicker.Type.WEIGHT, default = 1.5, min = 0.0, max = 12.0)
            viewModel.dataState.observe(viewLifecycleOwner) {
                bindWeight(this, it)
            }
            progressBar.progress = 80
            // Throws if the fragment was created without arguments.
            val args = ChildWeightFragmentArgs.fromBundle(requireArguments())

            label.paint.isUnderlineText = true
            label.setOnClickListener {
                onNoWeightClicked(args,it)
            }
            submitButton.setOnClickListener {
                onWeightClicked(this, args, it)
            }
        }
    }

    private fun bindWeight(binding: MeasurementPickerBinding, state: ReproductiveHealthViewModel.DataState) {
        with(binding){
            // Only the unit system changes here; passing null as the value leaves the entered
            // number to the picker.
            picker.setValueAndUnit(null, state.useSiUnits)
        }

    }

    private fun onNoWeightClicked(args: ChildWeightFragmentArgs, it: View) {
        // -1 marks that no weight was entered
        navigateSafely(ChildWeightFragmentDirections.toNext(args.startDate, args.name, args.birthDate, -1.0f))
    }

    private fun onWeightClicked(binding: MeasurementPickerBinding, args: ChildWeightFragmentArgs, it: View) {
        // The value is always taken in SI units, whatever unit the picker shows.
        val value = binding.picker.getSiUnitsValue().toFloat()

        navigateSafely(ChildWeightFragmentDirections.toNext(args.startDate, args.name,args.birthDate, value))
    }
}
