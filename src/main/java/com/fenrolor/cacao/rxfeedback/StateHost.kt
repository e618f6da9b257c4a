package com.fenrolor.cacao.rxfeedback

import com.trello.rxlifecycle.android.ActivityEvent
import rx.Observable

interface StateHost {
    fun saveState(key: String, state: java.io.Serializable)
    /**
     * Null when nothing is stored under the key.
     */
    fun getState(key: String): java.io.Serializable?
    fun invalidateState(key: String)
    val lifecycleBaseRx: Observable<ActivityEvent>
}
