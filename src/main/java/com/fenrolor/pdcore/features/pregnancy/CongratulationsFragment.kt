/*
 * Shows the closing screen of the pregnancy sharing flow and finishes it with the collected child
 * details. It loads the pregnancy by the start date argument and picks one of two illustration and
 * text sets by its duration in weeks. The continue button hands the child name and weight from the
 * arguments, plus the pregnancy's due date, delivery type and symptoms, to the hosting
 * PregnancyActivity.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.base.BaseFragment
import com.fenrolor.pdcore.utils.durationInWeeks
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import app.ui.binding.PregnancyCongratulationsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class CongratulationsFragment : BaseFragment() {

    private var binding: PregnancyCongratulationsBinding? = null

    private val viewModel by viewModel<ReproductiveHealthViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PregnancyCongratulationsBinding.inflate(LayoutInflater.from(context), container, false)
        return binding!!.layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the start date is read through these args; the child name and weight are read in
        // the click listener.
        val args = SharingStartFragmentArgs.fromBundle(requireArguments())
        viewModel.getPregnancy(args.startDate).observe(viewLifecycleOwner) { pair ->
            val pregnancy = pair.first ?: return@observe
            val binding = binding!!
            // A duration below 33 weeks, such as 30, gets the thank-you set with the second
            // message part hidden. A duration of 33 weeks or more gets the congratulations set
            // with all three parts.
            if (pregnancy.durationInWeeks < 33) {
                binding.illustration.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.pregnancy_sharing_illustration_1))
                binding.caption.text = getString(R.string.thank_you_for_sharing)
                binding.messagePart1.text = getString(R.string.pregnancy_sharing_message_part_4)
                binding.messagePart2.visibility = View.GONE
                binding.messagePart3.text = getString(R.string.pregnancy_sharing_message_part_5)
            } else {
                binding.illustration.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.pregnancy_sharing_illustration_3))
                binding.caption.text = getString(R.string.congratulations)
                binding.messagePart1.text = getString(R.string.pregnancy_sharing_message_part_6)
                binding.messagePart2.text = getString(R.string.pregnancy_sharing_message_part_7)
                binding.messagePart3.text = getString(R.string.pregnancy_sharing_message_part_8)
            }
            // This is set again on each non-null emission, so it uses the most recently observed
            // pregnancy.
            binding.continueButton.setOnClickListener {
                val childInfo = CongratulationsFragmentArgs.fromBundle(requireArguments())
                // The unchecked cast requires the fragment to be hosted by PregnancyActivity.
                val activity = requireActivity() as PregnancyActivity
                val deliveryType = pregnancy.deliveryType
                val dueDate = pregnancy.dueDate
                // A weight of -1 marks a skipped weight and is passed as null; any other value is
                // passed as it is.
                activity.finishWithPregnancy(childInfo.name, dueDate, childInfo.weight.takeIf { it != -1f }, deliveryType, pregnancy.symptoms)
            }
        }
    }
}
