/*
 * Every state variant wraps the same Data, so its data passes unchanged between variants that
 * differ only by type. Pregnancy alone also implements RxFeedbackView.ClearMarker.
 */
package com.fenrolor.cacao.hydration.tailoredgoal.personalinformation

import com.fenrolor.cacao.rxfeedback.RxFeedbackView
import java.io.Serializable

/**
 * Serializable holds because Data is Serializable too; a field type in Data that is not
 * serializable would make serialization fail.
 */
sealed class State(val data: Data) : Serializable {

    class ShowingData(data: Data) : State(data)
    class HeightPicker(data: Data) : State(data)
    class WeightPicker(data: Data) : State(data)
    class DateOfBirthPicker(data: Data) : State(data)
    class Pregnancy(data: Data) : State(data), RxFeedbackView.ClearMarker
    class Breastfeeding(data: Data) : State(data)
    class SaveUserConfig(data: Data) : State(data)
    class SaveBreastfeeding(data: Data) : State(data)
}
