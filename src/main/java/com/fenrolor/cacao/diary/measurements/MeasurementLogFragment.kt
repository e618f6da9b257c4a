/*
 * Shows the logged temperatures or weights picked by the navigation argument. onCreateView
 * inflates a recycler layout, and onViewCreated sets the header image, title and add button for
 * the type. onViewCreated then attaches a MeasurementAdapter and observes that type's LiveData
 * from MeasurementViewModel. Each emission is handed to the adapter in reversed order, together
 * with the unit flag. The binding exists only between onCreateView and onDestroyView, so any view
 * access outside that window throws.
 */
package com.fenrolor.cacao.diary.measurements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.binding.RecyclerScrollBinding
import com.fenrolor.cacao.R
import com.fenrolor.cacao.diary.navigateSafely
import com.fenrolor.pdcore.viewmodel.HomeViewModel
import com.fenrolor.pdcore.viewmodel.MeasurementLog
import com.fenrolor.pdcore.viewmodel.MeasurementViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MeasurementLogFragment : Fragment() {
    private var _binding: RecyclerScrollBinding? = null
    /**
     * This is a non-null view of _binding, and it throws NullPointerException if used before
     * onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * sharedViewModel scopes HomeViewModel to the host activity, so the selected date comes from
     * that shared instance, while viewModel gives this fragment its own MeasurementViewModel.
     */
    private val homeViewModel by sharedViewModel<HomeViewModel>()
    private val measurementViewModel by viewModel<MeasurementViewModel>()
    /**
     * The argument is parsed again on every access, and requireArguments throws if the fragment
     * was created without arguments.
     */
    private val type get() = MeasurementLogFragmentArgs.fromBundle(requireArguments()).measurementType

    private fun applyMeasurementType(type: MeasurementType) {
        when (type) {
            MeasurementType.Temperature -> {
                binding.imageView.setImageResource(R.drawable.ic_icons_temperature)
                binding.textView.text = getString(R.string.temperatureMeasurement)
                binding.button.text = getString(R.string.addNewTemperature)
                binding.button.setOnClickListener {
                    // If no date is selected, the click does nothing and no navigation happens.
                    homeViewModel.getSelectedDate()?.let { date ->
                        navigateSafely(
                            MeasurementDiaryDirections.openDiaryTemperature(
                                selectedDate = date,
                            ),
                        )
                    }
                }
            }
            MeasurementType.Weight -> {
                binding.imageView.setImageResource(R.drawable.ic_icons_weight)
                binding.textView.text = getString(R.string.weightMeasurement)
                binding.button.text = getString(R.string.addNewWeight)
                binding.button.setOnClickListener {
                    homeViewModel.getSelectedDate()?.let { date ->
                        navigateSafely(
                            MeasurementDiaryDirections.openDiaryWeight(
                                selectedDate = date,
                            ),
                        )
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = RecyclerScrollBinding.inflate(
            LayoutInflater.from(context),
            container,
            false,
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference releases the view hierarchy while the fragment instance may live
        // on, for example on the back stack.
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The argument is read once, so the header, adapter and data source all use the same type.
        val type = type
        applyMeasurementType(type)
        val adapter = MeasurementAdapter(type)
        binding.recyclerView.adapter = adapter

        // Each branch sets the adapter's row click handler and also returns that type's LiveData,
        // so both stay paired per type.
        val measurementLogLiveData: LiveData<MeasurementLog> = when (type) {
            MeasurementType.Temperature -> {
                adapter.setOnItemClickListener {
                    measurementViewModel.deleteNotesOn(it.date)
                }
                measurementViewModel.getTemperatureMeasurements()
            }

            MeasurementType.Weight -> {
                adapter.setOnItemClickListener {
                    measurementViewModel.refreshNotesOn(it.date)
                }
                measurementViewModel.getWeightMeasurements()
            }
        }
        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, so they
        // never touch a cleared binding. The list is reversed, so the last entry in the LiveData's
        // list appears first.
        measurementLogLiveData.observe(viewLifecycleOwner) {
            adapter.submitMeasurements(it.measurements.reversed(), it.isSiUnits)
        }
    }
}
