/*
 * Holds one timestamped activity level, pairing a Joda DateTime with a value from the enums
 * package's ActivityLevel.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import org.joda.time.DateTime
import java.io.Serializable

/**
 * The value type is fully qualified because this class has the same name, and the quoted Z in the
 * time pattern is literal text, not a zone offset.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ActivityLevel(
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'", shape = JsonFormat.Shape.STRING)
    val time: DateTime,
    val value: com.fenrolor.data.model.enums.ActivityLevel
) : Serializable
