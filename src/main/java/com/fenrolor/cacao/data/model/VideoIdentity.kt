/*
 * Pairs an optional video with its Identity.Reference so it can serve as an Identity<Video>.
 */
package com.fenrolor.cacao.data.model

import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.model.Identity
import java.io.Serializable

data class VideoIdentity(val ref: Identity.Reference, val value: Video?) : Identity<Video>, Serializable {
    override fun ref(): Identity.Reference = ref
    override fun value(): Video? = value

    companion object {
        /**
         * Copies the reference and value out of a Data<Video>.
         */
        fun from(data: Data<Video>): VideoIdentity = VideoIdentity(data.ref(), data.value())
    }
}
