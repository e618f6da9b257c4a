/*
 * Computes the next readiness screen state from the current state and a command, pairing each
 * target screen with its transition animation. Forward commands ignore the current state. Most
 * slide in from the right, the NoIvy, dashboard, content and diary screens switch without
 * animation, and live data rises from the bottom. Back looks only at the current state and returns
 * its parent screen with the reverse slide, or Finish for top-level screens.
 */
package com.fenrolor.cacao.readiness

import com.evnovia.navigationviewanimator.AnimationDirection

/**
 * A fresh State is built on each call. Both whens are exhaustive expressions over sealed types, so
 * the compiler demands a branch for every new command or state.
 */
fun reduce(state: State, command: ReadinessCommand): State {
    // Example: from HeartRateInfo, Back gives HeartRate with IN_LEFT_OUT_RIGHT, a second Back
    // gives Home, and a third gives Finish. The three NoIvy info screens return to NoIvy rather
    // than to their metric screen. LiveData returns to HeartRate by sliding out at the bottom,
    // ProductInfo returns to NoIvy, and PairDevice finishes. Back while already in Finish throws
    // IllegalArgumentException, so callers must stop dispatching commands once Finish is reached.
    return when (command) {
        is ReadinessCommand.GoToHome -> State.Home(AnimationDirection.IN_RIGHT_OUT_LEFT)
        is ReadinessCommand.GoToInfo -> State.Info(AnimationDirection.IN_RIGHT_OUT_LEFT)

        is ReadinessCommand.GoToNoIvy -> State.NoIvy(AnimationDirection.NOTHING)
        is ReadinessCommand.GoToDashboard -> State.Dashboard(AnimationDirection.NOTHING)
        is ReadinessCommand.GoToContent -> State.Content(AnimationDirection.NOTHING)

        is ReadinessCommand.GoToDiary -> State.Diary(AnimationDirection.NOTHING)

        is ReadinessCommand.GoToHeartRate -> State.HeartRate(AnimationDirection.IN_RIGHT_OUT_LEFT)
        is ReadinessCommand.GoToHeartRateInfo -> State.HeartRateInfo(AnimationDirection.IN_RIGHT_OUT_LEFT)
        is ReadinessCommand.GoToHeartRateInfoNoIvy -> State.HeartRateInfoNoIvy(AnimationDirection.IN_RIGHT_OUT_LEFT)

        is ReadinessCommand.GoToRestingHeartRate -> State.RestingHeartRate(AnimationDirection.IN_RIGHT_OUT_LEFT)
        is ReadinessCommand.GoToRestingHeartRateInfo -> State.RestingHeartRateInfo(AnimationDirection.IN_RIGHT_OUT_LEFT)
        is ReadinessCommand.GoToRestingHeartRateInfoNoIvy -> State.RestingHeartRateInfoNoIvy(AnimationDirection.IN_RIGHT_OUT_LEFT)

        is ReadinessCommand.GoToRespiratoryRate -> State.RespiratoryRate(AnimationDirection.IN_RIGHT_OUT_LEFT)
        is ReadinessCommand.GoToRespiratoryRateInfo -> State.RespiratoryRateInfo(AnimationDirection.IN_RIGHT_OUT_LEFT)
        is ReadinessCommand.GoToRespiratoryRateInfoNoIvy -> State.RespiratoryRateInfoNoIvy(AnimationDirection.IN_RIGHT_OUT_LEFT)

        is ReadinessCommand.GoToCardiacCoherence -> State.CardiacCoherence(AnimationDirection.IN_RIGHT_OUT_LEFT)
        is ReadinessCommand.GoToCardiacCoherenceInfo -> State.CardiacCoherenceInfo(AnimationDirection.IN_RIGHT_OUT_LEFT)
        is ReadinessCommand.GoToCardiacCoherenceInfoNoIvy -> State.CardiacCoherenceInfoNoIvy(AnimationDirection.IN_RIGHT_OUT_LEFT)

        is ReadinessCommand.Back -> return when (state) {
            is State.Home -> State.Finish()
            is State.Info -> State.Home(AnimationDirection.IN_LEFT_OUT_RIGHT)

            is State.NoIvy -> State.Finish()
            is State.Dashboard -> State.Finish()
            is State.Content -> State.Finish()

            is State.Diary -> State.Finish()

            is State.HeartRate -> State.Home(AnimationDirection.IN_LEFT_OUT_RIGHT)
            is State.HeartRateInfo -> State.HeartRate(AnimationDirection.IN_LEFT_OUT_RIGHT)
            is State.HeartRateInfoNoIvy -> State.NoIvy(AnimationDirection.IN_LEFT_OUT_RIGHT)

            is State.RestingHeartRate -> State.Home(AnimationDirection.IN_LEFT_OUT_RIGHT)
            is State.RestingHeartRateInfo -> State.RestingHeartRate(AnimationDirection.IN_LEFT_OUT_RIGHT)
            is State.RestingHeartRateInfoNoIvy -> State.NoIvy(AnimationDirection.IN_LEFT_OUT_RIGHT)

            is State.RespiratoryRate -> State.Home(AnimationDirection.IN_LEFT_OUT_RIGHT)
            is State.RespiratoryRateInfo -> State.RespiratoryRate(AnimationDirection.IN_LEFT_OUT_RIGHT)
            is State.RespiratoryRateInfoNoIvy -> State.NoIvy(AnimationDirection.IN_LEFT_OUT_RIGHT)

            is State.CardiacCoherence -> State.Home(AnimationDirection.IN_LEFT_OUT_RIGHT)
            is State.CardiacCoherenceInfo -> State.CardiacCoherence(AnimationDirection.IN_LEFT_OUT_RIGHT)
            is State.CardiacCoherenceInfoNoIvy -> State.NoIvy(AnimationDirection.IN_LEFT_OUT_RIGHT)

            is State.LiveData -> State.HeartRate(AnimationDirection.IN_NOTHING_OUT_BOTTOM)
            
            is State.ProductInfo  -> State.NoIvy(AnimationDirection.IN_LEFT_OUT_RIGHT)
            is State.PairDevice  -> State.Finish()

            is State.Finish -> throw IllegalArgumentException("Wrong state: $state")
        }


        is ReadinessCommand.GoToLiveData -> State.LiveData(AnimationDirection.IN_BOTTOM_OUT_NOTHING)
        is ReadinessCommand.GoToProductInfo -> State.ProductInfo(AnimationDirection.IN_RIGHT_OUT_LEFT)
        is ReadinessCommand.GoToPairDevice -> State.PairDevice(AnimationDirection.IN_RIGHT_OUT_LEFT)
    }
}
