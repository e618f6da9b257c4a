/*
 * Shows a closing screen after a pregnancy is set up. It looks up the pregnancy for the date in
 * the arguments and fills an image-and-text panel with one of two message sets, depending on how
 * far along the pregnancy is. Its button restarts the diary activity. The lookup result arrives
 * through observable data, so the panel is filled after onViewCreated has returned.
 */
package com.fenrolor.cacao.diary.settings.pregnancy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.fenrolor.cacao.R
import com.fenrolor.cacao.diary.DiaryActivity
import com.fenrolor.pdcore.repository.model.Pregnancy
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import app.binding.ImageTextBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class CongratulationsFragment : Fragment() {

    private var _binding: ImageTextBinding? = null
    private val binding get() = _binding!!

    private val viewModel: ReproductiveHealthViewModel by viewModel()
    /**
     * Does nothing when the pair's first value is null; the Boolean second value is not read here.
     */
    private fun onDateLoaded(result: Pair<Pregnancy?, Boolean>) {
        result.first?.let {
            // Below 33 weeks, the congrats icon is shown and the detail line is hidden; at 33
            // weeks or more, the graph icon is shown and detail text is set.
            if (it.weeksPregnant() < 33) {
                binding.let { binding ->
                    binding.icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.congrats_icon))
                    binding.title.text = getString(R.string.conf_screen_many_weeks)
                    binding.subtitle.text = getString(R.string.conf_screen_many_weeks_desc)
                    binding.detail.visibility = View.GONE
                    binding.valueText.text = getString(R.string.conf_screen_many_weeks_info)
                }
            } else {
                // Detail visibility is not set in this branch, so it keeps whatever the layout or
                // an earlier call left.
                binding.let { binding ->
                    binding.icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.graph))
                    binding.title.text = getString(R.string.congratulations)
                    binding.subtitle.text = getString(R.string.conf_screen_few_weeks)
                    binding.detail.text = getString(R.string.conf_screen_few_weeks_desc)
                    binding.valueText.text = getString(R.string.conf_screen_few_weeks_info)
                }
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ImageTextBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Starts a fresh DiaryActivity and finishes the hosting one, so going back does not return
     * into this flow.
     */
    private fun onDoneClicked(view: View) {
        val intent = DiaryActivity.createIntent(requireContext())
        requireActivity().startActivity(intent)
        requireActivity().finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val selectedDate = CongratulationsArgs.fromBundle(requireArguments()).date
        // The observer is bound to the view lifecycle, so a result is not delivered after
        // onDestroyView, when reading the binding would throw.
        viewModel.getPregnancy(selectedDate).observe(viewLifecycleOwner, Observer { onDateLoaded(it) })
        binding.let { binding ->
            binding.actionButton.setOnClickListener { onDoneClicked(it) }
        }
    }


}
