/*
 * Builds /v1/data/content/completed/single/ followed by DbReferences.userId, which is read at each
 * call.
 */
package com.fenrolor.cacao.data

private object ContentCompletedSingleInitializer : () -> String {
    override fun invoke(): String =
        "/v1/data/content/completed/single/" + DbReferences.userId
}
