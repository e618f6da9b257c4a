/*
 * Appends DbReferences.userId to the fixed prefix /v1/data/hydration/bottles/.
 */
package com.fenrolor.cacao.data

private object HydrationBottlesInitializer : () -> String {
    override fun invoke(): String =
        "/v1/data/hydration/bottles/" + DbReferences.userId
}
