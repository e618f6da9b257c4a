/*
 * Process-wide singleton holding mutable chat input text and hint, both empty initially.
 */
package com.fenrolor.cacao.content.chat

object ChatInput {

    var text: String = ""

    var hint: String = ""
}
