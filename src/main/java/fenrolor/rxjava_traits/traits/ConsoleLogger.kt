/*
 * Prints each message to standard output, one line per call.
 */
package fenrolor.rxjava_traits.traits

internal object ConsoleLogger : (String) -> Unit {
    override fun invoke(it: String) {
        println(it)
    }
}
