/*
 * Holds either a value or the throwable that replaced it; fold collapses both cases into one
 * result by calling only the function that matches.
 */
package com.fenrolor.cacao.onboarding.spring.calibration

sealed class Result2<Value> {
  class Success<Value>(val value: Value) : Result2<Value>()
  class Failure<Value>(val throwable: Throwable) : Result2<Value>()

  fun <Result> fold(
    ifSuccess: (Value) -> Result,
    ifFailure: (Throwable) -> Result,
  ) = when(this) {
    is Success -> ifSuccess(value)
    is Failure -> ifFailure(throwable)
  }
}
