package com.fenrolor.pdcore.repository.model

import com.fenrolor.pdcore.utils.KeyStoreCrypto
import org.joda.time.LocalDate

/**
 * Adds analytics metadata.
 * @param appNameAndVersion is value for "app" metadata
 */
fun <K, V> Map<K, V>.addAnalyticsMetadata(appNameAndVersion: String) =
    this + mapOf(
        "app" to appNameAndVersion,
        "dateCreated" to LocalDate.now().toString("YYYY-MM-dd")
    )

/**
 * Produces exactly two entries, "iv" and "data", which are the stored field names.
 */
fun KeyStoreCrypto.EncryptedData.asEncryptedMap(): Map<String, String> = mapOf(
    "iv" to this.iv,
    "data" to this.data
)
