/*
 * Shows one pregnancy as a list of label and value rows, and lets the user open the screen that
 * deletes it. onCreateView inflates the binding, and onViewCreated attaches the adapter, reads the
 * pregnancy id from the fragment arguments and observes that pregnancy together with the unit flag
 * from the view model. Each emission is turned into rows by buildDetailRows and handed to the
 * adapter. The binding exists only between onCreateView and onDestroyView.
 */
package com.fenrolor.cacao.diary.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenrolor.cacao.R
import com.fenrolor.cacao.diary.cyclelog.CycleLogItemDecoration
import com.fenrolor.cacao.diary.measurements.formatWeight
import com.fenrolor.cacao.diary.navigateSafely
import com.fenrolor.pdcore.repository.model.Pregnancy
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import app.binding.ListScreenBinding
import org.joda.time.Days
import org.koin.androidx.viewmodel.ext.android.viewModel

class PregnancyDetailsFragment : Fragment() {

    private val viewModel: ReproductiveHealthViewModel by viewModel()

    private var binding: ListScreenBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so use it
     * only while the view exists.
     */
    private val safeBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ListScreenBinding.inflate(LayoutInflater.from(context), container, false)
        return safeBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy while
        // it sits on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = PairListAdapter()

        with(safeBinding) {
            recyclerView.addItemDecoration(CycleLogItemDecoration(requireContext()))
            recyclerView.adapter = adapter
        }

        val args = PregnancyDetailsFragmentArgs.fromBundle(requireArguments())
        val date = args.pregnancyId
        // The observer is tied to the view lifecycle, so it stops at onDestroyView. A null
        // pregnancy leaves the rows already shown unchanged.
        viewModel.getPregnancy(date).observe(viewLifecycleOwner) { (pregnancy, siUnits) ->
            if (pregnancy != null) adapter.setItems(buildDetailRows(pregnancy, siUnits))
        }

        safeBinding.textView2.setOnClickListener {
            navigateSafely(SettingsDeleteDirections.factory.showDeletePregnancy(date))
        }
    }

    private fun buildDetailRows(pregnancy: Pregnancy, siUnits: Boolean): List<Pair<String, String>> {
        val notAvailable = getString(R.string.unavailable_data)
        // Only the first child is used. A null or empty children list gives null here, so the name
        // and weight show the unavailable text.
        val primaryChild = pregnancy.children?.firstOrNull()
        val childName = primaryChild?.name ?: notAvailable
        // With no child birth date, the pregnancy end date stands in. If both are null, the date
        // row shows the unavailable text.
        val birthDate = primaryChild?.birthDate ?: pregnancy.endDate
        val birthDateStr = birthDate?.toString("MMM d, yyyy") ?: notAvailable
        val deliveryType = when (pregnancy.deliveryType) {
            null -> notAvailable
            com.fenrolor.pdcore.repository.model.DeliveryType.VAGINAL ->
                getString(R.string.pregnancy_delivery_type_vaginal)

            com.fenrolor.pdcore.repository.model.DeliveryType.CESAREAN_SECTION ->
                getString(R.string.pregnancy_delivery_type_cesarean_section)
        }
        val weightStr = primaryChild?.weight
            ?.let { formatWeight(requireContext(), siUnits, it.toDouble(), true) }
            ?: notAvailable
        // The approximate label is chosen when the birth is fewer than 147 days after the start
        // date. For example, 100 days gives the approximate label and 200 days gives the plain
        // birth date label. A null birth date always uses the plain label.
        val dateLabel = if (birthDate != null &&
            Days.daysBetween(pregnancy.startDate, birthDate).days < 147
        ) getString(R.string.pregnancy_birth_date_approximate_format)
        else getString(R.string.birth_date)
        // Rows appear in this fixed order: child, date, weight, delivery type.
        return listOf(
            Pair(getString(R.string.pregnancy_child_format), childName),
            Pair(dateLabel, birthDateStr),
            Pair(getString(R.string.pregnancy_weight_format), weightStr),
            Pair(getString(R.string.pregnancy_delivery_type_format), deliveryType),
        )
    }
}
