/*
 * Lets the user choose an encryption password. On OK, the two typed fields are checked by the
 * shared EncryptionViewModel. If a check fails, an inline error is shown; otherwise the key is
 * stored, encryption is turned on and navigation moves to the in-progress screen. The view binding
 * exists only between onCreateView and onDestroyView, so every handler reaches it through
 * requireBinding. Typing in a field clears stale errors, so a message lasts only until the next
 * edit.
 */
package com.fenrolor.pdcore.features.encryption

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import app.ui.binding.CreatePasswordFragmentBinding
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.base.BaseFragment
import com.fenrolor.pdcore.utils.applyStyle
import com.fenrolor.pdcore.utils.highlight
import com.fenrolor.pdcore.utils.navigateSafely
import com.fenrolor.pdcore.viewmodel.EncryptionViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Encryption - Password features > Create your password screen
 */
class EncryptionCreatePasswordFragment : BaseFragment() {
    /**
     * Koin's sharedViewModel scopes the instance to the host activity, so the stored key and
     * encryption state are shared with the other fragments of that activity.
     */
    private val viewModel: EncryptionViewModel by sharedViewModel()

    private var binding: CreatePasswordFragmentBinding? = null

    /**
     * Throws a NullPointerException if called outside the view's lifetime, for example from a
     * listener that fires after onDestroyView.
     */
    private fun requireBinding() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = CreatePasswordFragmentBinding.inflate(inflater, container, false)

        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy;
        // it is recreated in onCreateView.
        this.binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().okButton.setOnClickListener {
            submitPassword()
        }

        requireBinding().passwordView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Editing the first password also clears the repeated field's error, because a
                // mismatch shown there depends on this field too.
                requireBinding().passwordLayout.error = null
                requireBinding().repeatedPasswordLayout.error = null
            }
        })
        requireBinding().repeatedPasswordView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only the repeated field's own error is cleared, so a length or character-class
                // error under the first field stays visible.
                requireBinding().repeatedPasswordLayout.error = null
            }
        })

        // Both resource phrases are made bold and then coloured, with the black highlight for the
        // important phrase applied after the pink one for the explanation.
        requireBinding().importantExplanation.text = getString(R.string.password_creation_important_explanation)
            .applyStyle(
                resources.getString(R.string.password_creation_important),
                StyleSpan(Typeface.BOLD)
            )
            .applyStyle(
                resources.getString(R.string.password_creation_important_explanation),
                StyleSpan(Typeface.BOLD)
            )
            .highlight(
                resources.getString(R.string.password_creation_important_explanation),
                ResourcesCompat.getColor(resources, R.color.pdcore_pink, null)
            )
            .highlight(
                resources.getString(R.string.password_creation_important),
                ResourcesCompat.getColor(resources, R.color.black, null)
            )
    }

    private fun submitPassword() {
        // The repeated field's error is not reset here; it is only replaced when a new mismatch is
        // found.
        requireBinding().passwordLayout.error = null

        val password = requireBinding().passwordView.text.toString()
        val repeatedPassword = requireBinding().repeatedPasswordView.text.toString()
        val validation = viewModel.validateNewPassword(password, repeatedPassword)

        // Each failing result maps to its message, for example TooShort gives
        // password_error_not_long_enough. Any other result, including success, maps to null and
        // counts as valid.
        val errorMessageRes = when {
            validation == EncryptionViewModel.PasswordValidation.TooShort -> R.string.password_error_not_long_enough
            validation == EncryptionViewModel.PasswordValidation.Mismatch -> R.string.password_error_not_matching
            validation == EncryptionViewModel.PasswordValidation.NoUppercase -> R.string.password_error_at_least_one_uppercase
            validation == EncryptionViewModel.PasswordValidation.NoLowercase -> R.string.password_error_at_least_one_lowercase
            validation == EncryptionViewModel.PasswordValidation.NoDigit -> R.string.password_error_at_least_one_digit
            else -> null
        }

        if (errorMessageRes == null) {
            // The key is stored before encryption is turned on, and navigation happens only after
            // both calls.
            viewModel.storeKey(password)
            viewModel.turnOnEncryption()
            navigateSafely(
                ToEncryptionInProgressDirections.actionToEncryptionInProgressFragment()
            )
        } else {
            // A Mismatch error is shown under the repeated field, and every other failure is shown
            // under the first password field.
            val textInputLayout = if (validation is EncryptionViewModel.PasswordValidation.Mismatch) {
                requireBinding().repeatedPasswordLayout
            } else {
                requireBinding().passwordLayout
            }

            textInputLayout.error = getString(errorMessageRes)
        }
    }
}
