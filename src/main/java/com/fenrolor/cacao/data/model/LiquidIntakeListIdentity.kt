/*
 * Pairs nested string maps with a reference and a LocalDate taken from a data key, exposing ref()
 * and value() through Identity.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.DataWithKey
import com.fenrolor.cacao.model.Identity
import java.io.Serializable
import java.util.LinkedHashMap
import org.joda.time.LocalDate

/**
 * The value is raw nested string-to-string maps rather than typed LiquidIntake objects, and
 * LinkedHashMap keeps their insertion order.
 */
data class LiquidIntakeListIdentity(
  val ref: Identity.Reference,
  val value: LinkedHashMap<String, LinkedHashMap<String, String>>?,
  val date: LocalDate
) : Identity<LinkedHashMap<String, LinkedHashMap<String, String>>>, Serializable {

  companion object {

    /**
     * LocalDate.parse throws when the key is not a date string, so no instance is built.
     */
    fun from(data: DataWithKey<LinkedHashMap<String, LinkedHashMap<String, String>>>): LiquidIntakeListIdentity {
      return LiquidIntakeListIdentity(
        ref = data.ref(),
        value = data.value(),
        date = LocalDate.parse(data.key())
      )
    }
  }

  override fun ref(): Identity.Reference = ref

  override fun value(): LinkedHashMap<String, LinkedHashMap<String, String>>? = value
}
