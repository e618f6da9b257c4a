/*
 * Folds one InformationCommand into the next State. The public reduce picks a per-command
 * overload. Every edit command returns ShowingData with one field replaced on a copy of the
 * current data, whatever the prior state was. CalculateGoal keeps the data unchanged and switches
 * to CalculatingGoal.
 */
package com.fenrolor.cacao.hydration.tailoredgoal.information

/**
 * Inside each branch the command is smart-cast to its subtype, so reduce(state, command) resolves
 * to the matching private overload rather than recursing into this function; ShowData alone
 * ignores the old state.
 */
fun reduce(state: State, command: InformationCommand): State = when (command) {
    is InformationCommand.ShowData -> State.ShowingData(command.data)
    is InformationCommand.ChangeFirstTime -> reduce(state, command)
    is InformationCommand.ChangeActivityLevel -> reduce(state, command)
    is InformationCommand.ChangeUserConfig -> reduce(state, command)
    is InformationCommand.ChangePregnancyStatus -> reduce(state, command)
    is InformationCommand.ChangeBreastfeedingStatus -> reduce(state, command)
    is InformationCommand.CalculateGoal -> reduce(state, command)
}

/**
 * copy() keeps every other field, so the data class must list all fields for edits to accumulate;
 * from CalculatingGoal this also drops back to ShowingData.
 */
private fun reduce(
    state: State,
    command: InformationCommand.ChangeFirstTime
) = State.ShowingData(
    data = state.data.copy(isFirstTime = command.isFirstTime)
)

private fun reduce(
    state: State,
    command: InformationCommand.ChangeActivityLevel
) = State.ShowingData(
    data = state.data.copy(activityLevel = command.level)
)

private fun reduce(
    state: State,
    command: InformationCommand.ChangeUserConfig
) = State.ShowingData(
    data = state.data.copy(userConfig = command.userConfig)
)

private fun reduce(
    state: State,
    command: InformationCommand.ChangePregnancyStatus
) = State.ShowingData(
    data = state.data.copy(isPregnant = command.isPregnant)
)

private fun reduce(
    state: State,
    command: InformationCommand.ChangeBreastfeedingStatus
) = State.ShowingData(
    data = state.data.copy(isBreastfeeding = command.isBreastfeeding)
)

/**
 * No field changes here; only the state type signals that a calculation is requested.
 */
private fun reduce(
    state: State,
    command: InformationCommand.CalculateGoal
) = State.CalculatingGoal(
    data = state.data
)
