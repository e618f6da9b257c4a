/*
 * Creates a Koin Module with the given createdAtStart flag, applies the declaration block to it,
 * and returns the module.
 */
package app.koin.dsl

import org.koin.core.module.Module

/**
 * Module dsl
 * @see [Module]
 */
fun createModule(
  createdAtStart: Boolean = false,
  moduleDeclaration: Module.() -> Unit
): Module {
  val module = Module(createdAtStart)
  moduleDeclaration(module)

  return module
}
