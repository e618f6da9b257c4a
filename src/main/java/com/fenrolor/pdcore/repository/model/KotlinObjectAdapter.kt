package com.fenrolor.pdcore.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

// Reads any JSON object as the given instance and writes it as an empty object
internal class KotlinObjectAdapter<T : Any?>(
    private val objectInstance: T,
) : JsonAdapter<T>() {
    override fun fromJson(reader: JsonReader): T {
        // The input must be a JSON object; its contents are skipped and never change the result.
        reader.beginObject()
        while (reader.hasNext()) {
            reader.nextName()
            reader.skipValue() // Ignore all properties
        }
        reader.endObject()

        return objectInstance
    }

    override fun toJson(
        writer: JsonWriter,
        value: T?,
    ) {
        // Null is rejected; wrap with nullSafe() for nullable fields.
        if (value == null)
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject().endObject()
    }
}
