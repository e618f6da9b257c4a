/*
 * Screen states that each carry Data. CalculatingGoal also carries ClearMarker, and both states
 * are Serializable.
 */
package com.fenrolor.cacao.hydration.tailoredgoal.information

import com.fenrolor.cacao.rxfeedback.RxFeedbackView
import java.io.Serializable

sealed class State private constructor(val data: Data) : Serializable {
  class ShowingData(data: Data) : State(data)
  class CalculatingGoal(data: Data) : State(data), RxFeedbackView.ClearMarker
}
