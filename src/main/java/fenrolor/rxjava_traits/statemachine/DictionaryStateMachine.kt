package fenrolor.rxjava_traits.statemachine

import fenrolor.rxjava_traits.traits.Driver
import fenrolor.rxjava_traits.traits.DriverTraits
import fenrolor.rxjava_traits.traits.drive
import fenrolor.rxjava_traits.traits.driveLoggingErrors
import fenrolor.rxjava_traits.traits.system
import fenrolor.rxjava_traits.traits.withLatestFrom
import org.midefen.currying.curried
import org.midefen.currying.uncurried
import org.midefen.option.Option
import rx.Subscription
import rx.subjects.PublishSubject

class DictionaryStateMachine<Key, State>(
    effectsForKey: EffectsForKey<Key, State>,
    report: (Key, Option<State>) -> Unit) {

    val state: Driver<DriverTraits, Map<Key, State>>
    private val effectsForKey: EffectsForKey<Key, State>
    private val commands: PublishSubject<PerKeyUserCommand<Key, State>> = PublishSubject.create<PerKeyUserCommand<Key, State>>()
    private val subscription: Subscription

    init {

        this.effectsForKey = effectsForKey

        // Pairs each queued command with the latest state map before it runs.
        val userCommandsFeedback = { state: Driver<DriverTraits, Map<Key, State>> ->
            this.commands
                .driveLoggingErrors()
                .withLatestFrom(state) { userCommand, currentState ->
                    // Feed the key's current state (or Finish when absent) to the user command
                    val current = currentState[userCommand.first]
                    val command = if (current != null) Command.Update(Pair(userCommand.first, current)) else Command.Finish(userCommand.first)
                    val result = userCommand.second(command)
                    // The command's result always becomes an Update for the same key, even when
                    // the command was given Finish.
                    Command.Update(Pair(userCommand.first, result))
                }
        }

        // Binds report as the first argument of reduce
        val reducer = ::reduce.curried()(report)

        // Starts from an empty map that keeps insertion order. Changes come from user commands and
        // from the per-key effect feedback.
        this.state = system(
            Driver.scheduler,
            linkedMapOf<Key, State>(),
            reducer.uncurried(),
            userCommandsFeedback,
            perKeyFeedbackLoop(effectsForKey)
        )

        // Driven at construction, so the feedback loops are active from the start. The
        // subscription is held for this object's lifetime.
        this.subscription = this.state.drive()
    }

    fun enqueueCommand(with: PerKeyUserCommand<Key, State>) {
        this.commands.onNext(with)
    }

    fun transition(to: Transition<Key, State>) {
        // The current state for the key is ignored, and to.second always becomes the new state.
        this.commands.onNext(PerKeyUserCommand<Key, State>(to.first, { to.second }))
    }
}
