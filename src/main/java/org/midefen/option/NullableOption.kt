package org.midefen.option

/**
 * Returns [Option.None] if this is null, otherwise [Option.Some] with the value.
 */
public fun <T : Any> T?.toOption(): Option<T> = if (this != null) Option.Some(this) else Option.None
