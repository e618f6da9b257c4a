package app.koin.dsl

import app.koin.module.DependencyModule

/**
 * Module dsl
 * @see [DependencyModule]
 */
fun createModule(
  createdAtStart: Boolean = false,
  moduleDeclaration: DependencyModule.() -> Unit
): DependencyModule {
  val module = DependencyModule(createdAtStart)
  // The declaration runs at once on the new module, before it is returned.
  moduleDeclaration(module)

  return module
}
