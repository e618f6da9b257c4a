/*
 * Reads a JSON string into a RepeatInterval, whatever its letter case.
 */
package com.fenrolor.cacao.data.model

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer

class RepeatIntervalJsonDeserializer : JsonDeserializer<RepeatInterval>() {
    override fun deserialize(p: JsonParser, ctx: DeserializationContext?): RepeatInterval {
        // Lowercasing maps "Week" or "WEEK" to week; any other text makes valueOf throw
        // IllegalArgumentException.
        return RepeatInterval.valueOf(p.text.toLowerCase())
    }
}
