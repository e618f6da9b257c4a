package com.fenrolor.cacao.content

/**
 * Carried by ShowChat, and both ids reach State.Chat unchanged.
 */
data class NavParamsChat(
        val chatId: String,
        val actionId: String)
