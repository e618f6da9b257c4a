/*
 * Builds a pregnancy from the start method and date passed in the navigation arguments, shows its
 * due date and current length, and saves it when the confirm control is tapped. The view model
 * creates the pregnancy in onViewCreated, and the click listener captures that same object. Saving
 * returns observable data whose single-use event decides between navigating home and showing an
 * overlap message. The view binding exists only between onCreateView and onDestroyView.
 */
package com.fenrolor.cacao.diary.settings.pregnancy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.fenrolor.cacao.R
import com.fenrolor.cacao.diary.navigateSafely
import com.fenrolor.cacao.diary.settings.pregnancy.common.ReturnToHomeFragmentDirections
import com.fenrolor.pdcore.repository.model.Pregnancy
import com.fenrolor.pdcore.utils.Event2 as Event
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import app.binding.InfoPanelBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConfirmPregnancyFragment : Fragment() {

    private val viewModel: ReproductiveHealthViewModel by viewModel()
    private var _binding: InfoPanelBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    private fun showToast(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = InfoPanelBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pregnancyArgs = ConfirmPregnancyArgs.fromBundle(requireArguments())
        // The when must cover every PregnancyStartMethod; only the embryo transfer case passes the
        // embryo age argument along.
        val pregnancy = when (pregnancyArgs.type) {
            PregnancyStartMethod.LAST_PERIOD -> viewModel.createConceptionPregnancy(pregnancyArgs.date)
            PregnancyStartMethod.PUNCTION -> viewModel.createPunctionPregnancy(pregnancyArgs.date)
            PregnancyStartMethod.EMBRYOTRANSFER -> viewModel.createEmbryoTransferPregnancy(pregnancyArgs.date, pregnancyArgs.ageOfEmbryo)
            PregnancyStartMethod.DUE_DATE -> viewModel.createDefaultPregnancy(pregnancyArgs.date)
        }
        binding.let { binding ->
            binding.panelCountFooter.text = pregnancy.dueDate.toString("MMMM d, yyyy")
            val daysPregnant = pregnancy.daysPregnant()
            val weeksPregnant = pregnancy.weeksPregnant()
            // Leftover days past whole weeks; for 23 days pregnant this is 2.
            val days = daysPregnant % 7
            val daysString = String.format(requireContext().resources.getQuantityString(R.plurals.days, days), days)
            val weeksString = String.format(requireContext().resources.getQuantityString(R.plurals.weeks, weeksPregnant), weeksPregnant)
            // The time entry row is hidden when the pregnancy is zero days long.
            binding.panelHeaderPanelTimeEntry.visibility = if (daysPregnant == 0) View.GONE else View.VISIBLE
            // Zero days shows the calculated description. Under a week shows the day count. An
            // exact number of weeks, such as 14 days, reuses the short format with the week count.
            // Any other length shows both weeks and leftover days.
            binding.panelHeader.text = when {
                daysPregnant == 0 -> getString(R.string.conf_screen_desc_calculated)
                daysPregnant < 7 -> getString(R.string.conf_screen_desc_small_child, daysPregnant, daysString)
                days == 0 -> getString(R.string.conf_screen_desc_small_child, weeksPregnant, weeksString)
                else -> getString(R.string.conf_screen_desc_format, weeksPregnant, weeksString, days, daysString)
            }

            binding.section3.setOnClickListener { onConfirmClicked(pregnancy, it) }
        }
    }

    private fun onConfirmClicked(pregnancy: Pregnancy, view: View) {
        observePregnancy(pregnancy)
    }

    private fun observePregnancy(pregnancy: Pregnancy) {
        // Each tap starts a new validation and attaches another observer tied to the view
        // lifecycle, so delivery stops once the view is destroyed.
        viewModel.validateAndSave(pregnancy).observe(viewLifecycleOwner, Observer { onPregnancyResult(it) })
    }

    private fun onPregnancyResult(event: Event<ReproductiveHealthViewModel.PregnancyResult>) {
        // The content is yielded only once, so a redelivered event does not navigate or toast a
        // second time.
        event.getContentIfNotHandled()?.let {
            when (it) {
                ReproductiveHealthViewModel.PregnancyResult.VALID -> navigateSafely(ReturnToHomeFragmentDirections.returnToHome())
                ReproductiveHealthViewModel.PregnancyResult.OVERLAPPING -> showToast(getString(R.string.overlap_error))
            }
        }
    }
}
