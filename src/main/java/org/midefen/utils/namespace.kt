package org.midefen.utils

/**
 * Returns a function that holds the value passed in and ignores any parameters
 */
public fun <P1, T> constant(t: T): (P1) -> T = { t }

/**
 * Lifts this predicate to nullable input; null gives false.
 */
public fun <P1 : Any> ((P1) -> Boolean).mapNullable(): (P1?) -> Boolean = { it != null && this(it) }
