/*
 * Declares the single command the chat reducer handles, Dismiss.
 */
package com.fenrolor.cacao.content.chat

sealed class ChatCommand {

    object Dismiss : ChatCommand()
}
