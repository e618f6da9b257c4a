/*
 * Wraps a nullable LiquidIntakeAggregate with its reference and a LocalDate, exposing ref() and
 * value() through Identity.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.DataWithKey
import com.fenrolor.cacao.model.Identity
import java.io.Serializable
import org.joda.time.LocalDate

data class LiquidIntakeAggregateIdentity(
  val ref: Identity.Reference,
  val value: LiquidIntakeAggregate?,
  val date: LocalDate
) : Identity<LiquidIntakeAggregate>, Serializable {

  companion object {

    /**
     * The date comes from the data's key through LocalDate.parse, so a key that is not a date
     * string makes this throw.
     */
    fun from(data: DataWithKey<LiquidIntakeAggregate>) : LiquidIntakeAggregateIdentity {
      return LiquidIntakeAggregateIdentity(
        ref = data.ref(),
        value = data.value(),
        date = LocalDate.parse(data.key())
      )
    }
  }

  override fun ref(): Identity.Reference = ref

  override fun value(): LiquidIntakeAggregate? = value
}
