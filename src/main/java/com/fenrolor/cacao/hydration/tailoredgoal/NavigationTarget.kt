/*
 * Lists the destinations the tailored-goal flow can navigate to; only ShowWelcome and
 * ShowEditPregnancy carry data.
 */
package com.fenrolor.cacao.hydration.tailoredgoal

sealed class NavigationTarget {

    object ShowFinish : NavigationTarget()
    object ShowDone : NavigationTarget()
    object ShowBack : NavigationTarget()
    object ShowHome : NavigationTarget()
    object ShowGoalEdit : NavigationTarget()
    object ShowSettings : NavigationTarget()
    class ShowWelcome(val isFirstTime: Boolean) : NavigationTarget()
    data class ShowEditPregnancy(val id: Long) : NavigationTarget()
}
