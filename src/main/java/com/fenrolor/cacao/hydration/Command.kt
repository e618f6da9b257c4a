/*
 * Actions the hydration flow turns into State changes: open screens or go back.
 */
package com.fenrolor.cacao.hydration

sealed class Command {
    data class ShowLogWater(val id: String?) : Command()
    object ShowHistory : Command()
    data class ShowBottle(val params: BottleViewParams) : Command()
    object Back : Command()
}
