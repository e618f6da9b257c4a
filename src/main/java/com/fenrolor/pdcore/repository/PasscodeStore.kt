/*
 * Declares storing, clearing, presence checks and verification of a passcode.
 */
package com.fenrolor.pdcore.repository

interface PasscodeStore {
    fun setPasscode(passcode: String)
    fun clearPasscode()
    fun hasPasscode(): Boolean
    fun checkPasscode(passcode: String): Boolean
}
