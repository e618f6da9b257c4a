/*
 * Builds the likes path by appending DbReferences.userId to /v1/data/content/likes/ at call time.
 */
package com.fenrolor.cacao.data

private object ContentLikesInitializer : () -> String {
    override fun invoke(): String =
        "/v1/data/content/likes/" + DbReferences.userId
}
