/*
 * Pairs an IV string with its encrypted data string.
 */
package com.fenrolor.pdcore.repository.model

data class Encrypted(
    val iv: String,
    val data: String
)
