/*
 * Wraps AES-CBC encryption with PKCS7 padding around keys held in the Android Keystore. A key is
 * first derived from a password and salt through PBKDF2 with HMAC-SHA256 and imported under an
 * alias; encrypt and decrypt then look it up by that alias. Ciphertext and its IV travel together
 * as Base64 strings in EncryptedData, and decrypt needs both. Below API level O the derivation is
 * computed by hand with the same parameters.
 */
package com.fenrolor.pdcore.utils

import android.os.Build
import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import android.util.Base64
import logging.Logger2
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException
import java.util.Collections
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.ceil

class KeyStoreCrypto {
    data class EncryptedData(val iv: String, val data: String)

    companion object {
        /**
         * Derives the key and stores it under keyAlias, allowed only for CBC with PKCS7 padding;
         * setEntry overwrites any existing entry with the same alias.
         */
        @JvmStatic
        fun importKey(keyAlias: String, password: String, salt: String) {
            val key = deriveKey(password, salt)
            // The AndroidKeyStore must be loaded with null before entries can be read or written.
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            val keyProtection = KeyProtection.Builder(
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build()
            keyStore.setEntry(keyAlias, KeyStore.SecretKeyEntry(key), keyProtection)
        }

        @Throws(KeyStoreException::class, NoSuchAlgorithmException::class,
                UnrecoverableEntryException::class, CertificateException::class)
        /**
         * The cast fails with an exception if the alias is absent or holds something other than a
         * secret key entry.
         */
        fun getSecretKey(keyAlias: String): SecretKey {
            val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            return (ks.getEntry(keyAlias, null) as KeyStore.SecretKeyEntry).secretKey
        }

        /**
         * Both branches run 65536 PBKDF2-HMAC-SHA256 iterations and produce a 256-bit AES key, so
         * the same password and salt give the same key on any API level.
         */
        @Throws(GeneralSecurityException::class)
        fun deriveKey(password: String, salt: String): SecretKey {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                val keySpec = PBEKeySpec(password.toCharArray(), salt.toByteArray(), 65536, 256)
                val key = keyFactory.generateSecret(keySpec)
                SecretKeySpec(key.encoded, "AES")
            } else {
                val pwdBytes = password.toByteArray()
                val saltBytes = salt.toByteArray()
                SecretKeySpec(pbkdf2(pwdBytes, saltBytes), "AES")
            }
        }

        fun deleteKey(keyAlias: String) {
            val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            // Failures to delete are logged and swallowed rather than thrown.
            try {
                ks.deleteEntry(keyAlias)
                ks.load(null)
            } catch (e: KeyStoreException) {
                Logger2.logger.logError("Error while trying to remove key with alias: $keyAlias")
            }
        }

        fun containsKeyAlias(keyAlias: String): Boolean {
            val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            return Collections.list(ks.aliases()).contains(keyAlias)
        }

        /**
         * The cipher picks a fresh IV on each call, so the same input encrypts differently each
         * time; the IV is read back from the cipher parameters and must be kept with the
         * ciphertext.
         */
        @JvmStatic
        fun encrypt(input: String, keyAlias: String): EncryptedData {
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding").apply {
                init(Cipher.ENCRYPT_MODE, getSecretKey(keyAlias))
            }

            val encryptedString = cipher.doFinal(input.toByteArray())
            val iv = cipher.parameters.getParameterSpec(IvParameterSpec::class.java).iv

            return EncryptedData(
                    encodeBase64(iv),
                    encodeBase64(encryptedString)
            )
        }

        /**
         * Returns null when decryption fails with a GeneralSecurityException, such as bad padding
         * under a wrong key; malformed Base64 or a failed key lookup cast still throws.
         */
        @JvmStatic
        fun decrypt(input: EncryptedData, keyAlias: String): String? {
            try {
                return Cipher.getInstance("AES/CBC/PKCS7Padding").run {
                    init(Cipher.DECRYPT_MODE, getSecretKey(keyAlias), IvParameterSpec(decodeBase64(input.iv)))
                    String(doFinal(decodeBase64(input.data)))
                }
            } catch (e: GeneralSecurityException) {
                Logger2.logger.logError("Can't decrypt data!")
            }

            return null
        }

        // Returns a base 64 encoded string without trailing line breaks
        private fun encodeBase64(value: ByteArray): String {
            return Base64.encodeToString(value, Base64.NO_WRAP)
        }

        private fun decodeBase64(value: String): ByteArray {
            return Base64.decode(value, Base64.NO_WRAP)
        }

        /**
         * Each output block i is the XOR of 65536 chained HMACs, seeded by the salt followed by i
         * as a 4-byte big-endian counter.
         */
        @Throws(GeneralSecurityException::class)
        private fun pbkdf2(password: ByteArray, salt: ByteArray): ByteArray {
            // PBKDF2 with: PRF (pseudo-random function) = HMAC w/ SHA-256, Salt, Iterations (65536), Key Length (256 bits)
            val mac: Mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(password, "HmacSHA256"))
            val result = ByteArray(32)

            //     dkLen / hLen, rounded up (# of HMAC invocations): ceil (dkLen /hLen)
            //     hLen = digest length
            val hLen = mac.macLength
            val md = ByteArray(hLen)
            val temp = ByteArray(hLen)
            // With the 32-byte result and SHA-256's 32-byte MAC, tLen = ceil(32 / 32) = 1 and
            // incompleteBlockLength = 32 - 0 * 32 = 32, so one full block fills the output.
            val tLen = ceil(result.size / hLen.toDouble()).toInt()
            val incompleteBlockLength = result.size - (tLen - 1) * hLen
            val buf = ByteArray(salt.size + 4)
            System.arraycopy(salt, 0, buf, 0, salt.size)


            for (i in 1..tLen) {
                //     U_1 = PRF(P, S || i)
                buf[salt.size + 0] = (i shr 24 and 0xff).toByte()
                buf[salt.size + 1] = (i shr 16 and 0xff).toByte()
                buf[salt.size + 2] = (i shr 8 and 0xff).toByte()
                buf[salt.size + 3] = (i shr 0 and 0xff).toByte()
                mac.update(buf)
                // doFinal also resets the Mac, so each following update starts a new HMAC under
                // the same password key.
                mac.doFinal(md, 0)

                //     Copy U_1 into temp
                System.arraycopy(md, 0, temp, 0, hLen)

                //     U_j = PRF(P, U_(j-1))
                //     F(P, S, c, i) = U_1 ^ U_2 ^ .. U_c
                for (j in 1 until 65536) {
                    mac.update(md)
                    mac.doFinal(md, 0)

                    //   XOR md into temp
                    for (k in 0 until hLen) {
                        temp[k] = (temp[k].toInt() xor md[k].toInt()).toByte()
                    }
                }

                // Only the last block may be shortened, to incompleteBlockLength bytes; earlier
                // blocks copy all hLen bytes.
                System.arraycopy(temp, 0, result, (i - 1) * hLen, if ((i == tLen)) incompleteBlockLength else hLen)
            }

            return result
        }
    }
}
