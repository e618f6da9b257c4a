/*
 * Wraps any throwable in an unchecked exception and keeps it as the cause.
 */
package fenrolor.rxjava_traits.traits

class FatalError(cause: Throwable): RuntimeException(cause) { }
