package sync

import rx.Completable
import rx.Observable

/**
 * One sync run of one device: its progress as step numbers, and the run itself.
 */
interface SyncProcess {
    fun asProgressObservable(): Observable<Int>

    fun asCompletable(): Completable
}
