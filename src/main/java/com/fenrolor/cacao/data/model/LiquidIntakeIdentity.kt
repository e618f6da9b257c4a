/*
 * Pairs a nullable LiquidIntake with its reference and exposes both through the Identity
 * interface.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import java.io.Serializable

data class LiquidIntakeIdentity(
  val ref: Identity.Reference,
  val value: LiquidIntake?
) : Identity<LiquidIntake>, Serializable {

  companion object {

    /**
     * Copies ref and value straight across; unlike the keyed variants, no key or date is read.
     */
    fun from(data: Data<LiquidIntake>) : LiquidIntakeIdentity {
      return LiquidIntakeIdentity(
        ref = data.ref(),
        value = data.value()
      )
    }
  }

  override fun ref(): Identity.Reference = ref

  override fun value(): LiquidIntake? = value
}
