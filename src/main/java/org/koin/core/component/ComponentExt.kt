package org.koin.core.component

import org.koin.ext.getFullName
import org.koin.core.scope.Scope
import org.koin.core.qualifier.TypeQualifier

/**
 * Create a scope for this component, with [source] as its source
 */
fun <T : KoinScopeComponent> T.a(source: Any? = null): Scope = getKoin().createScope(c(), d(), source)

/**
 * Scope registered under this component's id
 */
fun <T : KoinScopeComponent> T.e(): Scope? = getKoin().getScopeOrNull(c())

/**
 * Scope Id: full class name, "@" and hash code
 */
fun <T : Any> T.c(): String = this::class.getFullName() + "@" + this.hashCode()

/**
 * Scope Qualifier
 */
fun <T : Any> T.d(): TypeQualifier = TypeQualifier(this::class)
