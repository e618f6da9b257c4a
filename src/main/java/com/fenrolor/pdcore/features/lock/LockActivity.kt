/*
 * Shows a 4-digit PIN screen that can gate entry to the app, manage a PIN from a settings menu, or
 * open that menu with PIN creation already started. onCreate reads a Mode from the intent extra
 * "MODE_KEY" and picks the first screen. After that, a TextWatcher sends each 4-character entry to
 * submitPin. submitPin acts on the current pinMode field and either moves to the next step, shakes
 * the field or calls onPinResult. Passcode checks and storage go through PasscodeLockViewModel;
 * the activity holds only the first entry of a new PIN until it is confirmed.
 */
package com.fenrolor.pdcore.features.lock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import app.ui.binding.LockActivityBinding
import com.fenrolor.pdcore.R
import com.fenrolor.pdcore.utils.hideKeyboard
import com.fenrolor.pdcore.utils.setTextSilently
import com.fenrolor.pdcore.utils.showKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel

class LockActivity : AppCompatActivity() {
    private val viewModel: PasscodeLockViewModel by viewModel()

    companion object {
        fun startForPinCreation(context: Context) {
            startWithMode(context, Mode.PIN_CREATION)
        }

        fun startForEntry(context: Context) {
            startWithMode(context, Mode.ENTRY)
        }

        fun startDefault(context: Context) {
            startWithMode(context, Mode.DEFAULT)
        }

        // The Mode enum goes in as a serializable extra under "MODE_KEY", the same key that
        // onCreate and onBackPressed read back. An intent without it makes onCreate throw.
        fun startWithMode(context: Context, mode: Mode) {
            context.startActivity(
                Intent(
                    context,
                    LockActivity::class.java
                ).putExtra("MODE_KEY", mode)
            )
        }
    }

    /**
     * submitPin handles only CHANGE, CREATE, CREATE_CONFIRM, REMOVE and VALIDATE. BIOMETRIC and
     * CREATED reach onPinResult only as outcomes, and submitPin ignores them.
     */
    enum class PinMode {
        REMOVE,
        CHANGE,
        CREATE,
        CREATE_CONFIRM,
        BIOMETRIC,
        VALIDATE,
        CREATED
    }

    enum class Mode {
        ENTRY,
        DEFAULT,
        PIN_CREATION
    }

    /**
     * The text watcher reads this field, so it must be set before the entry container is shown.
     * The start methods set it, and submitPin moves it to the next step.
     */
    private lateinit var pinMode: PinMode
    private lateinit var mode: Mode

    /**
     * Holds the first entry while a PIN is being created, for comparison in CREATE_CONFIRM. It is
     * reset to "" once the PIN is saved.
     */
    private lateinit var passcode: String

    private lateinit var binding: LockActivityBinding

    /**
     * The field moves 10 px sideways, and CycleInterpolator(5f) swings it back and forth five
     * times within 500 ms. The input is cleared only when the animation ends, so the wrong digits
     * stay visible during the shake.
     */
    private val shakeAnimation = TranslateAnimation(0f, 10f, 0f, 0f).apply {
        duration = 500
        interpolator = CycleInterpolator(5f)
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                resetInputAfterShake()
            }
        })
    }
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // Runs after every edit, but only text of exactly 4 characters is submitted. Shorter text
        // waits, and text that jumps past 4 at once is never submitted.
        override fun afterTextChanged(editable: Editable?) {
            editable.toString().let {
                if (it.length == 4) {
                    submitPin(pinMode, it)
                }
            }
        }
    }

    /**
     * True only when canAuthenticate reports BIOMETRIC_SUCCESS. Missing hardware or no enrolled
     * biometrics gives false, and the user falls back to the keyboard.
     */
    private fun canUseBiometrics(): Boolean = BiometricManager.from(this)
        .canAuthenticate(BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LockActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backIcon.setOnClickListener {
            finish()
        }

        binding.pinEditText.addTextChangedListener(textWatcher)
        // A missing or wrong extra gives null and lands in the else branch. The local value
        // shadows the field, so it is copied into it for the CREATED check in onPinResult.
        val mode = intent.getSerializableExtra("MODE_KEY") as? Mode
        mode?.let { this.mode = it }
        when (mode) {
            Mode.ENTRY -> startPinValidation()
            Mode.DEFAULT -> showPinSettings()
            Mode.PIN_CREATION -> showSettingsAndCreatePin()
            else -> {
                throw UnsupportedOperationException("Mode not supported!")
            }
        }
    }

    /**
     * Example for creation: in CREATE, "1234" is stored and the step moves to CREATE_CONFIRM. A
     * second "1234" saves it through the view model and reports CREATED. A "1235" shakes, then
     * clears, and leaves the step at CREATE_CONFIRM, so only the confirmation is retried.
     */
    private fun submitPin(pinMode: PinMode, string: String) {
        when (pinMode) {
            PinMode.CHANGE -> {
                if (viewModel.verifyPasscode(string)) {
                    // Once the current PIN is verified, a change reuses the create-and-confirm
                    // steps for the new PIN.
                    this.pinMode = PinMode.CREATE
                    binding.enterPinDescription.text = getString(R.string.enter_new_pin)
                    resetInputAfterShake()
                } else binding.pinEditText.startAnimation(shakeAnimation)
            }
            PinMode.CREATE -> {
                binding.pinEditText.requestFocus()
                this.pinMode = PinMode.CREATE_CONFIRM
                passcode = string
                binding.enterPinDescription.text = getString(R.string.confirm_pin)

                resetInputAfterShake()
            }
            PinMode.CREATE_CONFIRM -> {
                if (passcode == string) {
                    viewModel.setPasscode(string)
                    passcode = ""
                    onPinResult(PinMode.CREATED)
                } else {
                    binding.pinEditText.startAnimation(shakeAnimation)
                }
            }
            PinMode.REMOVE -> {
                if (viewModel.verifyPasscode(string)) onPinResult(PinMode.REMOVE)
                else binding.pinEditText.startAnimation(shakeAnimation)
            }
            PinMode.VALIDATE -> {
                if (viewModel.verifyPasscode(string)) onPinResult(PinMode.VALIDATE)
                else binding.pinEditText.startAnimation(shakeAnimation)
            }
            else -> {
            }
        }
    }

    /**
     * Also used as a plain reset outside the shake. It returns requestFocus's result, which no
     * caller uses.
     */
    private fun resetInputAfterShake(): Boolean = with(binding.pinEditText) {
        setTextSilently(textWatcher, "")
        clearAnimation()
        requestFocus()
    }

    private fun startPinCreation() {
        resetInputAfterShake()
        setPromptVisible(true)
        pinMode = PinMode.CREATE
        binding.pinEditText.showKeyboard()
        binding.enterPinDescription.text = getString(R.string.create_pin)
    }

    /**
     * The switch only shows state and is made not clickable. isPasscodeSet is captured when the
     * listeners are built, so this must run again after any PIN change; onPinResult does that.
     */
    private fun showPinSettings() {
        setPromptVisible(false)
        binding.passwordProtectionSwitch.isChecked = viewModel.isPasscodeSet()
        binding.passwordProtectionSwitch.isClickable = false
        val isPasscodeSet = viewModel.isPasscodeSet()
        binding.passwordProtectionContainerSeparator.visibility =
            if (isPasscodeSet) View.VISIBLE else View.GONE
        binding.setPasscodeContainer.apply {
            setOnClickListener {
                if (isPasscodeSet) {
                    startRemovePin()
                } else startPinCreation()
            }
        }
        listOf(binding.changePasscodeTitle, binding.changePasscodeIcon).forEach {
            it.visibility = if (isPasscodeSet) View.VISIBLE else View.GONE
            if (isPasscodeSet) it.setOnClickListener { startChangePin() }
        }

        binding.passwordProtectionSubtitle.visibility = if (isPasscodeSet) View.GONE else View.VISIBLE
    }

    /**
     * The biometric prompt runs asynchronously, so pinMode is set before the user can type or a
     * callback arrives.
     */
    private fun startPinValidation() {
        setPromptVisible(true)
        showBiometricPrompt()
        pinMode = PinMode.VALIDATE
        binding.enterPinDescription.text = getString(R.string.enter_pin)
    }

    private fun startChangePin() {
        resetInputAfterShake()
        setPromptVisible(true)

        pinMode = PinMode.CHANGE
        binding.enterPinDescription.text = getString(R.string.enter_pin)
        binding.pinEditText.showKeyboard()
    }

    private fun showSettingsAndCreatePin() {
        showPinSettings()
        startPinCreation()
    }

    private fun startRemovePin() {
        resetInputAfterShake()
        setPromptVisible(true)

        pinMode = PinMode.REMOVE
        binding.enterPinDescription.text = getString(R.string.enter_pin)
        binding.pinEditText.showKeyboard()
    }

    /**
     * On error or a rejected attempt the keyboard is raised so the user can enter the PIN instead.
     * Success reports BIOMETRIC, which onPinResult treats like VALIDATE.
     */
    private fun showBiometricPrompt() {
        val executor = ContextCompat.getMainExecutor(applicationContext)
        val biometricPrompt =
            BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    binding.pinEditText.showKeyboard()
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    binding.pinEditText.showKeyboard()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    onPinResult(PinMode.BIOMETRIC)
                }
            })

        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.biometric_dialog_title))
            .setSubtitle(getString(R.string.biometric_dialog_subtitle))
            .setNegativeButtonText(getString(R.string.cancel))
            .setAllowedAuthenticators(BIOMETRIC_WEAK)
            .build()


        if (canUseBiometrics()) biometricPrompt.authenticate(promptInfo)
        else binding.pinEditText.showKeyboard()
    }

    /**
     * The menu and the PIN entry are exclusive: true shows the entry and hides the menu, and false
     * does the reverse.
     */
    private fun setPromptVisible(boolean: Boolean) {
        binding.menuContainer.visibility = if (boolean) View.GONE else View.VISIBLE
        binding.pinCodeEntryContainer.visibility = if (boolean) View.VISIBLE else View.GONE

    }

    /**
     * Validation or biometric success finishes the activity with RESULT_OK. REMOVE clears the
     * stored passcode and returns to settings. Every settings path also hides the keyboard.
     */
    fun onPinResult(pinMode: PinMode) {
        when (pinMode) {
            PinMode.BIOMETRIC, PinMode.VALIDATE -> {
                setResult(RESULT_OK, null)
                finish()
            }
            PinMode.CREATE_CONFIRM -> {
                showPinSettings()
                binding.pinEditText.hideKeyboard()
            }
            PinMode.CREATED -> {
                // In PIN_CREATION mode a new PIN finishes the activity with RESULT_OK. Otherwise
                // the settings view is rebuilt to show the new state.
                if (mode == Mode.PIN_CREATION) {
                    setResult(RESULT_OK, null)
                    finish()
                } else showPinSettings()
                binding.pinEditText.hideKeyboard()
            }
            PinMode.REMOVE -> {
                viewModel.clearPasscode()
                showPinSettings()

                binding.pinEditText.hideKeyboard()
            }
            else -> {
            }
        }

    }

    /**
     * Back is honoured only in DEFAULT mode and does nothing in ENTRY or PIN_CREATION. The back
     * icon's finish still works in every mode.
     */
    override fun onBackPressed() {
        val mode = intent.getSerializableExtra("MODE_KEY") as? Mode
        if (mode == Mode.DEFAULT) super.onBackPressed()
    }
}
