/*
 * Android main-thread implementation of the driver scheduling traits.
 */
package fenrolor.rxjava_traits.traits

import rx.android.schedulers.AndroidSchedulers
import rx.Observable
import rx.Scheduler

object DriverTraits: DriverSchedulingTraits {

    override fun mainScheduler(): Scheduler = AndroidSchedulers.mainThread()

    /**
     * Late subscribers get the latest item; upstream is shared while at least one subscriber
     * remains.
     */
    override fun <Element> shareReplayLatest(source: Observable<Element>): Observable<Element> =
        source.replay(1).refCount()
}
