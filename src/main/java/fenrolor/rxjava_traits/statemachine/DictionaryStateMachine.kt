/*
 * Keeps a map of per-key states as a feedback system, where user commands and per-key effects both
 * produce StateCommands that the reducer folds into the map. A user command reads its key's latest
 * value and always results in an Update. Each key gets its own effects stream from the time it
 * appears in the map until it leaves. Every applied command is passed to the report callback, with
 * the key's new value, or None when the key is removed.
 */
package fenrolor.rxjava_traits.statemachine

import fenrolor.rxjava_traits.traits.Driver
import fenrolor.rxjava_traits.traits.DriverTraits
import fenrolor.rxjava_traits.traits.distinctUntilChanged
import fenrolor.rxjava_traits.traits.drive
import fenrolor.rxjava_traits.traits.driveLoggingErrors
import fenrolor.rxjava_traits.traits.empty
import fenrolor.rxjava_traits.traits.filter
import fenrolor.rxjava_traits.traits.flatMap
import fenrolor.rxjava_traits.traits.just
import fenrolor.rxjava_traits.traits.map
import fenrolor.rxjava_traits.traits.merge
import fenrolor.rxjava_traits.traits.startWith
import fenrolor.rxjava_traits.traits.switchLatest
import fenrolor.rxjava_traits.traits.system
import fenrolor.rxjava_traits.traits.take
import fenrolor.rxjava_traits.traits.withLatestFrom
import fenrolor.rxjava_traits.traits.zip
import org.midefen.currying.curried
import org.midefen.currying.uncurried
import org.midefen.option.Option
import rx.Subscription
import rx.subjects.PublishSubject

/**
 * Given a key, builds a function from that key's stream of values to the commands its effects
 * emit.
 */
typealias EffectsForKey<Key, State> = (Key) -> (StateDriver<State>) -> StateDriver<StateCommand<Key, State>>
/**
 * A key plus a function from the key's current StateCommand (an Update holding its value, or
 * Finish when the key is absent) to the value to store.
 */
typealias PerKeyUserCommand<Key, State> = Pair<Key, (StateCommand<Key, State>) -> State>
typealias Transition<Key, State> = Pair<Key, State>

class DictionaryStateMachine<Key, State>(
    splitStateIntoKeyValue: EffectsForKey<Key, State>,
    reportError: (Key, Option<State>) -> Unit) {

    // Whole map of states, starting empty, and subscribed through drive() in init.
    val state: Driver<DriverTraits, Map<Key, State>>
    private val effectsForKey: EffectsForKey<Key, State>
    private val commands: PublishSubject<PerKeyUserCommand<Key, State>> = PublishSubject.create<PerKeyUserCommand<Key, State>>()
    private val subscription: Subscription

    init {

        this.effectsForKey = splitStateIntoKeyValue

        val userCommandsFeedback = { state: Driver<DriverTraits, Map<Key, State>> ->
            this.commands
                .driveLoggingErrors()
                .withLatestFrom(state) { userCommand, currentState ->
                    // Feed the key's current state (or Finish when absent) to the user command
                    val current = currentState[userCommand.first]
                    val command = if (current != null) StateCommand.Update(Pair(userCommand.first, current)) else StateCommand.Finish(userCommand.first)
                    // Whatever command is passed in, the result is stored as an Update; for
                    // example, with key k missing, Finish(k) goes in, s comes back, and the map
                    // gains k=s.
                    val result = userCommand.second(command)
                    StateCommand.Update(Pair(userCommand.first, result))
                }
        }

        // Binds report as the first argument of reduce
        val reduce: ((Key, Option<State>) -> Unit, Map<Key, State>, StateCommand<Key, State>) -> Map<Key, State> = ::reduceState
        val reducer = reduce.curried()(reportError)

        // The initial state is an empty linked map, so keys keep insertion order; the reducer
        // takes (state, command) once report is bound.
        this.state = system(
            Driver.scheduler,
            linkedMapOf<Key, State>(),
            reducer.uncurried(),
            userCommandsFeedback,
            perKeyFeedbackLoop(splitStateIntoKeyValue)
        )

        this.subscription = this.state.drive()
    }

    fun updateState(with: PerKeyUserCommand<Key, State>) {
        this.commands.onNext(with)
    }

    // The function ignores the current command, so the key is inserted or overwritten with
    // to.second.
    fun setState(to: Transition<Key, State>) {
        this.commands.onNext(PerKeyUserCommand<Key, State>(to.first, { to.second }))
    }
}

typealias StateDriver<State> = Driver<DriverTraits, State>

fun <Key, State> perKeyFeedbackLoop(effects: (Key) -> (StateDriver<State>) -> StateDriver<StateCommand<Key, State>>): (StateDriver<Map<Key, State>>) -> StateDriver<StateCommand<Key, State>> =
        createPerKeyFeedbackLoop(effects)

fun <Key, State> reduceState(report: (Key, Option<State>) -> Unit, state: Map<Key, State>, command: StateCommand<Key, State>): Map<Key, State> =
        applyCommand(report, state, command)

/**
 * Pairs each map with the one before it, with an empty map before the first, to find the new keys.
 * For example, maps {a}, {a,b}, {b}, {a,b} give new keys {a}, {b}, {}, {a}, so a key that leaves
 * and returns gets fresh effects.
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
                    // The key's effects run first; once a map without the key arrives,
                    // switchLatest moves to an empty stream, which ends this key's branch.
                    val effectsForKey = effects(key)(valuesForKey)
                    // Runs the key's effects until the key leaves the state, then completes
                    state.map { !it.keys.contains(key) }
                            .filter { it }
                            .take(1)
                            .map { DriverTraits.empty<StateCommand<Key, State>>() }
                            .startWith(effectsForKey)
                            .switchLatest()
                })
            }
        }

/**
 * Reports before applying: Update adds or replaces the pair, and Finish removes the key and
 * reports None even when the key is absent.
 */
private fun <Key, State> applyCommand(report: (key: Key, State : Option<State>) -> Unit, state: Map<Key, State>, command: StateCommand<Key, State>) =
        when (command) {
            is StateCommand.Update -> {
                report(command.state.first, Option.Some(command.state.second))
                state + command.state
            }
            is StateCommand.Finish -> {
                report(command.key, Option.None)
                state - command.key
            }
        }
