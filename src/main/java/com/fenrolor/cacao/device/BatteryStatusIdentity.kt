/*
 * Pairs an Identity.Reference with an optional BatteryStatus and exposes both through the Identity
 * interface.
 */
package com.fenrolor.cacao.device

import com.fenrolor.cacao.model.Identity

import java.io.Serializable

data class BatteryStatusIdentity
constructor(
        val ref: Identity.Reference,
        val value: BatteryStatus?
) : Identity<BatteryStatus>, Serializable {

    override fun ref(): Identity.Reference = ref

    override fun value(): BatteryStatus? = value

    companion object
}
