/*
 * Appends the result of DbReferencesPLACEHOLDERCARDID() to v0/dashboard/cards/, a prefix with no
 * leading slash.
 */
package com.fenrolor.cacao.data

private object DashboardCardsDashboardCardInitializer : () -> String {
    override fun invoke(): String =
        "v0/dashboard/cards/" + DbReferencesPLACEHOLDERCARDID()
}
