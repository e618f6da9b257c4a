/*
 * Closed set of exercise-flow actions; only ShowConfirmation carries data, a
 * NavParamsConfirmation.
 */
package com.fenrolor.cacao.content.exercises

sealed class Action2 {
    object Finish: Action2()
    object Dismiss: Action2()
    data class ShowConfirmation(val params: NavParamsConfirmation): Action2()
    object Back: Action2()
}
