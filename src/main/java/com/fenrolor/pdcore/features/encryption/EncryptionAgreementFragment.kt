/*
 * Shows an explanation screen before encryption, with a button to the password-creation step and a
 * back button. When its arguments have decryption set, it navigates straight to the in-progress
 * screen while the view is being created. Otherwise onViewCreated wires the buttons and builds the
 * three explanation texts. The first text gets bold phrases, then three line separators, then a
 * bulleted line. The other two texts get bold phrases through applyStyle.
 */
package com.fenrolor.pdcore.features.encryption

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.BulletSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.ui.binding.EncryptionAgreementFragmentBinding
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.base.BaseFragment
import com.fenrolor.pdcore.utils.applyStyle
import com.fenrolor.pdcore.utils.navigateSafely

class EncryptionAgreementFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. requireBinding throws if it is read
     * outside that window.
     */
    private var binding: EncryptionAgreementFragmentBinding? = null

    private val requireBinding: EncryptionAgreementFragmentBinding
        get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = EncryptionAgreementFragmentBinding.inflate(inflater, container, false)

        //Skip agreement window and show encryption directly
        val args = requireArguments()
        // Navigation starts here while the view is still being created. The inflated view is
        // returned anyway. The agreement leaves the back stack, so back does not return to it.
        if (EncryptionAgreementFragmentArgs.fromBundle(args).decryption) {
            findNavController().navigate(R.id.encryptionInProgressFragment, null,
                NavOptions.Builder().setPopUpTo(R.id.encryptionAgreementFragment, true).build())
        }

        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /** Redirect buttons */
        requireBinding.startEncryptionButton.setOnClickListener {
            navigateSafely(
                ToCreatePasswordDirections.actionToCreatePassword()
            )
        }

        requireBinding.goBackButton.setOnClickListener {
            // navigateUp returns to the previous destination on the back stack.
            findNavController().navigateUp()
        }

        val explanationResource = resources.getString(R.string.encryption_explanation_1)
        val biometricAuthenticationResource = resources.getString(R.string.encryption_process)
        val startPosition = explanationResource.indexOf(biometricAuthenticationResource)

        SpannableString(explanationResource).setSpan(
            StyleSpan(Typeface.BOLD),
            startPosition,
            startPosition + biometricAuthenticationResource.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        /** Bullet spans */
        val bullets = arrayListOf<CharSequence>()
        // Each bullet string becomes its own SpannableString with a BulletSpan using a 40-pixel
        // gap. The results are collected in order.
        listOf(
            getString(R.string.encryption_bullet_1)
        ).forEach {
            bullets.add(
                SpannableString(it).apply {
                    setSpan(
                        BulletSpan(
                            40
                        ),
                        0, length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                })
        }

        /** Explanation 1 bold */
        val explanation1Spans = arrayListOf<CharSequence>()

        // bold1 is the receiver of the second applyStyle call, so the biometric phrase is styled
        // on the result of the first call rather than on the raw string.
        val bold1 = getString(R.string.encryption_explanation_1).applyStyle(
            resources.getString(R.string.encryption_process),
            StyleSpan(Typeface.BOLD)
        )

        val bold2 = bold1.applyStyle(
            resources.getString(R.string.biometric_authentication),
            StyleSpan(Typeface.BOLD)
        )

        // Three line separators end the explanation's line and then leave two blank lines before
        // the bullets.
        explanation1Spans.add(bold2)
        explanation1Spans.add(System.lineSeparator())
        explanation1Spans.add(System.lineSeparator())
        explanation1Spans.add(System.lineSeparator())
        explanation1Spans.addAll(bullets)

        // TextUtils.concat keeps each piece's spans in the joined text.
        requireBinding.explanation1.text = TextUtils.concat(*explanation1Spans.toTypedArray())

        /** Explanation 3 bold */
        val explanation3 =
            getString(R.string.encryption_explanation_3).applyStyle(
                resources.getString(R.string.specific_password),
                StyleSpan(Typeface.BOLD)
            )

        requireBinding.explanation3.text = explanation3

        /** Explanation 2 bold */
        val explanation2 =
            getString(R.string.encryption_explanation_2).applyStyle(
                resources.getString(R.string.encryption_explanation_2),
                StyleSpan(Typeface.BOLD)
            )

        requireBinding.explanation2.text = explanation2
    }
}
