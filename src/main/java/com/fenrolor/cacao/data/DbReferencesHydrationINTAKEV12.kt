/*
 * Returns the /v1 intake path ending in DbReferences.userId; it does not use dataBase.
 */
package com.fenrolor.cacao.data

internal object DbReferencesHydrationINTAKEV1: Function0<String> {
    /** Hydration.INTAKE_V1 */
    override fun invoke(): String {
        return "/v1/data/hydration/intake/" + DbReferences.userId
    }
}
