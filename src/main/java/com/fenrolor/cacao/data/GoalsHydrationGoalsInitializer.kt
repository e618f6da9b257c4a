/*
 * Appends /hydration to DbReferences.Goals.goalsPath at each call.
 */
package com.fenrolor.cacao.data

private object GoalsHydrationGoalsInitializer : () -> String {
    override fun invoke(): String =
        DbReferences.Goals.goalsPath + "/hydration"
}
