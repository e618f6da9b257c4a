/*
 * Commands for the personal information screen. Change commands each carry one new Data value,
 * namely pregnancy id, breastfeeding flag, birth date, height or weight. Two Save commands carry a
 * breastfeeding flag or a whole UserConfig. Show objects carry no payload and only name a view or
 * picker.
 */
package com.fenrolor.cacao.hydration.tailoredgoal.personalinformation

import com.fenrolor.cacao.model.UserConfig
import com.fenrolor.cacao.user.model.HeightModel
import com.fenrolor.cacao.user.model.WeightModel
import org.joda.time.LocalDate

sealed class PersonalInformationCommand {
    /**
     * Nullable so a command can carry no pregnancy id; a Data holding null reports isPregnant()
     * false.
     */
    class ChangePregnancy(val pregnancyId: Long?) : PersonalInformationCommand()
    class ChangeBreastfeeding(val isBreastfeeding: Boolean) : PersonalInformationCommand()
    /**
     * Non-null here even though Data allows a missing date of birth.
     */
    class ChangeDateOfBirth(val dateOfBirth: LocalDate) : PersonalInformationCommand()
    class ChangeHeight(val heightModel: HeightModel) : PersonalInformationCommand()
    class ChangeWeight(val weightModel: WeightModel) : PersonalInformationCommand()
    /**
     * Same payload as ChangeBreastfeeding; only the command type tells them apart.
     */
    class SaveBreastfeeding(val isBreastfeeding: Boolean) : PersonalInformationCommand()
    class SaveUserConfig(val config: UserConfig) : PersonalInformationCommand()
    object ShowUserConfig : PersonalInformationCommand()
    object ShowBreastfeeding : PersonalInformationCommand()
    object ShowPregnancy : PersonalInformationCommand()
    object ShowDateOfBirthPicker : PersonalInformationCommand()
    object ShowWeightPicker : PersonalInformationCommand()
    object ShowHeightPicker : PersonalInformationCommand()
}
