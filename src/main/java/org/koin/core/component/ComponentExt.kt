package org.koin.core.component

import ext.fullName
import org.koin.core.scope.Scope
import qualifier.TypeQualifier

/**
 * Create a scope for this component, with [source] as its source
 */
fun <T : b_2> T.a(source: Any? = null): Scope = b().b(c(), d(), source)

/**
 * Scope registered under this component's id
 */
fun <T : b_2> T.e(): Scope? = b().i(c())

/**
 * Scope Id: full class name, "@" and hash code
 */
fun <T : Any> T.c(): String = this::class.fullName() + "@" + this.hashCode()

/**
 * Scope Qualifier
 */
fun <T : Any> T.d(): TypeQualifier = TypeQualifier(this::class)
