/*
 * Holds the lower and upper bounds on a difference for a calibration sanity check.
 */
package com.fenrolor.cacao.onboarding.spring.calibration

data class SpringCalibrationSanityCheckParameters(
  val minDifference: Int,
  val maxDifference: Int
)
