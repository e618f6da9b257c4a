/*
 * Registers a JCA provider named AndroidKeyStore so that code asking KeyStore.getInstance for it
 * runs on the JVM. Its calls go to MemoryKeyStoreSpi, which keeps ordinary entries in its own
 * empty PKCS12 store. Secret keys stored without a password go into a map shared by all instances,
 * so a key written through one KeyStore object is seen by the next. Loading and storing do
 * nothing, so entries last only for the process.
 */
package com.fenrolor.pdcore.utils

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.Security
import java.security.cert.Certificate

/** The device's "AndroidKeyStore" for tests on the JVM: an in-memory PKCS12 key store. */
fun installAndroidKeyStoreForTests() {
    // Added only when no provider by that name exists, so calling this from every test's setup
    // registers it once.
    if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreProvider())
}

private class AndroidKeyStoreProvider : Provider("AndroidKeyStore", "1.0", "in-memory key store for tests") {
    init {
        // The SPI is named by class, and the JCA instantiates it by reflection, which needs the
        // public class and no-argument constructor below.
        put("KeyStore.AndroidKeyStore", MemoryKeyStoreSpi::class.java.name)
    }
}

class MemoryKeyStoreSpi : KeyStoreSpi() {
    /**
     * load(null, null) gives an empty, initialized PKCS12 store, and each instance has its own.
     */
    private val store = KeyStore.getInstance("PKCS12").apply { load(null, null) }
    /** Secret keys imported with the device's KeyProtection (which PKCS12 does not take), kept for the
     *  process as the device keeps them: each KeyStore.getInstance makes a new Spi. */
    private companion object { val secretKeys = mutableMapOf<String, KeyStore.SecretKeyEntry>() }
    override fun engineSetEntry(alias: String, entry: KeyStore.Entry, protection: KeyStore.ProtectionParameter?) {
        // Any other entry falls to KeyStoreSpi's default, which stores it through
        // engineSetKeyEntry or engineSetCertificateEntry in the PKCS12 store.
        if (entry is KeyStore.SecretKeyEntry && protection !is KeyStore.PasswordProtection) secretKeys[alias] = entry
        else super.engineSetEntry(alias, entry, protection)
    }
    override fun engineGetEntry(alias: String, protection: KeyStore.ProtectionParameter?): KeyStore.Entry? =
        secretKeys[alias] ?: super.engineGetEntry(alias, protection)
    override fun engineGetKey(alias: String, password: CharArray?): Key? = store.getKey(alias, password)
    override fun engineGetCertificateChain(alias: String): Array<Certificate>? = store.getCertificateChain(alias)
    override fun engineGetCertificate(alias: String): Certificate? = store.getCertificate(alias)
    override fun engineGetCreationDate(alias: String) = store.getCreationDate(alias)
    override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) =
        store.setKeyEntry(alias, key, password, chain)
    override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = store.setKeyEntry(alias, key, chain)
    override fun engineSetCertificateEntry(alias: String, cert: Certificate) = store.setCertificateEntry(alias, cert)
    /**
     * Removes the alias from both places; the PKCS12 store is asked to delete only aliases it
     * holds.
     */
    override fun engineDeleteEntry(alias: String) { secretKeys.remove(alias); if (store.containsAlias(alias)) store.deleteEntry(alias) }
    /** Every alias it holds, its secret keys' too, as the device's AndroidKeyStore lists them. */
    override fun engineAliases() = java.util.Collections.enumeration((store.aliases().toList() + secretKeys.keys).distinct())
    override fun engineContainsAlias(alias: String) = alias in secretKeys || store.containsAlias(alias)
    override fun engineSize() = engineAliases().toList().size
    override fun engineIsKeyEntry(alias: String) = alias in secretKeys || store.isKeyEntry(alias)
    override fun engineIsCertificateEntry(alias: String) = store.isCertificateEntry(alias)
    override fun engineGetCertificateAlias(cert: Certificate): String? = store.getCertificateAlias(cert)
    override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
    override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
}
