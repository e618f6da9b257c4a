/*
 * Screen states, each carrying a level: ShowingData drives the radio buttons, and
 * SavingActivityLevel triggers persistence and navigation. Both are Serializable and marked as
 * RxFeedbackView.ClearMarker.
 */
package com.fenrolor.cacao.hydration.tailoredgoal.activitylevel

import com.fenrolor.cacao.rxfeedback.RxFeedbackView
import com.fenrolor.data.model.enums.ActivityLevel
import java.io.Serializable

sealed class State(val level: ActivityLevel) : Serializable {
    class ShowingData(
            level: ActivityLevel
    ) : State(level), RxFeedbackView.ClearMarker

    class SavingActivityLevel(
            level: ActivityLevel
    ) : State(level), RxFeedbackView.ClearMarker
}
