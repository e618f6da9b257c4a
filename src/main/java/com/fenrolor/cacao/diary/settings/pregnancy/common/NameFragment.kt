/*
 * Asks for the child's name and forwards it, with the start date and birth date from its
 * arguments, to the next step. A blank entry is rejected with a toast. The underlined skip hint is
 * shown and wired only when a start date argument exists; it then forwards a null name. The
 * binding is valid only between onCreateView and onDestroyView.
 */
package com.fenrolor.cacao.diary.settings.pregnancy.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.binding.TextEntryBinding
import com.fenrolor.cacao.R
import com.fenrolor.cacao.diary.navigateSafely

class NameFragment : Fragment(){

    private var _binding: TextEntryBinding? = null
    private val binding get() = checkNotNull(_binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TextEntryBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            val args = NameFragmentArgs.fromBundle(requireArguments())
            // Whether a start date was passed decides whether skipping the name is offered.
            val hasStartDate = args.startDate != null
            hint.paint.isUnderlineText = true

            if (hasStartDate) {
                hint.isVisible = true
                hint.setOnClickListener {
                    onNoNameClicked(args, it)
                }
            } else {
                // Without a start date there is no skip listener, so a non-blank name is required.
                hint.isVisible = false
            }

            submitButton.setOnClickListener {
                onNameConfirmed(this, args,it)
            }
        }
    }

    private fun onNoNameClicked(args: NameFragmentArgs, it: View) {
        // Uses the same destination as a confirmed name, with null in place of the name.
        navigateSafely(ToNextDirections.toNextWithName(args.startDate, null, args.birthDate))
    }

    private fun onNameConfirmed(binding: TextEntryBinding, args: NameFragmentArgs, it: View) {
        val name = binding.input.text.toString()
        // Whitespace-only input counts as blank; an accepted name is passed untrimmed, so "  Ann "
        // goes on with its spaces.
        if (name.isBlank()) {
            // empty child name message
            showToast(getString(R.string.pregnancy_error_message_child_name_empty))
        } else {
            navigateSafely(ToNextDirections.toNextWithName(args.startDate, name, args.birthDate))
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
