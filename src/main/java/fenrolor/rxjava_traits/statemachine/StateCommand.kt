/*
 * Sealed pair of commands: Update carries a key with its state, Finish carries only a key.
 */
package fenrolor.rxjava_traits.statemachine

sealed class StateCommand<out Key, out State> {
    data class Update<out Key, out State>(val state: Pair<Key, State>): StateCommand<Key, State>()
    data class Finish<out Key, out State>(val key: Key): StateCommand<Key, State>()
}
