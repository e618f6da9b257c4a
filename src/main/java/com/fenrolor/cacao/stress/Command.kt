/*
 * Commands the stress info reducer handles: navigate back, or unsupported.
 */
package com.fenrolor.cacao.stress

sealed class Command {
    object NavigateBack : Command()
    object Unsupported : Command()
}
