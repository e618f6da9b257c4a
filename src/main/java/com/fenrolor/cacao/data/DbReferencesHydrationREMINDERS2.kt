/*
 * Returns the /v1 reminders path ending in DbReferences.userId; it does not use dataBase.
 */
package com.fenrolor.cacao.data

internal object DbReferencesHydrationREMINDERS: Function0<String> {
    /** Hydration.REMINDERS */
    override fun invoke(): String {
        return "/v1/data/hydration/reminders/" + DbReferences.userId
    }
}
