/*
 * Global sink republishing reported errors on errorStream.
 */
package fenrolor.rxjava_traits.traits

import rx.Observable
import rx.subjects.PublishSubject

object ErrorReporter {

    /**
     * Not replaying: errors reported before a subscription are not seen by it.
     */
    private val errors = PublishSubject.create<Throwable>()

    val errorStream: Observable<Throwable> = errors.asObservable()

    /**
     * On an Exception, logs it and returns original; other Throwables propagate.
     */
    fun <T> runSafely(original: T, action: () -> T): T =
        try {
            action()
        }
        catch (error: Exception) {
            logError(error, true)
            original
        }

    fun report(throwable: Throwable) {
        logError(throwable, true)
    }

    fun logError(throwable: Throwable, shouldAssert: Boolean = false) {
        errors.onNext(throwable)
    }
}
