package fenrolor.rxjava_traits.traits

import rx.Observable

/**
 * All of the subsequent stages of operators after this will be executed on the main thread
 * (the scheduler of [DriverTraits]).
 *
 * If the source emits an error, it is reported to [ErrorReporter] and the driver completes.
 */
fun <Element> Observable<Element>.driveLoggingErrors(): Driver<DriverTraits, Element> =
    onErrorResumeNext {
        ErrorReporter.logError(it)
        // Completing instead of erroring means downstream never receives onError.
        Observable.empty<Element>()
    }
        .observeOn(DriverTraits.mainScheduler())
        .let { Driver(it, DriverTraits) }

/**
 * All of the subsequent stages of operators after this will be executed on the main thread
 * (the scheduler of [DriverTraits]).
 *
 * If the source emits an error, the driver continues with the one given by `onErrorDriveWith`;
 * if that fails, the failure is reported to [ErrorReporter] and the driver completes.
 */
fun <Element> Observable<Element>.driveOnError(
    onErrorDriveWith: (Throwable) -> Driver<DriverTraits, Element>
): Driver<DriverTraits, Element> =
    onErrorResumeNext {
        // Only exceptions thrown while building the fallback are caught here, not errors the
        // fallback emits later.
        try {
            onErrorDriveWith(it).asSharedObservable()
        } catch (fallbackError: Throwable) {
            ErrorReporter.logError(fallbackError)
            Observable.empty<Element>()
        }
    }
        .observeOn(DriverTraits.mainScheduler())
        .let { Driver(it, DriverTraits) }
