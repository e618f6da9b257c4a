/*
 * Goal value and label; only value is read in the shown code.
 */
package com.evnovia.bargraph

data class GoalLine(
  val value: Double,

  val text: String
)
