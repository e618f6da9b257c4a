/*
 * Lets the user pick a birth date in the pregnancy flow and builds the directions to the next step
 * from it. When editing, the picker is filled from the stored pregnancy's first child; otherwise
 * it starts at today.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.view.View
import androidx.navigation.NavDirections
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel

class BirthDateFragment : BasePregnancyFragment() {

    private val viewModel by viewModel<ReproductiveHealthViewModel>()

    override fun getTitle(): String = getString(R.string.birth_date)

    override fun getDirections(): NavDirections {
            val args = BirthDateFragmentArgs.fromBundle(requireArguments())
            val birthDate = binding.datePicker.date
            // The start date is passed on only when editing an existing pregnancy; a new pregnancy
            // passes null.
            val startDate = if (args.editPregnancy) args.startDate else null
            return NextPregnancyDirections.toNext(startDate, birthDate, editPregnancy = args.editPregnancy)
        }

    override fun setupContent() {
        binding.datePicker.setDisableFutureDates(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = BirthDateFragmentArgs.fromBundle(requireArguments())
        if (args.editPregnancy) {
            // Editing without a start date leaves the picker at its default; otherwise each
            // emission re-applies the first child's stored birth date, if there is one.
            args.startDate?.let { startDate ->
                viewModel.getPregnancy(startDate).observe(viewLifecycleOwner) { pair ->
                    pair.first?.children?.firstOrNull()?.birthDate?.let(binding.datePicker::setValue)
                }
            }
        } else {
            binding.datePicker.setValue(LocalDate.now())
        }
    }
}
