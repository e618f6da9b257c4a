/*
 * Builds the completed-history path by appending DbReferences.userId, which is read again on each
 * invocation.
 */
package com.fenrolor.cacao.data

private object ContentCompletedHistoryInitializer : () -> String {
    override fun invoke(): String =
        "/v1/data/content/completed/history/" + DbReferences.userId
}
