package app.koin.dsl

import app.koin.module.DependencyModule
import kotlin.reflect.KClass
import org.koin.core.definition.a_2
import org.koin.core.instance.c_2

/**
 * Allow type to be injected with another type
 */
fun Pair<DependencyModule, c_2<*>>.addSecondaryType(clazz: KClass<*>) =
  apply {
    val factory = second
    factory.c().g(factory.c().f() + clazz)

    // The same factory is also registered under clazz, with override allowed. apply returns the
    // pair so calls can chain.
    first.registerMapping(
      a_2.a(
        clazz,
        factory.c().d(),
        factory.c().e()
      ),
      factory,
      allowOverride = true
    )
  }
