/*
 * Builds a v0 path with no leading slash from v0/data/dashboard/answeredCards/, then userId, a
 * slash, and the result of DbReferencesPLACEHOLDERCARDID().
 */
package com.fenrolor.cacao.data

private object DashboardCardsAnsweredCardsInitializer : () -> String {
    override fun invoke(): String =
        "v0/data/dashboard/answeredCards/" + DbReferences.userId + "/" + DbReferencesPLACEHOLDERCARDID()
}
