/*
 * Appends /goals/ and DbReferences.userId to DbReferences.dataPath.
 */
package com.fenrolor.cacao.data

private object GoalsGoalsInitializer : () -> String {
    override fun invoke(): String =
        DbReferences.dataPath + "/goals/" + DbReferences.userId
}
