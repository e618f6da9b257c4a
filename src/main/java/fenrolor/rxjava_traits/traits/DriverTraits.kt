package fenrolor.rxjava_traits.traits

import gg.a_2
import rx.Observable
import rx.Scheduler

object DriverTraits: DriverSchedulingTraits {

    override fun mainScheduler(): Scheduler = a_2.b()

    /**
     * Late subscribers get the latest value. Upstream stays connected while at least one
     * subscriber remains.
     */
    override fun <Element> shareReplayLatest(source: Observable<Element>): Observable<Element> =
        source.replay(1).refCount()
}
