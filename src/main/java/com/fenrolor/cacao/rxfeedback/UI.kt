/*
 * Builds feedback-loop functions that each turn a state Driver into a command Driver. bind yields
 * a driver that never emits and exists only to run bindings against the state, while commands
 * yields drivers that emit but never read the state.
 */
package com.fenrolor.cacao.rxfeedback

import fenrolor.rxjava_traits.traits.Driver
import fenrolor.rxjava_traits.traits.DriverTraits
import fenrolor.rxjava_traits.traits.driveLoggingErrors
import fenrolor.rxjava_traits.traits.merge
import rx.Observable
import rx.Subscription
import rx.subscriptions.CompositeSubscription

object UI {
    /**
     * Each binding function is called again on every subscription of the returned command driver,
     * because Observable.using runs its resource factory per subscribe.
     */
    fun <S, C> bind(vararg bindings: (Driver<DriverTraits, S>) -> Subscription)
            : (Driver<DriverTraits, S>) -> Driver<DriverTraits, C> =
            { state ->
                // Bindings stay subscribed for as long as the command stream, which emits nothing, is subscribed
                val commands = Observable.using(
                        { CompositeSubscription(*bindings.map { it(state) }.toTypedArray()) },
                        { Observable.never<C>() },
                        { it.clear() })
                commands.driveLoggingErrors()
            }

    /**
     * The state argument is ignored, so these commands never react to state changes.
     */
    fun <S, C> commands(vararg commands: Driver<DriverTraits, C>): (Driver<DriverTraits, S>) -> Driver<DriverTraits, C> =
            { DriverTraits.merge(commands.asIterable()) }
}
