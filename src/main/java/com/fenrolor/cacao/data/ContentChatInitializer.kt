/*
 * Appends the result of DbReferencesPLACEHOLDERCHATID() to the /v1/content/en/chats/ prefix on
 * each call.
 */
package com.fenrolor.cacao.data

private object ContentChatInitializer : () -> String {
    override fun invoke(): String =
        "/v1/content/en/chats/" + DbReferencesPLACEHOLDERCHATID()
}
