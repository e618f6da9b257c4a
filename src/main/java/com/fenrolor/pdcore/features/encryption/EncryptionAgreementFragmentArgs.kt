/*
 * Rebuilds the encryption agreement screen's two navigation arguments from a Bundle. When a key is
 * absent, it uses the same default that the constructor declares.
 */
package com.fenrolor.pdcore.features.encryption

import android.os.Bundle
import androidx.navigation.NavArgs

data class EncryptionAgreementFragmentArgs(
    val decryption: Boolean = false,
    val toolbarDisabled: Boolean = true
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EncryptionAgreementFragmentArgs {
            // Sets the Bundle's class loader to this class's loader before any values are read.
            bundle.setClassLoader(EncryptionAgreementFragmentArgs::class.java.classLoader)
            val __decryption : Boolean
            if (bundle.containsKey("decryption")) {
                __decryption = bundle.getBoolean("decryption")
            } else {
                __decryption = false
            }
            val __toolbarDisabled : Boolean
            // A missing key yields true, so a screen opened without arguments has its toolbar
            // disabled, while an explicit false is kept.
            if (bundle.containsKey("toolbarDisabled")) {
                __toolbarDisabled = bundle.getBoolean("toolbarDisabled")
            } else {
                __toolbarDisabled = true
            }
            return EncryptionAgreementFragmentArgs(__decryption, __toolbarDisabled)
        }
    }
}
