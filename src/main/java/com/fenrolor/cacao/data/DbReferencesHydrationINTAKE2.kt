/*
 * Builds the per-user intake path from DbReferences.Hydration.hydrationPath and
 * DbReferences.userId, both read at every call.
 */
package com.fenrolor.cacao.data

internal object DbReferencesHydrationINTAKE: Function0<String> {
    /** Hydration.INTAKE */
    override fun invoke(): String {
        return DbReferences.Hydration.hydrationPath + "/intake/" + DbReferences.userId
    }
}
