/*
 * Sealed command type whose only case, Dismiss, is handled by reduce.
 */
package com.fenrolor.cacao.wellness

sealed class Command {
    object Dismiss : Command()
}
