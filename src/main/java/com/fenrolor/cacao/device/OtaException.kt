/*
 * An unchecked exception that carries a message about an OTA failure.
 */
package com.fenrolor.cacao.device

data class OtaException(
    val msg: String
) : RuntimeException(msg)
