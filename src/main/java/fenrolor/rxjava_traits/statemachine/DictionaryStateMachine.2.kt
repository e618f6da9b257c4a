package fenrolor.rxjava_traits.statemachine

import fenrolor.rxjava_traits.traits.Driver
import fenrolor.rxjava_traits.traits.DriverTraits
import fenrolor.rxjava_traits.traits.distinctUntilChanged
import fenrolor.rxjava_traits.traits.empty
import fenrolor.rxjava_traits.traits.filter
import fenrolor.rxjava_traits.traits.flatMap
import fenrolor.rxjava_traits.traits.just
import fenrolor.rxjava_traits.traits.map
import fenrolor.rxjava_traits.traits.merge
import fenrolor.rxjava_traits.traits.startWith
import fenrolor.rxjava_traits.traits.switchLatest
import fenrolor.rxjava_traits.traits.zip
import org.midefen.option.Option

typealias StateDriver<State> = Driver<DriverTraits, State>

fun <Key, State> perKeyFeedbackLoop(effects: (Key) -> (StateDriver<State>) -> StateDriver<StateCommand<Key, State>>): (StateDriver<Map<Key, State>>) -> StateDriver<StateCommand<Key, State>> =
        createPerKeyFeedbackLoop(effects)

fun <Key, State> reduceState(report: (Key, Option<State>) -> Unit, state: Map<Key, State>, command: StateCommand<Key, State>): Map<Key, State> =
        applyCommand(report, state, command)

/**
 * Pairs each map with the one before it (empty at first) to find entering keys: {a} then {a, b}
 * gives {b}. A key that leaves and returns counts as new, so its effects restart.
 */
private fun <Key, State> createPerKeyFeedbackLoop(effects: (Key) -> (StateDriver<State>) -> StateDriver<StateCommand<Key, State>>):
        (StateDriver<Map<Key, State>>) -> StateDriver<StateCommand<Key, State>> =
        { state: StateDriver<Map<Key, State>> ->
            // Keys that appear in the current state but were absent from the previous one
            DriverTraits.zip(state, state.startWith(emptyMap())) { currentState, previousState ->
                currentState.keys subtract previousState.keys
            }.flatMap { newKeys ->
                DriverTraits.merge(newKeys.map { key ->
                    val valuesForKey = state.flatMap { it[key]?.let { value -> DriverTraits.just(value) } ?: DriverTraits.empty() }
                            .distinctUntilChanged()
                    // Built once per entry; its input skips maps lacking the key and repeated
                    // equal values.
                    val effectsForKey = effects(key)(valuesForKey)
                    // Runs the key's effects until the key leaves the state
                    state.map { !it.keys.contains(key) }
                            .filter { it }
                            .map { DriverTraits.empty<StateCommand<Key, State>>() }
                            .startWith(effectsForKey)
                            .switchLatest()
                })
            }
        }

/**
 * Reports each change, then returns a new map; the input map is left unchanged.
 */
private fun <Key, State> applyCommand(report: (key: Key, State : Option<State>) -> Unit, state: Map<Key, State>, command: StateCommand<Key, State>) =
        when (command) {
            is StateCommand.Update -> {
                report(command.state.first, Option.Some(command.state.second))
                // An existing key's value is replaced.
                state + command.state
            }
            is StateCommand.Finish -> {
                report(command.key, Option.None)
                // A missing key still reports None.
                state - command.key
            }
        }
