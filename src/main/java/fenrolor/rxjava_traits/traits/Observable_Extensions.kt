/*
 * Adds RxJava 1 operators that start and cancel an inner stream from a Boolean signal, end a
 * stream at the first element that meets a condition, and log lifecycle events through any string
 * consumer. The condition operators lead into switchMap, so each new signal cancels the previous
 * inner stream.
 */
package fenrolor.rxjava_traits.traits

import rx.Notification
import rx.Observable

/**
 * A false value cancels the running action and emits nothing until the next true value arrives.
 */
fun <R> Observable<Boolean>.switchIfTrue(action: () -> Observable<R>): Observable<R> =
        switchMap { chooseAction(action, it) }

private fun <R> chooseAction(action: () -> Observable<R>, check: Boolean) = if (check) action() else Observable.empty()

fun <Element : Any> Observable<Element>.takeUntilCondition(includeStopElement: Boolean, stopCondition: (Element) -> Boolean): Observable<Element> =
        materialize().switchMap { takeUntilNotification(stopCondition, includeStopElement, it) }.dematerialize()

/**
 * Errors and completion pass through unchanged. For input 1,2,3 with a stop at 2, the output is
 * 1,2 when the stop element is included and 1 when it is not, followed by completion.
 */
private fun <Element : Any> takeUntilNotification(stopCondition: (Element) -> Boolean, includeStopElement: Boolean, notification: Notification<Element>): Observable<Notification<Element>>
        = if (notification.kind != Notification.Kind.OnNext) {
    Observable.just(notification)
} else if (stopCondition(notification.value)) {
    if (includeStopElement) {
        Observable.from(arrayOf(notification, Notification.createOnCompleted<Element>()))
    } else {
        Observable.just(Notification.createOnCompleted<Element>())
    }
} else {
    Observable.just(notification)
}

fun <Element : Any> Observable<Element>.logEvents(id: String, logger: (String) -> Unit): Observable<Element>
        = doOnNext { logNext(logger, id, it) }
        .doOnError { logError(logger, id, it) }
        .doOnCompleted { logCompleted(logger, id) }
        .doOnSubscribe { logSubscribe(logger, id) }
        .doOnUnsubscribe { logUnsubscribe(logger, id) }

private fun logNext(logger: (String) -> Unit, id: String, it: Any) {
    logger("$id -> next $it")
}

private fun logError(logger: (String) -> Unit, id: String, it: Throwable) {
    logger("$id -> error $it")
}

private fun logCompleted(logger: (String) -> Unit, id: String) {
    logger("$id -> completed")
}

private fun logSubscribe(logger: (String) -> Unit, id: String) {
    logger("$id -> subscribe")
}

private fun logUnsubscribe(logger: (String) -> Unit, id: String) {
    logger("$id -> unsubscribe")
}

/**
 * For conditions true,true,false,true, the action starts once, is cancelled at false, and restarts
 * at the last true.
 */
fun <T, R> Observable<T>.switchOnCondition(condition: (T) -> Boolean, action: () -> Observable<R>): Observable<R>
        = map { condition(it) }
        .distinctUntilChanged()
        .switchIfTrue(action)

/**
 * Only the Boolean is compared, so the action gets the element that flipped the condition and
 * later elements with the same condition are dropped.
 */
fun <T, R> Observable<T>.switchWhenConditionChanges(condition: (T) -> Boolean, action: (T) -> Observable<R>): Observable<R>
        = map { condition(it) to it }
        .distinctUntilChanged { t1, t2 -> t1.first == t2.first }
        .switchMap { if (it.first) action(it.second) else Observable.empty() }

/**
 * The deferred part emits nothing, so onSubscribed runs on each subscription without adding items
 * to the output.
 */
fun <Element : Any> Observable<Element>.runOnSubscribe(onSubscribed: () -> Unit)
        : Observable<Element>
        = Observable.merge(this, Observable.defer { onSubscribed(); Observable.empty<Element>() })
