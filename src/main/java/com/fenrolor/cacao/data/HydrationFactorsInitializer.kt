/*
 * Appends /hydration/goal/factors to DbReferences.basePath.
 */
package com.fenrolor.cacao.data

private object HydrationFactorsInitializer : () -> String {
    override fun invoke(): String =
        DbReferences.basePath + "/hydration/goal/factors"
}
