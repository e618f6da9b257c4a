/*
 * Declares Back, the only command the confirmation reducer accepts.
 */
package com.fenrolor.cacao.content.confirmation

sealed class Command {
    object Back : Command()
}
