/*
 * Appends DbReferences.userId to v0/data/dashboard/cards/, a prefix with no leading slash.
 */
package com.fenrolor.cacao.data

private object DashboardCardsDashboardCardsInitializer : () -> String {
    override fun invoke(): String =
        "v0/data/dashboard/cards/" + DbReferences.userId
}
