/*
 * Strategy a driver uses to pick its delivery scheduler and share its source.
 */
package fenrolor.rxjava_traits.traits

import rx.Observable
import rx.Scheduler

interface DriverSchedulingTraits {
    fun mainScheduler(): Scheduler

    fun <Element> shareReplayLatest(source: Observable<Element>): Observable<Element>
}
