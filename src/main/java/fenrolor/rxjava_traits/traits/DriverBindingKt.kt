/*
 * Subscribe helpers for drivers: items go to the handler or are ignored, errors go to
 * ErrorReporter.report, and the caller keeps the Subscription.
 */
package fenrolor.rxjava_traits.traits

import rx.Subscription

fun <Element> Driver<DriverTraits, Element>.subscribeWithHandler(onNext: (Element) -> Unit): Subscription =
    asObservable().subscribe(
        { onNext(it) },
        { ErrorReporter.report(it) })


fun <Element> Driver<DriverTraits, Element>.subscribeWithErrorReporting(): Subscription =
    asObservable().subscribe(
        { },
        { ErrorReporter.report(it) })
