package fenrolor.rxjava_traits.traits

import rx.Observable
import rx.Single

/**
 * All of the subsequent stages of operators after this will be executed on the main thread
 * (the scheduler of [DriverTraits]).
 *
 * If the source emits an error, the driver continues with the one given by `onErrorDriveWith`;
 * if that fails, the failure is reported to [ErrorReporter].
 */
fun <Element> Single<Element>.driveSingleOnError(
    onErrorDriveWith: (Throwable) -> Driver<DriverTraits, Element>
): Driver<DriverTraits, Element> =
    toObservable().onErrorResumeNext {
        try {
            // toSingle needs the fallback to emit exactly one item and then complete.
            onErrorDriveWith(it).asSharedObservable().toSingle().toObservable()
        } catch (fallbackError: Throwable) {
            ErrorReporter.logError(fallbackError)
            Observable.empty<Element>()
        }
    }
        .observeOn(DriverTraits.mainScheduler())
        .let {
            Driver(it, DriverTraits)
        }
