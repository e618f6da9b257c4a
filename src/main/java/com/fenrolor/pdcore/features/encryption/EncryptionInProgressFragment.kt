/*
 * Shows the progress and the result of turning data encryption on or off. onViewCreated starts an
 * endless spin on the progress image, hides the OK button and observes the EncryptionViewModel
 * state: start states set the caption and explanation, completion states call onSuccessful, and
 * Failed calls onFailure. Both result handlers wait a fixed delay in the view's lifecycle scope,
 * then stop the spin and reveal the OK button. The binding exists only between onCreateView and
 * onDestroyView, so getBinding must be called only in that window.
 */
package com.fenrolor.pdcore.features.encryption

import android.graphics.Typeface
import android.os.Bundle
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.EncryptionInProgressFragmentBinding
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.base.BaseFragment
import com.fenrolor.pdcore.features.lock.LockActivity
import com.fenrolor.pdcore.features.lock.PasscodeLockViewModel
import com.fenrolor.pdcore.utils.applyStyle
import com.fenrolor.pdcore.utils.underline
import com.fenrolor.pdcore.viewmodel.EncryptionViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EncryptionInProgressFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the
     * destroyed view tree alive.
     */
    private var binding: EncryptionInProgressFragmentBinding? = null
    /**
     * Koin's sharedViewModel scopes both view models to the host activity, so the state observed
     * here is the one other screens in the flow drive.
     */
    private val encryptionViewModel by sharedViewModel<EncryptionViewModel>()
    private val lockViewModel by sharedViewModel<PasscodeLockViewModel>()

    private fun navigateToExitGraph() {
        findNavController().navigate(R.id.exitEncryptionGraph)
    }

    private fun getBinding(): EncryptionInProgressFragmentBinding {
        // Throws NullPointerException if called before onCreateView or after onDestroyView.
        return binding!!
    }

    private fun onFailure() {
        // The view's lifecycle scope is used, so this pending block is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Waits one second after the failure state before showing the result.
            delay(1000)
            with(getBinding()) {
                progress.clearAnimation()
                // The button keeps the listener from onViewCreated, which only leaves through the
                // exit action.
                okButton.isVisible = true

                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(getString(R.string.encryption_contact_support))
                    .setPositiveButton(R.string.ok) { _, _ -> }
                    .create().show()
            }
        }
    }

    private fun onSuccessful(isEncrypted: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Waits three seconds after completion before the spinner stops and the result
            // appears.
            delay(3000)
            with(getBinding()) {
                progress.clearAnimation()
                // The lock icon is shown after encrypting and the eye icon after decrypting.
                progress.setImageResource(if (isEncrypted) R.drawable.ic_lock else R.drawable.ic_eye)
                okButton.isVisible = true
                explanation.isVisible = true

                // Read once, after the delay, and used both to choose the buttons and to choose
                // the explanation text.
                val isPinSet = lockViewModel.isPasscodeSet()

                /* When encryption was turned on and the user has not set a PIN,
                 * two buttons are shown:
                 - 'Create Security Pin', leading to PIN creation
                 - 'Skip', leaving the encryption flow
                 */
                if (isEncrypted && !isPinSet) {
                    skipButton.isVisible = true
                    // The same skip string is located in the label and styled twice, first bold
                    // and then underlined.
                    skipButton.text = getString(R.string.skip)
                        .applyStyle(skipButton.resources.getString(R.string.skip), StyleSpan(Typeface.BOLD))
                        .underline(skipButton.resources.getString(R.string.skip))
                    okButton.text = getString(R.string.create_security_pin)
                    // Replaces the exit-only listener from onViewCreated, so OK both leaves the
                    // flow and starts PIN creation in LockActivity.
                    okButton.setOnClickListener {
                        navigateToExitGraph()
                        LockActivity.startForPinCreation(requireContext())
                    }
                }

                // Only "encrypted with a PIN" keeps the base explanation unchanged; every other
                // outcome removes its newline characters to join it into one line, then appends
                // the PIN sentence.
                val explanationText = buildString {
                    if (isEncrypted && isPinSet) {
                        append(getString(R.string.encrypted_data_explanation))
                    } else {
                        append(getString(R.string.encrypted_data_explanation).replace("\n", ""))
                        append(getString(R.string.encrypted_data_explanation_with_pin))
                    }
                }

                // With a PIN, only "you" is made bold. Without a PIN, "you" and the
                // password-protection phrase are both made bold. After decryption, a separate
                // unstyled string is shown.
                explanation.text = with(explanationText) {
                    when {
                        isEncrypted && isPinSet -> {
                            this.applyStyle(
                                target = resources.getString(R.string.you),
                                style = StyleSpan(Typeface.BOLD)
                            )
                        }

                        isEncrypted && !isPinSet -> {
                            val styledTitle = this.applyStyle(
                                target = resources.getString(R.string.you),
                                style = StyleSpan(Typeface.BOLD)
                            )
                            // Styling is applied in two passes: "you" becomes bold, then the
                            // password-protection phrase, matched ignoring case, becomes bold.
                            styledTitle.applyStyle(
                                target = resources.getString(R.string.password_protection),
                                style = StyleSpan(Typeface.BOLD),
                                ignoreCase = true
                            )
                        }

                        else -> getString(R.string.decrypted_data_explanation)
                    }
                }

                // The caption reports the finished action: encrypted data if isEncrypted is true,
                // otherwise decrypted data.
                caption.text =
                    getString(if (isEncrypted) R.string.encrypted_data else R.string.decrypted_data)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EncryptionInProgressFragmentBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pivot at 0.5 of the view's own width and height spins the image about its center.
        // REVERSE mode sweeps 0→360 in 4000 ms, then back, and repeats until onSuccessful or
        // onFailure calls clearAnimation.
        getBinding().progress.startAnimation(
            RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).also {
                it.duration = 4000
                it.repeatCount = Animation.INFINITE
                it.repeatMode = Animation.REVERSE
            }
        )

        with(getBinding().okButton) {
            // Hidden until a result arrives, so the user cannot leave mid-operation through OK.
            isVisible = false
            setOnClickListener { navigateToExitGraph() }
        }

        // LiveData bound to viewLifecycleOwner stops delivering when the view is destroyed. A
        // recreated view receives the latest state again, so a completed state replays its delayed
        // result handling.
        encryptionViewModel.getState().observe(viewLifecycleOwner) { state ->
            when (state) {
                // Turning off and decrypting share the same caption and show the explanation.
                EncryptionViewModel.EncryptionState.TurnOffStarted,
                EncryptionViewModel.EncryptionState.DecryptionStarted -> {
                    with(getBinding()) {
                        caption.text = getString(R.string.decrypting_data)
                        explanation.isVisible = true
                        explanation.text = getString(R.string.decrypting_data_explanation)
                    }
                }

                EncryptionViewModel.EncryptionState.TurnOnStarted,
                EncryptionViewModel.EncryptionState.EncryptionStarted -> {
                    with(getBinding()) {
                        caption.text = getString(R.string.encrypting_data)
                        // The explanation stays hidden while encrypting until onSuccessful fills
                        // it in.
                        explanation.isVisible = false
                    }
                }

                EncryptionViewModel.EncryptionState.EncryptionCompleted -> {
                    onSuccessful(true)
                }

                EncryptionViewModel.EncryptionState.DecryptionCompleted -> {
                    onSuccessful(false)
                }

                EncryptionViewModel.EncryptionState.Failed -> {
                    onFailure()
                }

                else -> {
                    // do nothing
                }
            }
        }

        // The skip button becomes visible only in onSuccessful's encrypted-without-PIN case;
        // clicking it leaves through the exit action.
        getBinding().skipButton.setOnClickListener { navigateToExitGraph() }
    }
}
