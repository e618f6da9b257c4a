/*
 * Supplies a Moshi adapter for any type whose raw class is a Kotlin object, using
 * KotlinObjectAdapter. Other types get null, so Moshi tries its other factories.
 */
package com.fenrolor.pdcore.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class KotlinObjectFactory : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi,
    ): JsonAdapter<*>? {
        val c = Types.getRawType(type)

        val companionObject = c.kotlin.objectInstance
        if (companionObject != null) return KotlinObjectAdapter(companionObject)

        return null
    }
}
