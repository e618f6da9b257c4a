/*
 * Holds the pure reducer for the personal-information screen: the current State and a
 * PersonalInformationCommand give a new State that always carries a Data. Show commands switch the
 * screen state and keep the data. Height, weight and date-of-birth changes go straight to
 * SaveUserConfig, and SaveBreastfeeding goes to its own state. SaveUserConfig, ChangePregnancy and
 * ChangeBreastfeeding keep the current state kind and replace only its Data.
 */
package com.fenrolor.cacao.hydration.tailoredgoal.personalinformation

import com.fenrolor.cacao.model.UserConfig
import com.fenrolor.cacao.user.model.HeightModel
import com.fenrolor.cacao.user.model.WeightModel

import org.joda.time.LocalDate

/**
 * Keeps the State subclass and swaps its Data: HeightPicker(old) becomes HeightPicker(data).
 */
fun State.copyStateWithData(data: Data) = when (this) {
    is State.ShowingData -> State.ShowingData(data)
    is State.HeightPicker -> State.HeightPicker(data)
    is State.WeightPicker -> State.WeightPicker(data)
    is State.DateOfBirthPicker -> State.DateOfBirthPicker(data)
    is State.Pregnancy -> State.Pregnancy(data)
    is State.Breastfeeding -> State.Breastfeeding(data)
    is State.SaveUserConfig -> State.SaveUserConfig(data)
    is State.SaveBreastfeeding -> State.SaveBreastfeeding(data)
}

/**
 * Supplies default height and weight models with breastfeeding off. The remaining Data fields take
 * their declared defaults.
 */
fun defaultData(): Data = Data(
        heightModel = HeightModel.defaultModel(),
        weightModel = WeightModel.defaultModel(),
        isBreastfeeding = false
)

/**
 * Never reads the kind of the incoming state, only its data, except through copyStateWithData.
 */
fun reduce(state: State, command: PersonalInformationCommand): State {
    return when (command) {
        PersonalInformationCommand.ShowHeightPicker -> State.HeightPicker(state.data)
        PersonalInformationCommand.ShowWeightPicker -> State.WeightPicker(state.data)
        PersonalInformationCommand.ShowDateOfBirthPicker -> State.DateOfBirthPicker(state.data)
        PersonalInformationCommand.ShowPregnancy -> State.Pregnancy(state.data)
        PersonalInformationCommand.ShowBreastfeeding -> State.Breastfeeding(state.data)
        PersonalInformationCommand.ShowUserConfig -> State.ShowingData(state.data)
        is PersonalInformationCommand.SaveUserConfig -> {
            // A loaded config rebuilds height, weight and date of birth. pregnancyId and
            // isBreastfeeding are not part of UserConfig here, so they are carried over from the
            // current data.
            state.copyStateWithData(
                    toData(
                            command.config,
                            state.data.pregnancyId,
                            state.data.isBreastfeeding
                    )
            )
        }
        is PersonalInformationCommand.ChangePregnancy -> {
            state.copyStateWithData(
                    state.data.copy(
                            pregnancyId = command.pregnancyId
                    )
            )
        }
        is PersonalInformationCommand.ChangeBreastfeeding -> {
            // Only the flag changes, and the screen stays in whatever state it was in, unlike
            // SaveBreastfeeding below.
            state.copyStateWithData(
                    state.data.copy(
                            isBreastfeeding = command.isBreastfeeding
                    )
            )
        }
        is PersonalInformationCommand.ChangeDateOfBirth -> State.SaveUserConfig(
                state.data.copy(
                        dateOfBirth = command.dateOfBirth
                )
        )
        is PersonalInformationCommand.ChangeWeight -> State.SaveUserConfig(
                state.data.copy(
                        weightModel = command.weightModel
                )
        )
        is PersonalInformationCommand.ChangeHeight -> State.SaveUserConfig(
                state.data.copy(
                        heightModel = command.heightModel
                )
        )
        is PersonalInformationCommand.SaveBreastfeeding -> {
            // Moving to SaveBreastfeeding with the new flag signals that it should be persisted,
            // as the height, weight and date changes above do with SaveUserConfig.
            State.SaveBreastfeeding(
                    state.data.copy(
                            isBreastfeeding = command.isBreastfeeding
                    )
            )
        }
    }
}

/**
 * Joda converts dateOfBirth in the default zone and drops the time of day, so the time added by
 * applyDateOfBirth does not come back.
 */
fun toData(config: UserConfig, pregnancyId: Long?, isBreastfeeding: Boolean) = Data(
        heightModel = HeightModel(config.height, config.heightMeasure),
        weightModel = WeightModel(config.weight, config.weightMeasure),
        dateOfBirth = LocalDate(config.dateOfBirth),
        pregnancyId = pregnancyId,
        isBreastfeeding = isBreastfeeding
)
