/*
 * Appends userId, a slash, then DbReferencesPLACEHOLDERCHATID() to the completed chat prefix, so
 * ids u and c give /v1/data/content/completed/chat/u/c.
 */
package com.fenrolor.cacao.data

private object ContentConversationAnswersInitializer : () -> String {
    override fun invoke(): String =
        "/v1/data/content/completed/chat/" + DbReferences.userId + "/" + DbReferencesPLACEHOLDERCHATID()
}
