/*
 * Gives the lock screen access to the passcode store and checks the format of an entry before
 * verifying it.
 */
package com.fenrolor.pdcore.features.lock

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.fenrolor.pdcore.repository.PasscodeStore

internal class PasscodeLockViewModel(private val passcodeLockRepository: PasscodeStore) : ViewModel() {

    fun isPasscodeSet(): Boolean = passcodeLockRepository.hasPasscode()

    /**
     * Only strings of exactly four digits reach the store. For example, "12a4" or "12345" returns
     * false without a store call.
     */
    fun verifyPasscode(passcode: String): Boolean {
        return if (TextUtils.isDigitsOnly(passcode) &&
            passcode.length == 4
        ) {
            passcodeLockRepository.checkPasscode(passcode)
        } else {
            false
        }
    }

    fun clearPasscode() {
        passcodeLockRepository.clearPasscode()
    }

    /**
     * Passed to the store without any format check.
     */
    fun setPasscode(passcode: String) {
        passcodeLockRepository.setPasscode(passcode)
    }

}
