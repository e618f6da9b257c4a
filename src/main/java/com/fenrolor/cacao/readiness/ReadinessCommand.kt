/*
 * The navigation commands of the readiness screens, as a sealed set of stateless singletons. Each
 * one names a target screen, except Back, which steps back from the current screen. The reducer
 * maps each command, together with the current state, to the next screen state, and its exhaustive
 * when means any new command needs a matching branch there.
 */
package com.fenrolor.cacao.readiness

sealed class ReadinessCommand {
    
    object GoToHome : ReadinessCommand()
    object GoToInfo : ReadinessCommand()
    
    object GoToNoIvy : ReadinessCommand()
    object GoToDashboard : ReadinessCommand()
    object GoToContent : ReadinessCommand()

    object GoToDiary : ReadinessCommand()

    object GoToHeartRate : ReadinessCommand()
    object GoToHeartRateInfo : ReadinessCommand()
    object GoToHeartRateInfoNoIvy : ReadinessCommand()

    object GoToRestingHeartRate : ReadinessCommand()
    object GoToRestingHeartRateInfo : ReadinessCommand()
    object GoToRestingHeartRateInfoNoIvy : ReadinessCommand()

    object GoToRespiratoryRate : ReadinessCommand()
    object GoToRespiratoryRateInfo : ReadinessCommand()
    object GoToRespiratoryRateInfoNoIvy : ReadinessCommand()

    object GoToCardiacCoherence : ReadinessCommand()
    object GoToCardiacCoherenceInfo : ReadinessCommand()
    object GoToCardiacCoherenceInfoNoIvy : ReadinessCommand()

    /**
     * The only command whose result depends on the current state.
     */
    object Back : ReadinessCommand()

    object GoToLiveData : ReadinessCommand()

    object GoToProductInfo : ReadinessCommand()
    object GoToPairDevice : ReadinessCommand()
}
