/*
 * Serializable chat screen parameters: a chat id and an action id.
 */
package com.fenrolor.cacao.content

import java.io.Serializable

data class NavParamsChat(
        val chatId: String,
        val actionId: String) : Serializable
