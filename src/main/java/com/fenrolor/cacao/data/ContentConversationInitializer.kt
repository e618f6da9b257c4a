/*
 * Uses the same chats prefix as the chat path but appends the result of
 * DbReferencesPLACEHOLDERCONVERSATIONID() instead.
 */
package com.fenrolor.cacao.data

private object ContentConversationInitializer : () -> String {
    override fun invoke(): String =
        "/v1/content/en/chats/" + DbReferencesPLACEHOLDERCONVERSATIONID()
}
