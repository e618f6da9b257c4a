/*
 * Lets the user type a password, checks it locally through the view model shared with the
 * activity, and then observes the view model's verdict on whether it is correct. On success, it
 * notifies the activity if that activity implements the completion listener, then navigates up. On
 * any failure, it shows an inline error that clears as soon as the text changes. The binding is
 * only valid between onCreateView and onDestroyView.
 */
package com.fenrolor.pdcore.features.encryption

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ui.binding.PasswordEntryFragmentBinding
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.base.BaseFragment
import com.fenrolor.pdcore.viewmodel.EncryptionViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EncryptionPasswordEntryFragment : BaseFragment() {

    private var _binding: PasswordEntryFragmentBinding? = null
    /**
     * Throws if used outside that window, because onDestroyView sets _binding back to null.
     */
    private val binding get() = _binding!!

    // Shared with the hosting activity
    private val viewModel: EncryptionViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PasswordEntryFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.okButton.setOnClickListener {
            onConfirmClicked(it)
        }
        binding.passwordView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.passwordLayout.error = null
            }
        })
    }

    private fun onConfirmClicked(view: View) {
        submitPassword()
    }

    private fun submitPassword() {
        binding.passwordLayout.error = null

        val password = binding.passwordView.text.toString()

        // A non-null result means the input failed the local check, so the correctness check never
        // runs.
        if (viewModel.validatePassword(password, true) != null) {
            showIncorrectPasswordError()
            return
        }

        viewModel.checkIfPasswordIsCorrect(password)
            .observe(viewLifecycleOwner) {
                onPasswordResult(it)
            }
    }

    private fun onPasswordResult(isPasswordCorrect: Boolean?) {
        // A null result counts as incorrect, the same as false.
        if (isPasswordCorrect == true) {
            (requireActivity() as? EncryptionCompletionListener)?.onEncryptionAccepted()
            findNavController().navigateUp()
        } else {
            showIncorrectPasswordError()
        }
    }

    private fun showIncorrectPasswordError() {
        binding.passwordLayout.error = getString(R.string.password_error_incorrect_password)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
