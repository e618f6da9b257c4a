/*
 * Holds one shared timeout value, whose unit is set by the code that uses it.
 */
package com.fenrolor.cacao.device

object Timeouts {
    val timeout: Long = 10
}
