/*
 * Screen for naming the baby or child. When a start date was passed in, it prefills the name from
 * that pregnancy, and it sets the caption and hint to match the activity's mode. It forwards the
 * name with the incoming start date, birth date and edit flag to the next destination. Skipping
 * forwards a null name, while saving requires a non-blank one.
 */
package com.fenrolor.pdcore.features.pregnancy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.base.BaseFragment
import com.fenrolor.pdcore.utils.navigateSafely
import com.fenrolor.pdcore.viewmodel.ReproductiveHealthViewModel
import app.ui.binding.PregnancyNameBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class NameFragment : BaseFragment() {

    private var _binding: PregnancyNameBinding? = null
    private val viewModel: ReproductiveHealthViewModel by viewModel()

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding: PregnancyNameBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PregnancyNameBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not hold on to the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.skipLabel.visibility = View.VISIBLE

        val args = NameFragmentArgs.fromBundle(requireArguments())

        // Without a start date there is nothing to look up, so the field starts empty and the skip
        // label stays visible.
        args.startDate?.let {
            viewModel.getPregnancy(it).observe(viewLifecycleOwner) {
                // Only the first child's name is used; when one exists the skip label is hidden,
                // so saving is the way forward.
                it.first?.children
                    ?.firstOrNull()
                    ?.name
                    ?.let { childName ->
                        binding.nameInput.setText(childName)
                        binding.skipLabel.visibility = View.GONE
                    }
            }
        }
        // The cast assumes the host is PregnancyActivity, and any other host throws. Modes other
        // than END, SETUP and PAST keep the layout's own caption and hint.
        when ((requireActivity() as PregnancyActivity).mode) {
            PregnancyActivity.Mode.END,
            PregnancyActivity.Mode.SETUP -> {
                binding.caption.text = getString(R.string.baby_name)
                binding.nameInput.hint = getString(R.string.input_baby_name)
            }
            PregnancyActivity.Mode.PAST -> {
                binding.caption.text = getString(R.string.child_name)
                binding.nameInput.hint = getString(R.string.input_child_name)
            }
            else -> {
                // no-op
            }
        }
        binding.skipLabel.setOnClickListener {
            onNextClick(args, it)
        }
        binding.nextButton.setOnClickListener {
            onSaveClick(args, it)
        }
    }

    private fun onNextClick(
        args: NameFragmentArgs,
        view: View
    ) {
        navigateSafely(
            CongratulationsFragmentDirections.toNext(
                startDate = args.startDate,
                name = null,
                birthDate = args.birthDate,
                editPregnancy = args.editPregnancy,
            )
        )
    }

    private fun onSaveClick(
        args: NameFragmentArgs,
        view: View
    ) {
        val name = binding.nameInput.text.toString()

        // Whitespace-only input counts as empty and only shows a toast, with no navigation.
        if (name.isBlank()) {
            showToast(getString(R.string.pregnancy_error_message_child_name_empty))
        } else {
            navigateSafely(
                CongratulationsFragmentDirections.toNext(
                    startDate = args.startDate,
                    name = name,
                    birthDate = args.birthDate,
                    editPregnancy = args.editPregnancy,
                )
            )
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
