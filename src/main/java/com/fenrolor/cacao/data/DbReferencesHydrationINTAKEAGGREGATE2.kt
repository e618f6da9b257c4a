/*
 * Returns a fixed /v1 aggregate path plus DbReferences.userId; userId "u1" gives
 * "/v1/data/hydration/agg/u1".
 */
package com.fenrolor.cacao.data

internal object DbReferencesHydrationINTAKEAGGREGATE: Function0<String> {
    /** Hydration.INTAKE_AGGREGATE */
    override fun invoke(): String {
        return "/v1/data/hydration/agg/" + DbReferences.userId
    }
}
