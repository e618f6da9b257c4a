/*
 * Models the calibration flow as a closed set of states: waiting, starting, measuring the empty
 * value, then fill and close-lid steps for the full value, and finally a completed or failed
 * result. Each state after MeasureEmpty carries the empty value forward until the full value is
 * known.
 */
package com.fenrolor.cacao.onboarding.spring.calibration

import androidx.annotation.StringRes
import com.fenrolor.cacao.device.FlowState

sealed class CalibrationState {
  object Waiting : CalibrationState()

  object Starting : CalibrationState()

  sealed class CalibrationError {
    data class Untyped(
      @StringRes val reason: Int
    ): CalibrationError()
    /**
     * Carries the empty and full values that did not pass the sanity check.
     */
    data class MeasurementSanityCheckFailed(val emptyValue: Int, val fullValue: Int): CalibrationError()
  }

  data class MeasureEmpty(
    val canContinue: Boolean
  ) : CalibrationState()

  data class MeasureFullFill(
    val emptyValue: Int,
    val canContinue: Boolean
  ) : CalibrationState()

  data class MeasureFullCloseLid(
    val emptyValue: Int,
    val canContinue: Boolean
  ) : CalibrationState()

  /**
   * whereToGo turns the measurement's success or failure into the state that follows.
   */
  data class PerformMeasurementNow(
    @StringRes val title: Int?,
    val whereToGo: (Result2<FlowState>) -> CalibrationState
  ) : CalibrationState()

  /**
   * CalibrationStep does not extend CalibrationState, so it is a separate set of events; Connected
   * and Measured each carry a FlowState or the error that replaced it.
   */
  sealed class CalibrationStep() {
    object Idle : CalibrationStep()
    object Ready : CalibrationStep()
    object Cancelled : CalibrationStep()
    object Finished : CalibrationStep()

    data class Connected(val result: Result2<FlowState>) : CalibrationStep()
    data class Measured(val result: Result2<FlowState>) : CalibrationStep()

    object Disconnected: CalibrationStep()
  }

  data class MeasurementComplete(
    val emptyValue: Int,
    val fullValue: Int
  ) : CalibrationState()

  data class MeasurementFailed(
    val error: CalibrationError
  ) : CalibrationState()
}
