/*
 * Pairs raw byte arrays with a timestamp. In JSON the bytes field is ignored, so they travel only
 * as Base64 strings through the data property.
 */
package com.fenrolor.cacao.data.model

import android.util.Base64

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

import org.joda.time.DateTime

@JsonIgnoreProperties(ignoreUnknown = true)
data class Epm(
    @field:JsonIgnore var bytes: List<ByteArray>,
    @JsonFormat(
        pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'",
        shape = JsonFormat.Shape.STRING
    ) var date: DateTime
) : Serializable {

    /**
     * Computed on each access, so no strings are stored; each array becomes one unwrapped Base64
     * string, and setting replaces bytes.
     */
    var data: List<String>
        get() = bytes.map { Base64.encodeToString(it, Base64.NO_WRAP) }
        set(value) {
            bytes = value.map { Base64.decode(it, Base64.NO_WRAP) }
        }

    /**
     * Jackson builds instances here from date and data, decoding the strings before delegating to
     * the primary constructor.
     */
    @JsonCreator
    constructor(
        @JsonFormat(
            pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'",
            shape = JsonFormat.Shape.STRING
        ) date: DateTime,
        data: List<String>
    ) : this(
        data.map { Base64.decode(it, Base64.NO_WRAP) },
        date
    )
}
