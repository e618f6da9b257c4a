package org.midefen.currying

/**
 * Takes the parameters one at a time: f(p1, p2, p3) becomes f.curried()(p1)(p2)(p3).
 */
public fun <P1, P2, P3, R> ((P1, P2, P3) -> R).curried(): (P1) -> (P2) -> (P3) -> R = { p1: P1 -> { p2: P2 -> { p3: P3 -> this(p1, p2, p3) } } }

/**
 * Takes both parameters at once again: f(p1)(p2) becomes f.uncurried()(p1, p2).
 */
public fun <P1, P2, R> ((P1) -> (P2) -> R).uncurried(): (P1, P2) -> R = { p1: P1, p2: P2 -> this(p1)(p2) }
