/*
 * User document whose last-change time is a Joda DateTime, built from UserDocumentIdentity by
 * from().
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable
import org.joda.time.DateTime

@JsonIgnoreProperties(ignoreUnknown = true)
data class UserDocument(
    val customActivityMeditationLastChange: DateTime?,
    val local: LocalData?
) : Serializable {
    companion object {
        /**
         * A null identity or timestamp gives a null time; local is passed, possibly null, to
         * LocalData.from.
         */
        fun from(data: UserDocumentIdentity?): UserDocument {
            return UserDocument(
                customActivityMeditationLastChange = data?.customActivityMeditationLastChange?.let { DateTime(it) },
                local = LocalData.from(data?.local)
            )
        }
    }
}
