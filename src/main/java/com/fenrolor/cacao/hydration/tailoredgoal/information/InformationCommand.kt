/*
 * Commands the information reducer turns into a new State: ShowData replaces the whole data, five
 * commands each carry one new field value, and CalculateGoal carries nothing.
 */
package com.fenrolor.cacao.hydration.tailoredgoal.information

import com.fenrolor.cacao.model.UserConfig
import com.fenrolor.data.model.enums.ActivityLevel

sealed class InformationCommand {
    data class ShowData(val data: Data) : InformationCommand()
    data class ChangeFirstTime(val isFirstTime: Boolean) : InformationCommand()
    data class ChangeUserConfig(val userConfig: UserConfig) : InformationCommand()
    data class ChangePregnancyStatus(val isPregnant: Boolean) : InformationCommand()
    data class ChangeBreastfeedingStatus(val isBreastfeeding: Boolean) : InformationCommand()
    data class ChangeActivityLevel(val level: ActivityLevel) : InformationCommand()
    /**
     * A singleton, so every CalculateGoal is the same instance and holds no payload.
     */
    object CalculateGoal : InformationCommand()
}
