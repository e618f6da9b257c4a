/*
 * Invoking this function object yields the bare segment v0, with no slash on either side.
 */
package com.fenrolor.cacao.data

private object BaseInitializer : () -> String {
    override fun invoke(): String =
        "v0"
}
