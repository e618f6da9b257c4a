package com.fenrolor.cacao.content.chat

/**
 * The chat and action ids of the open conversation, stored by ChatActivity from its intent.
 */
object ChatSession {
    var contentId: String = ""
    var actionId: String = ""
}
