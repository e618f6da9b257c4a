/*
 * Navigation commands that the reducer turns into screen states. Only ShowLogWaterQuick, which
 * carries a liters amount, and ShowEditWater, which carries an entry id, hold data.
 */
package com.fenrolor.cacao.hydration.water_intake.activity

sealed class Command2 {
    object ShowReminders : Command2()
    object ShowHistory : Command2()
    object ShowTailoredGoal : Command2()
    object ShowWebShop : Command2()
    object ShowSpring : Command2()
    data class ShowLogWaterQuick(val liters: Long) : Command2()
    data class ShowEditWater(val id: String) : Command2()
    object ShowLogWater : Command2()

    object Back : Command2()
}
