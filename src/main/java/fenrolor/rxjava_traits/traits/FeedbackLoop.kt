/*
 * Runs a state machine where feedbacks turn the state stream into commands that the accumulator
 * folds into new states.
 */
package fenrolor.rxjava_traits.traits

import rx.Observable
import rx.Scheduler
import rx.subjects.ReplaySubject

object FeedbackLoop {
    fun <S, C> feedbackLoop(
        initState: S,
        accumulator: (S, C) -> S,
        scheduler: Scheduler,
        vararg feedbacks: (Observable<S>) -> Observable<C>
    ): Observable<S> {
        // Deferred so each subscriber gets its own subject and state loop.
        return Observable.defer {
            // every new state is fed back to the feedbacks through this subject
            val replaySubject = ReplaySubject.createWithSize<S>(1)
            val commands = feedbacks.map { it(replaySubject) }


            val result = Observable.merge(commands)
                .observeOn(scheduler)
                .scan(initState, accumulator)
                .doOnNext { replaySubject.onNext(it) }

            return@defer result
        }
    }
}
