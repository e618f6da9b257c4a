/*
 * Builds a Moshi factory that reads and writes UserState polymorphically, choosing the concrete
 * subtype from a label field.
 */
package com.fenrolor.pdcore.repository.model

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * Each label is the subtype's simple class name stored under "typeName", so renaming a subtype
 * class breaks reading JSON saved earlier.
 */
fun userStateJsonAdapterFactory() =
    PolymorphicJsonAdapterFactory.of(UserState::class.java, "typeName")
        .withSubtype(UserState.Undefined::class.java, UserState.Undefined::class.java.simpleName)
        .withSubtype(UserState.RemoteInitialization::class.java, UserState.RemoteInitialization::class.java.simpleName)
        .withSubtype(UserState.Registered::class.java, UserState.Registered::class.java.simpleName)
        .withSubtype(UserState.LoggedOut::class.java, UserState.LoggedOut::class.java.simpleName)
