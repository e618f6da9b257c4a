/*
 * Lets a registered definition also be resolved by another type. It adds clazz to the definition's
 * secondary types and maps the same factory under a key built from clazz and its qualifiers,
 * replacing any existing mapping. The Suppress annotation allows these Koin internal members to be
 * called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.koin.dsl

import org.koin.core.module.Module
import kotlin.reflect.KClass
import org.koin.core.definition.indexKey
import org.koin.core.instance.InstanceFactory

/**
 * Allow type to be injected with another type
 */
fun Pair<Module, InstanceFactory<*>>.addSecondaryType(clazz: KClass<*>) =
  apply {
    val factory = second
    factory.beanDefinition.secondaryTypes = factory.beanDefinition.secondaryTypes + clazz

    first.saveMapping(
      indexKey(
        clazz,
        factory.beanDefinition.qualifier,
        factory.beanDefinition.scopeQualifier
      ),
      factory,
      allowOverride = true
    )
  }
