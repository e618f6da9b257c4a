/*
 * Builds the hydration root path by appending "/hydration" to DbReferences.dataBase, read afresh
 * on each call.
 */
package com.fenrolor.cacao.data

internal object DbReferencesHydrationHYDRATION: Function0<String> {
    /** Hydration.HYDRATION */
    override fun invoke(): String {
        return DbReferences.dataBase + "/hydration"
    }
}
