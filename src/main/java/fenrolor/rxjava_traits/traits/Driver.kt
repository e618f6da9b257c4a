/*
 * Wraps RxJava observables in drivers and gives them operators. The lift-based operators take the
 * driver's observable, apply the matching Rx operator and wrap the result in a new driver with the
 * same traits, so a chain stays a driver from end to end. The builders on DriverTraits and the
 * free system function turn plain observables into drivers through driveLoggingErrors. drive ends
 * a chain with a Subscription that the caller must unsubscribe to stop delivery.
 */
package fenrolor.rxjava_traits.traits

import rx.Observable
import rx.Scheduler
import rx.Subscription
import java.util.concurrent.TimeUnit

/**
 * A sequence that never errors and delivers on the traits' main scheduler. Subscribers share one
 * subscription to the source, and a late subscriber gets the latest element first.
 */
class Driver<Traits : DriverSchedulingTraits, out Element>(source: Observable<Element>, val traits: Traits) {

    /**
     * Built once per driver at construction; both accessors below hand back this same instance.
     */
    val observable: Observable<@UnsafeVariance Element> = traits.shareReplayLatest(source)

    fun asObservable(): Observable<@UnsafeVariance Element> = observable

    fun asSharedObservable(): Observable<@UnsafeVariance Element> = observable

    companion object {
        /**
         * A getter, so DriverTraits.mainScheduler() is asked again on each read rather than
         * stored.
         */
        val scheduler: Scheduler get() = DriverTraits.mainScheduler()

        /**
         * Forwards to the top-level system with that scheduler; the spread operator is needed to
         * pass the vararg on.
         */
        fun <S, C> system(
            initialState: S,
            reduce: (S, C) -> S,
            vararg feedback: (Driver<DriverTraits, S>) -> Driver<DriverTraits, C>
        ): Driver<DriverTraits, S> = system(scheduler, initialState, reduce, *feedback)
    }
}

/**
 * The feedback loop on drivers: each feedback sees the state and answers with commands, which
 * [reduce] folds into the next state. The initial state comes first.
 */
fun <S, C> system(
    scheduler: Scheduler,
    initialState: S,
    reduce: (S, C) -> S,
    vararg feedback: (Driver<DriverTraits, S>) -> Driver<DriverTraits, C>
): Driver<DriverTraits, S> {
    // Adapts each feedback for FeedbackLoop, which works on plain observables. The loop's state
    // observable is wrapped in a new Driver, the feedback runs on it, and its command driver is
    // unwrapped again.
    val observableFeedbacks = feedback.map { effects ->
        { state: Observable<S> -> effects(Driver(state, DriverTraits)).asObservable() }
    }
    // toTypedArray plus the spread is needed to hand a List to a vararg parameter; the loop's
    // result becomes a driver again.
    return FeedbackLoop.feedbackLoop(initialState, reduce, scheduler, *observableFeedbacks.toTypedArray())
        .driveLoggingErrors()
}

/**
 * The base of the operators below; the new driver keeps the receiver's traits.
 */
private fun <T, R> Driver<DriverTraits, T>.lift(operator: (Observable<T>) -> Observable<R>): Driver<DriverTraits, R> =
    Driver(operator(asObservable()), traits)

fun <T, R> Driver<DriverTraits, T>.map(transform: (T) -> R): Driver<DriverTraits, R> =
    lift { it.map(transform) }

fun <T> Driver<DriverTraits, T>.filter(predicate: (T) -> Boolean): Driver<DriverTraits, T> =
    lift { it.filter(predicate) }

fun <T> Driver<DriverTraits, T>.doOnNext(action: (T) -> Unit): Driver<DriverTraits, T> =
    lift { it.doOnNext(action) }

fun <T> Driver<DriverTraits, T>.distinctUntilChanged(): Driver<DriverTraits, T> =
    lift { it.distinctUntilChanged() }

fun <T, K> Driver<DriverTraits, T>.distinctUntilChanged(keySelector: (T) -> K): Driver<DriverTraits, T> =
    lift { it.distinctUntilChanged(keySelector) }

fun <T> Driver<DriverTraits, T>.distinctUntilChanged(comparer: (T, T) -> Boolean): Driver<DriverTraits, T> =
    lift { it.distinctUntilChanged(comparer) }

fun <T> Driver<DriverTraits, T>.startWith(element: T): Driver<DriverTraits, T> =
    lift { it.startWith(element) }

fun <T> Driver<DriverTraits, T>.take(count: Int): Driver<DriverTraits, T> =
    lift { it.take(count) }

/**
 * Every inner driver keeps running and their elements are merged, unlike flatMapLatest.
 */
fun <T, R> Driver<DriverTraits, T>.flatMap(transform: (T) -> Driver<DriverTraits, R>): Driver<DriverTraits, R> =
    lift { source -> source.flatMap { transform(it).asObservable() } }

/**
 * Only the driver of the latest element runs; the one before it is unsubscribed.
 */
fun <T, R> Driver<DriverTraits, T>.flatMapLatest(transform: (T) -> Driver<DriverTraits, R>): Driver<DriverTraits, R> =
    lift { source -> source.switchMap { transform(it).asObservable() } }

/**
 * Flattens a driver of drivers by passing each inner driver through unchanged to flatMapLatest.
 */
fun <T> Driver<DriverTraits, Driver<DriverTraits, T>>.switchLatest(): Driver<DriverTraits, T> =
    flatMapLatest { it }

/**
 * An element of this driver that arrives before other has emitted anything is dropped by
 * withLatestFrom.
 */
fun <T, U, R> Driver<DriverTraits, T>.withLatestFrom(other: Driver<DriverTraits, U>, combine: (T, U) -> R): Driver<DriverTraits, R> =
    lift { it.withLatestFrom(other.asObservable(), combine) }

/**
 * The delay runs on the main scheduler, so elements are still delivered there.
 */
fun <T> Driver<DriverTraits, T>.delay(delay: Long, unit: TimeUnit): Driver<DriverTraits, T> =
    lift { it.delay(delay, unit, traits.mainScheduler()) }

/**
 * For example, debug("state") on an element 3 logs "state -> next 3"; errors are not logged here.
 */
fun <T> Driver<DriverTraits, T>.debug(id: String): Driver<DriverTraits, T> =
    lift { it.logEventsOf(id) }

private fun <T> Observable<T>.logEventsOf(id: String): Observable<T> =
    doOnNext { DebugLogger("$id -> next $it") }
        .doOnCompleted { DebugLogger("$id -> completed") }
        .doOnSubscribe { DebugLogger("$id -> subscribe") }
        .doOnUnsubscribe { DebugLogger("$id -> unsubscribe") }

/**
 * Subscribes without a handler, so only side effects in the chain run.
 */
fun <T> Driver<DriverTraits, T>.drive(): Subscription = subscribeWithErrorReporting()

fun <T> Driver<DriverTraits, T>.drive(onNext: (T) -> Unit): Subscription = subscribeWithHandler(onNext)

fun <T> DriverTraits.just(element: T): Driver<DriverTraits, T> = Observable.just(element).driveLoggingErrors()

fun <T> DriverTraits.empty(): Driver<DriverTraits, T> = Observable.empty<T>().driveLoggingErrors()

fun <T> DriverTraits.merge(drivers: Iterable<Driver<DriverTraits, T>>): Driver<DriverTraits, T> =
    Observable.merge(drivers.map { it.asObservable() }).driveLoggingErrors()

/**
 * Pairs elements by position; if first emits a and b while second has emitted only 1, just (a, 1)
 * comes out until second emits again.
 */
fun <T1, T2, R> DriverTraits.zip(first: Driver<DriverTraits, T1>, second: Driver<DriverTraits, T2>, zipper: (T1, T2) -> R): Driver<DriverTraits, R> =
    Observable.zip(first.asObservable(), second.asObservable(), zipper).driveLoggingErrors()
