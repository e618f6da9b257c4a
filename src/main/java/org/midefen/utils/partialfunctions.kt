package org.midefen.utils

/**
 * A function from [P1] to [R] that is defined where [definedAt] holds.
 */
public class PartialFunction<in P1, R>(val definedAt: (P1) -> Boolean, private val function: (P1) -> R) : (P1) -> R {

    /**
     * Calls the function without checking [definedAt]. Callers test [definedAt] first.
     */
    override fun invoke(p1: P1): R = function(p1)
}

/**
 * Uses this partial function where it is defined, else [that].
 */
public infix fun <P1, R> PartialFunction<P1, R>.orElse(that: PartialFunction<P1, R>): PartialFunction<P1, R> =
        PartialFunction<P1, R>({ this.definedAt(it) || that.definedAt(it) }) { if (this.definedAt(it)) this(it) else that(it) }
