/*
 * Enumerates seven internal constants, from PERIOD through LUTHEAL to PERIOD_LATE.
 */
package com.fenrolor.cacao.diary.home

internal enum class CommonSymptomsType {
  PERIOD, FOLLICULAR, PRE_OVULATION, OVULATION,
  POST_OVULATION, LUTHEAL, PERIOD_LATE
}
