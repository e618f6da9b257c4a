/*
 * Immutable chat message value holding an id, text and an isMe flag.
 */
package com.fenrolor.cacao.content.chat

data class ChatMessage(val id: String, val message: String, val isMe: Boolean)
