/*
 * Holds a list of LiquidIntake entries; intakes is a var, so the list can be replaced.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class LiquidIntakeList(
  var intakes: List<LiquidIntake>
) : Serializable
