/*
 * Pairs an Identity.Reference with an optional SleepStageModel, returning each through Identity's
 * accessor methods while remaining Serializable.
 */
package com.fenrolor.cacao.sleep.model

import com.fenrolor.cacao.model.Identity
import java.io.Serializable

data class SleepStageModelIdentity(val ref: Identity.Reference, val value: SleepStageModel?) : Identity<SleepStageModel>, Serializable {

    override fun ref(): Identity.Reference = ref

    override fun value(): SleepStageModel? = value

    companion object
}
